/*
 * Edits the two integer parameters and two display switches of the ASI indicator. Stored values
 * under the "asi" key, or resource defaults, fill the form at creation, and EditTextCheckUtil
 * reports per-field range results into isAllowRange. A save builds a new "asi" entry from the
 * form, writes the full config map through IndicatorConfigService and pushes the lists to
 * IndicatorSettingUtil.setASI. The manual save button is blocked while a field is out of range;
 * the back arrow always saves and then finishes.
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

public class AsiSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {
    /**
     * Values the screen opened with; an out-of-range field is restored from here during the
     * closing save.
     */
    private List<Integer> asiParams;
    private List<Integer> asiDisplay;
    /**
     * Index i tells whether input i+1 currently passes its bounds; the check callback overwrites
     * the whole list.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();
    /**
     * Inclusive bounds per parameter, read from resources; index 0 belongs to input1 and index 1
     * to input2.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The init order matters: the content view must exist before any lookup by id, and the
        // loaded values and bounds are needed by initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asi_setting);
        initParamsAndValues();
        initToolBar();
        initView();
    }
    private void initParamsAndValues() {
        // Falls back to resource defaults only when the map has no "asi" key; both sources must
        // supply two params and two display values.
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("asi")) {
            asiParams = IndicatorConfigService.getIndicatorConfig(this).get("asi").getParams();
            asiDisplay = IndicatorConfigService.getIndicatorConfig(this).get("asi").getDisplay();
        } else {
            asiParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.asi_default_params)));
            asiDisplay = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.asi_default_display)));
        }
        // Every flag starts true, so saving untouched stored values is allowed.
        for (int i : asiParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.asi_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.asi_params_range_max)));
    }
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setTitle(R.string.asi_params_setting);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Passing true lets the save go through even with invalid input, restoring rejected
            // fields, and suppresses both toasts before finish runs.
            toolbar.setNavigationOnClickListener(v -> {
                saveParams(true);
                finish();
            });
        }
    }
    private void initView() {
        initViewDisplay(asiParams, asiDisplay);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // Only two inputs are registered here, so the reported flag list has two entries, matching
        // the get(0) and get(1) reads in saveParams.
        EditTextCheckUtil
                .getInstance()
                .addAllEditText((EditText) findViewById(R.id.input1), (EditText) findViewById(R.id.input2))
                .setParameterRange(minRange, maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> isAllow) {
                        isAllowRange.clear();
                        isAllowRange.addAll(isAllow);
                    }
                });
    }

    private void initRangeView() {
        TextView textView1 = (TextView) findViewById(R.id.range1);
        // Adds " (min-max)" style text after each label's own text, using the same index as its
        // input.
        textView1.setText(textView1.getText().toString() + "(" + String.valueOf(minRange.get(0)) + "-" + String.valueOf(maxRange.get(0)) + ")");
        TextView textView2 = (TextView) findViewById(R.id.range2);
        textView2.setText(textView2.getText().toString() + "(" + String.valueOf(minRange.get(1)) + "-" + String.valueOf(maxRange.get(1)) + ")");
    }

    @Override
    protected void saveParams(boolean isFinish) {
        // With isFinish false, a single false flag stops the save and shows a hint toast; nothing
        // is written.
        if (isAllowRange.contains(false) && !isFinish) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, IndicatorConfigInfo> indicatorConfigInfoMap = IndicatorConfigService.getIndicatorConfig(AsiSettingActivity.this);

        List<Integer> params = new ArrayList<>();
        // Reached with a false flag only when closing; that field is reset to the opening value so
        // parseInt reads an accepted number.
        if (!(isAllowRange.get(0))) {
            ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(asiParams.get(0)));
        }
        if (!(isAllowRange.get(1))) {
            ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(asiParams.get(1)));
        }
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));

        List<Integer> displays = new ArrayList<>();
        // Each switch becomes 1 when checked and 0 otherwise, in the same order as the fields.
        displays.add(((Switch) findViewById(R.id.selected1)).isChecked() ? 1 : 0);
        displays.add(((Switch) findViewById(R.id.selected2)).isChecked() ? 1 : 0);

        IndicatorConfigInfo indicatorConfigInfo = new IndicatorConfigInfo();
        indicatorConfigInfo.setIndicatorName("ASI");
        indicatorConfigInfo.setParams(params);
        indicatorConfigInfo.setDisplay(displays);
        // Overwrites the previous "asi" entry; the name stored inside it is upper case "ASI" while
        // the map key stays lower case.
        indicatorConfigInfoMap.put("asi", indicatorConfigInfo);
        IndicatorConfigService.setIndicatorConfig(AsiSettingActivity.this, indicatorConfigInfoMap);
        IndicatorSettingUtil.setASI(indicatorConfigInfo.getParams(), indicatorConfigInfo.getDisplay());
        if (!isFinish){
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recover_default) {
            // The defaults are shown but not saved, and isAllowRange is not reset here.
            initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.asi_default_params))),
                    Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.asi_default_display))));
        } else if (v.getId() == R.id.save) {
            saveParams(false);
        }
    }

    /**
     * Any display value other than 1 leaves its switch unchecked.
     */
    private void initViewDisplay(List<Integer> params, List<Integer> display) {
        ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(params.get(1)));
        ((Switch) findViewById(R.id.selected1)).setChecked(display.get(0) == 1);
        ((Switch) findViewById(R.id.selected2)).setChecked(display.get(1) == 1);
    }

}
