/*
 * Lets the user edit the two WR indicator parameters and their two display switches, then store
 * them. onCreate loads the stored "wr" entry, or the resource defaults, plus the per-parameter
 * bounds. It fills the inputs and switches, labels the bounds and registers EditTextCheckUtil,
 * whose listener refreshes isAllowRange after each check. saveParams, from the save button or the
 * toolbar back arrow, reads the views, replaces "wr" in the shared config map, stores the map and
 * pushes the lists to IndicatorSettingUtil. Recover default resets only the views.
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

public class WrSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener{

    /**
     * Loaded values; on the back-arrow path, an out-of-range field falls back to the matching
     * entry here.
     */
    private List<Integer> wrParams;
    /**
     * One flag per switch: 1 means on, and any other value means off.
     */
    private List<Integer> wrDisplay;
    private List<Integer> minRange;
    private List<Integer> maxRange;
    /**
     * One flag per input, seeded true per parameter so an unedited screen saves. The
     * EditTextCheckUtil listener then replaces it as a whole.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wr_setting);
        // Must run before initView, which reads wrParams, wrDisplay, minRange and maxRange.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initParamsAndValues() {
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("wr")) {
            wrParams = IndicatorConfigService.getIndicatorConfig(this).get("wr").getParams();
            wrDisplay = IndicatorConfigService.getIndicatorConfig(this).get("wr").getDisplay();
        } else {
            // With no stored entry, the default arrays are used.
            wrParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.wr_default_params)));
            wrDisplay = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.wr_default_display)));
        }
        for (int param: wrParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.wr_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.wr_params_range_max)));
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar!=null){
            toolbar.setTitle(R.string.wr_params_setting);
            setSupportActionBar(toolbar);
            if(getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // The back arrow saves with isNav true, so range problems do not block the exit and no
            // toast is shown, then the screen closes.
            toolbar.setNavigationOnClickListener(v -> {
                saveParams(true);
                finish();
            });
        }
    }

    private void initView() {
        initViewDisplay(wrParams, wrDisplay);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener( this );
        findViewById(R.id.save).setOnClickListener( this );
        EditTextCheckUtil.getInstance()
                .addAllEditText((EditText) findViewById(R.id.input1), (EditText) findViewById(R.id.input2))
                .setParameterRange(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.wr_params_range_min))),
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.wr_params_range_max))))
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> isAllowList) {
                        // Replacing the list keeps one flag per input in field order, which
                        // saveParams reads at indexes 0 and 1.
                        isAllowRange.clear();
                        isAllowRange.addAll(isAllowList);
                    }
                });
    }

    private void initRangeView() {
        TextView rangeView;
        rangeView = findViewById(R.id.range1);
        // Appends the bounds to the label's own text: "N" with bounds 1 and 100 becomes
        // "N(1-100)".
        String range1 = rangeView.getText().toString() + "(" + String.valueOf(minRange.get(0))
                + "-" + String.valueOf(maxRange.get(0)) + ")";
        rangeView.setText(range1);
        rangeView = findViewById(R.id.range2);
        String range2 = rangeView.getText().toString() + "(" + String.valueOf(minRange.get(1))
                + "-" + String.valueOf(maxRange.get(1)) + ")";
        rangeView.setText(range2);
    }

    @Override
    protected void saveParams(boolean isNav) {
        // The save button refuses any out-of-range entry; the back arrow goes on.
        if (isAllowRange.contains(false) && !isNav) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, IndicatorConfigInfo> indicatorConfigMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> newParams = new ArrayList<>();
        List<Integer> newDisplay = new ArrayList<>();
        // A false flag only gets this far on the back-arrow path; the loaded value is put back so
        // the parse below stores it.
        if (!isAllowRange.get(0)) {
            ((EditText)findViewById(R.id.input1)).setText(wrParams.get(0) + "");
        }
        if (!isAllowRange.get(1)) {
            ((EditText)findViewById(R.id.input2)).setText(wrParams.get(1) + "");
        }
        newParams.add(Integer.parseInt(((EditText)findViewById(R.id.input1)).getText().toString()));
        newParams.add(Integer.parseInt(((EditText)findViewById(R.id.input2)).getText().toString()));
        // Switch states are stored as 1 or 0, as initViewDisplay expects.
        newDisplay.add(((Switch)findViewById(R.id.selected1)).isChecked() ? 1 : 0);
        newDisplay.add(((Switch)findViewById(R.id.selected2)).isChecked() ? 1 : 0);
        IndicatorConfigInfo indicatorInfo = new IndicatorConfigInfo();
        indicatorInfo.setIndicatorName("WR");
        indicatorInfo.setParams(newParams);
        indicatorInfo.setDisplay(newDisplay);
        // Only the "wr" key changes; the other entries in the map are written back as read.
        indicatorConfigMap.put("wr", indicatorInfo);
        IndicatorConfigService.setIndicatorConfig(this, indicatorConfigMap);
        IndicatorSettingUtil.setWR(indicatorInfo.getParams(), indicatorInfo.getDisplay());
        if (!isNav) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recover_default) {
            // Only the views are reset; wrParams and the stored entry stay as they are until a
            // save.
            List<Integer> defaultParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.wr_default_params)));
            List<Integer> defaultDisplay = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.wr_default_display)));
            initViewDisplay(defaultParams, defaultDisplay);
        } else if (v.getId() == R.id.save) {
            saveParams(false);
        }
    }

    /**
     * Both lists need at least two entries, in the order of input1 and input2 and of selected1 and
     * selected2.
     */
    private void initViewDisplay(List<Integer> paramsArray, List<Integer> displayArray) {
        ((EditText)findViewById(R.id.input1)).setText(paramsArray.get(0) + "");
        ((EditText)findViewById(R.id.input2)).setText(paramsArray.get(1) + "");
        ((Switch)findViewById(R.id.selected1)).setChecked(displayArray.get(0) == 1);
        ((Switch)findViewById(R.id.selected2)).setChecked(displayArray.get(1) == 1);
    }
}
