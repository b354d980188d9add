/*
 * Lets the user edit the three VOL indicator parameters and their three display switches, then
 * store them. onCreate loads the stored "vol" entry, or the resource defaults when there is none,
 * along with the per-parameter bounds. It fills the inputs and switches and hooks
 * EditTextCheckUtil so each edit refreshes isAllowRange. saveParams runs from the save button or
 * the toolbar back arrow: it reads the views, replaces "vol" in the shared indicator config map,
 * writes the map back and passes the new lists to IndicatorSettingUtil. Recover default only
 * resets the views, so nothing is stored until a save.
 */
package com.solrevik.xjp.ui.stock.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.util.ArrayUtils;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.homilykits.util.IndicatorConfigService;
import com.solrevik.xjp.ui.login.util.EditTextCheckUtil;
import com.solrevik.xjp.ui.stock.util.IndicatorSettingUtil;

import com.dradetro.hwquoteinterface.util.IndicatorConfigInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class VolSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener{

    /**
     * Values shown when the screen opens. They come from the stored entry or from the default
     * resource array, and on the back-arrow path they are written back into any field whose entry
     * is out of range.
     */
    private List<Integer> volParams;
    /**
     * One flag per switch: 1 means on, and any other value means off.
     */
    private List<Integer> volDisplay;
    /**
     * Lower bounds per parameter index, read from resources, given to EditTextCheckUtil and shown
     * in the range labels; indexes 0 to 2 must exist.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;
    /**
     * One flag per input, true when its text is allowed. It is seeded with true per parameter so a
     * save before any edit passes the check, and is later replaced as a whole by the
     * EditTextCheckUtil listener.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vol_setting);
        // The layout is set first so findViewById works, and this must run before initView, which
        // reads volParams, volDisplay and both range lists.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initParamsAndValues() {
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("vol")) {
            volParams = IndicatorConfigService.getIndicatorConfig(this).get("vol").getParams();
            volDisplay = IndicatorConfigService.getIndicatorConfig(this).get("vol").getDisplay();
        } else {
            // With no stored entry, the defaults are used; Arrays.asList gives a fixed-size list.
            volParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.vol_default_params)));
            volDisplay = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.vol_default_display)));
        }
        for (int param: volParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.vol_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.vol_params_range_max)));
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar!=null){
            toolbar.setTitle(R.string.vol_params_setting);
            setSupportActionBar(toolbar);
            if(getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // The back arrow saves with isNav true, so out-of-range fields fall back to the loaded
            // values instead of blocking the exit, and no toast is shown before the screen closes.
            toolbar.setNavigationOnClickListener(v -> {
                saveParams(true);
                finish();
            });
        }
    }

    private void initView() {
        initViewDisplay(volParams, volDisplay);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener( this );
        findViewById(R.id.save).setOnClickListener( this );
        EditTextCheckUtil.getInstance()
                .addAllEditText((EditText) findViewById(R.id.input1), (EditText) findViewById(R.id.input2),
                        (EditText) findViewById(R.id.input3))
                .setParameterRange(minRange, maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> isAllowList) {
                        // The list is replaced rather than appended to, so it keeps one flag per
                        // input in field order, which saveParams reads as indexes 0 to 2.
                        isAllowRange.clear();
                        isAllowRange.addAll(isAllowList);
                    }
                });
    }

    private void initRangeView() {
        TextView rangeView;
        rangeView = findViewById(R.id.range1);
        // Appends the bounds to the label's own text: a label "N1" with bounds 1 and 100 becomes
        // "N1(1-100)". It runs once from initView; a second call would append again.
        String range1 = rangeView.getText().toString() + "(" + String.valueOf(minRange.get(0))
                + "-" + String.valueOf(maxRange.get(0)) + ")";
        rangeView.setText(range1);
        rangeView = findViewById(R.id.range2);
        String range2 = rangeView.getText().toString() + "(" + String.valueOf(minRange.get(1))
                + "-" + String.valueOf(maxRange.get(1)) + ")";
        rangeView.setText(range2);
        rangeView = findViewById(R.id.range3);
        String range3 = rangeView.getText().toString() + "(" + String.valueOf(minRange.get(2))
                + "-" + String.valueOf(maxRange.get(2)) + ")";
        rangeView.setText(range3);
    }

    @Override
    protected void saveParams(boolean isNav) {
        // The save button refuses any out-of-range entry, while the back arrow (isNav) goes on.
        if (isAllowRange.contains(false) && !isNav) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole map is read, one key is replaced and the map is written back, so the entries
        // of other indicators are kept.
        Map<String, IndicatorConfigInfo> indicatorConfigMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> newParams = new ArrayList<>();
        List<Integer> newDisplay = new ArrayList<>();
        // A false flag only gets this far on the back-arrow path; the loaded value is put back so
        // the parse below stores it instead of the rejected text.
        if (!isAllowRange.get(0)) {
            ((EditText)findViewById(R.id.input1)).setText(volParams.get(0) + "");
        }
        if (!isAllowRange.get(1)) {
            ((EditText)findViewById(R.id.input2)).setText(volParams.get(1) + "");
        }
        if (!isAllowRange.get(2)) {
            ((EditText)findViewById(R.id.input3)).setText(volParams.get(2) + "");
        }
        newParams.add(Integer.parseInt(((EditText)findViewById(R.id.input1)).getText().toString()));
        newParams.add(Integer.parseInt(((EditText)findViewById(R.id.input2)).getText().toString()));
        newParams.add(Integer.parseInt(((EditText)findViewById(R.id.input3)).getText().toString()));
        // Switch states are stored as 1 or 0, matching how initViewDisplay reads them.
        newDisplay.add(((Switch)findViewById(R.id.selected1)).isChecked() ? 1 : 0);
        newDisplay.add(((Switch)findViewById(R.id.selected2)).isChecked() ? 1 : 0);
        newDisplay.add(((Switch)findViewById(R.id.selected3)).isChecked() ? 1 : 0);
        IndicatorConfigInfo indicatorInfo = new IndicatorConfigInfo();
        indicatorInfo.setIndicatorName("VOL");
        indicatorInfo.setParams(newParams);
        indicatorInfo.setDisplay(newDisplay);
        indicatorConfigMap.put("vol", indicatorInfo);
        IndicatorConfigService.setIndicatorConfig(this, indicatorConfigMap);
        // The same lists just stored are pushed to IndicatorSettingUtil.
        IndicatorSettingUtil.setVol(indicatorInfo.getParams(), indicatorInfo.getDisplay());
        if (!isNav) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recover_default) {
            // Only the views change; the stored entry and volParams stay as they are until a save.
            List<Integer> defaultParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.vol_default_params)));
            List<Integer> defaultDisplay = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.vol_default_display)));
            initViewDisplay(defaultParams, defaultDisplay);
        } else if (v.getId() == R.id.save) {
            saveParams(false);
        }
    }

    /**
     * Both lists need at least three entries, in the order of input1 to input3 and selected1 to
     * selected3.
     */
    private void initViewDisplay(List<Integer> paramsArray, List<Integer> displayArray) {
        ((EditText)findViewById(R.id.input1)).setText(paramsArray.get(0) + "");
        ((EditText)findViewById(R.id.input2)).setText(paramsArray.get(1) + "");
        ((EditText)findViewById(R.id.input3)).setText(paramsArray.get(2) + "");
        ((Switch)findViewById(R.id.selected1)).setChecked(displayArray.get(0) == 1);
        ((Switch)findViewById(R.id.selected2)).setChecked(displayArray.get(1) == 1);
        ((Switch)findViewById(R.id.selected3)).setChecked(displayArray.get(2) == 1);
    }
}
