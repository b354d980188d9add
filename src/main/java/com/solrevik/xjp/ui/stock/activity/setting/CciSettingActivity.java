/*
 * Edits the two CCI indicator parameters and their two display switches, then persists them and
 * applies them to the indicator. onCreate loads values into fields first, from the stored
 * indicator config under key "cci" or else from resource defaults, because initView reads those
 * fields to fill the inputs and range labels. EditTextCheckUtil reports per-input validity into
 * isAllowRange, which saveParams consults. An explicit save is refused while any input is out of
 * range, while leaving via the toolbar resets invalid inputs to the loaded values and saves
 * anyway.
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

public class CciSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {
    private List<Integer> cciParams;
    /**
     * Display flags, one per parameter; 1 turns the matching switch on, and any other value leaves
     * it off.
     */
    private List<Integer> cciDisplay;
    private List<Integer> minRange;
    private List<Integer> maxRange;
    /**
     * One validity flag per input, replaced wholesale by the EditTextCheckUtil listener; it is
     * seeded with true per parameter so saveParams can index 0 and 1 before the listener has ever
     * fired.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cci_setting);

        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        initViewDisplay(cciParams, cciDisplay);
        initRangeView();

        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        EditTextCheckUtil.getInstance()
                .addAllEditText(findViewById(R.id.input1),findViewById(R.id.input2))
                .setParameterRange(minRange, maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> isAllows) {
                        isAllowRange.clear();
                        isAllowRange.addAll(isAllows);
                    }
                });

    }

    /**
     * Appends "(min-max)" to each range label's layout text, so with min 2 and max 100 a label "N"
     * becomes "N(2-100)"; a second call would append a second suffix.
     */
    private void initRangeView() {
        TextView range1 = findViewById(R.id.range1);
        range1.setText(range1.getText().toString() + "(" + String.valueOf(minRange.get(0)) + "-" +
                String.valueOf(maxRange.get(0)) + ")");
        TextView range2 = findViewById(R.id.range2);
        range2.setText(range2.getText().toString() + "(" + String.valueOf(minRange.get(1)) + "-" +
                String.valueOf(maxRange.get(1)) + ")");
    }


    private void initViewDisplay(List<Integer> params, List<Integer> display){
        ((EditText)findViewById(R.id.input1)).setText(""+String.valueOf(params.get(0)));
        ((EditText)findViewById(R.id.input2)).setText(""+String.valueOf(params.get(1)));

        ((Switch)findViewById(R.id.selected1)).setChecked(display.get(0) == 1);
        ((Switch)findViewById(R.id.selected2)).setChecked(display.get(1) == 1);
    }
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        if(toolbar != null){
            toolbar.setTitle(R.string.cci_params_setting);
            setSupportActionBar(toolbar);

            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // The toolbar back button saves with navigation true, which skips the invalid-input
            // refusal, and then closes the activity.
            toolbar.setNavigationOnClickListener(view -> {
                saveParams(true);

                finish();
            });
        }
    }
    private void initParamsAndValues() {
        if(IndicatorConfigService.getIndicatorConfig(this).containsKey("cci")){
            cciParams = IndicatorConfigService.getIndicatorConfig(this).get("cci").getParams();
            cciDisplay = IndicatorConfigService.getIndicatorConfig(this).get("cci").getDisplay();
        } else {
            cciParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.cci_default_params)));
            cciDisplay = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.cci_default_display)));
        }

        // The loop variable is unused; the loop only adds one true flag per loaded parameter.
        for(int params : cciParams){
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.cci_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.cci_params_range_max)));
    }

    /**
     * With navigation false, any invalid input aborts with a toast and nothing is written. With
     * navigation true, invalid inputs are first reset to the values loaded at start, so an
     * out-of-range edit is replaced rather than saved.
     */
    @Override
     protected void saveParams(boolean navigation) {
        if ((isAllowRange.contains(false)) && !navigation) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, IndicatorConfigInfo> indicatorConfigInfoMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> params = new ArrayList<>();
        if (!isAllowRange.get(0)) {
            ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(cciParams.get(0)));
        }
        if (!isAllowRange.get(1)) {
            ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(cciParams.get(1)));
        }
        // Parsing happens after the reset above, so an input flagged invalid contributes its
        // loaded value; for example, loaded 14 and an out-of-range typed 0 gives 14.
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
        List<Integer> display = new ArrayList<>();
        display.add(((Switch)findViewById(R.id.selected1)).isChecked()?1:0);
        display.add(((Switch)findViewById(R.id.selected2)).isChecked()?1:0);

        IndicatorConfigInfo info = new IndicatorConfigInfo();
        info.setIndicatorName("cci");
        info.setParams(params);
        info.setDisplay(display);
        // Replaces only the "cci" entry and keeps the other indicators in the map before the whole
        // map is stored; IndicatorSettingUtil then receives the same lists.
        indicatorConfigInfoMap.put("cci", info);

        IndicatorConfigService.setIndicatorConfig(this, indicatorConfigInfoMap);
        IndicatorSettingUtil.setCCI(info.getParams(), info.getDisplay());

        if (!navigation) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveParams(false);
                break;
            // Only refills the inputs and switches from resource defaults; nothing is stored until
            // save or back navigation.
            case R.id.recover_default:
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.cci_default_params))),
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.cci_default_display))));
                break;
        }
    }
}
