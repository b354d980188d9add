/*
 * Lets the user view and store the two SRSI parameters and their display switches, without step
 * buttons. onCreate loads the stored "srsi" entry or the resource defaults, then fills the inputs,
 * switches and range labels and wires validation through EditTextCheckUtil. saveParams writes a
 * new IndicatorConfigInfo under the key "srsi" into IndicatorConfigService and passes the same
 * lists to IndicatorSettingUtil.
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

public class SRsiSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {
    /**
     * Per-field in-range flags, seeded with true in initParamsAndValues and replaced by each
     * report from EditTextCheckUtil.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();
    /**
     * Values loaded at start, used to reset out-of-range fields during a back save.
     */
    private List<Integer> rsiParams;
    private List<Integer> rsiDisplay;
    private List<Integer> minRange;
    private List<Integer> maxRange;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srsi_setting);
        // Must come before initView, which reads the parameter, display and range lists.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initParamsAndValues() {
        // The stored config takes precedence; otherwise fixed-size lists are built from the srsi
        // resource arrays.
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey(
                "srsi")) {
            rsiParams = IndicatorConfigService.getIndicatorConfig(this)
                    .get("srsi")
                    .getParams();
            rsiDisplay = IndicatorConfigService.getIndicatorConfig(this)
                    .get("srsi")
                    .getDisplay();
        } else {
            rsiParams = Arrays.asList(ArrayUtils.toWrapperArray(
                    getResources().getIntArray(R.array.srsi_default_params)));
            rsiDisplay = Arrays.asList(ArrayUtils.toWrapperArray(
                    getResources().getIntArray(R.array.srsi_default_display)));
        }
        // One true per parameter, so saveParams can index positions 0 and 1 even before any
        // validation report arrives.
        for(int i : rsiParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(
                getResources().getIntArray(R.array.srsi_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(
                getResources().getIntArray(R.array.srsi_params_range_max)));
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.srsi_params_setting);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Back navigation saves with isBack true, which bypasses the range check, and then
            // closes the screen.
            toolbar.setNavigationOnClickListener((navigationView) -> {
                saveParams(true);
                finish();
            });
        }
    }

    private void initView() {
        initViewDisplay(rsiParams,rsiDisplay);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // Passes minRange and maxRange directly as the bounds; each report overwrites
        // isAllowRange.
        EditTextCheckUtil.getInstance()
                .addAllEditText((EditText) findViewById(R.id.input1),
                        (EditText) findViewById(R.id.input2))
                .setParameterRange(minRange, maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> isAllowList) {
                        isAllowRange.clear();
                        isAllowRange.addAll(isAllowList);
                    }
                });
    }

    /**
     * Adds a market tag and the allowed span to each label: a label "N" with min 1 and max 100
     * becomes "N (STOCK) (1-100)", and the second label is tagged HLINDEX.
     */
    private void initRangeView() {
        TextView rangeView1 = findViewById(R.id.range1);
        rangeView1.setText(rangeView1.getText().toString()
                + " (STOCK)"
                + " ("  +String.valueOf(minRange.get(0)) + "-" +String.valueOf(maxRange.get(0)) + ")");
        TextView rangeView2 = findViewById(R.id.range2);
        rangeView2.setText(rangeView2.getText().toString()
                +" (" + "HLINDEX)"
                + " (" + String.valueOf(minRange.get(1)) + "-" +String.valueOf(maxRange.get(1)) + ")");
    }

    @Override
    protected void saveParams(boolean isBack) {
        // An explicit save is refused if any field is invalid; a back save continues and first
        // resets invalid fields to their loaded values.
        if (isAllowRange.contains(false) && !isBack) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, IndicatorConfigInfo> infoMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> params = new ArrayList<>();
        if (!isAllowRange.get(0)) {
            ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(rsiParams.get(0)));
        }
        if (!isAllowRange.get(1)) {
            ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(rsiParams.get(1)));
        }
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
        List<Integer> display = new ArrayList<>();
        display.add(((Switch)findViewById(R.id.selected1)).isChecked() ? 1 : 0);
        display.add(((Switch)findViewById(R.id.selected2)).isChecked() ? 1 : 0);
        IndicatorConfigInfo config = new IndicatorConfigInfo();
        // The indicator name is "SRSI" while the map key is "srsi"; initParamsAndValues looks the
        // entry up by the key.
        config.setIndicatorName("SRSI");
        config.setParams(params);
        config.setDisplay(display);
        // Replaces the whole entry, persists the full map, then applies the new lists through
        // IndicatorSettingUtil.
        infoMap.put("srsi", config);
        IndicatorConfigService.setIndicatorConfig(this, infoMap);
        IndicatorSettingUtil.setSRsi(config.getParams(), config.getDisplay());
        if (!isBack) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Restoring defaults only refills the views; nothing is stored until save or back
        // navigation.
        switch (view.getId()) {
            case R.id.recover_default:
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.srsi_default_params))),
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.srsi_default_display))));
                break;
            case R.id.save:
                saveParams(false);
                break;
        }
    }

    /**
     * A display value of 1 checks the switch and any other value unchecks it.
     */
    private void initViewDisplay(List<Integer> params, List<Integer> display) {
        ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(params.get(1)));
        ((Switch) findViewById(R.id.selected1)).setChecked((display.get(0) == 1) ? true : false);
        ((Switch) findViewById(R.id.selected2)).setChecked((display.get(1) == 1) ? true : false);
    }
}
