/*
 * Lets the user edit three integer parameters and three on/off display flags for the amount
 * indicator, then stores them. On creation, values come from the stored indicator config map under
 * "amount", or from resource defaults if there is no such entry, and they fill the input fields
 * and switches. EditTextCheckUtil's listener keeps per-field range flags in isAllowRange. Saving
 * rebuilds the "amount" entry from the fields and switches, writes the whole map back through
 * IndicatorConfigService and hands the same lists to IndicatorSettingUtil. The toolbar back arrow
 * saves without the range gate and then finishes.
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

public class AmountSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {
    /**
     * Last stored or default parameters; when saving, they are also written back into any field
     * that is flagged out of range.
     */
    private List<Integer> amountParams;
    private List<Integer> amountDisplay;
    /**
     * One flag per input field, true when that field's value is accepted; it starts all true, and
     * the check listener replaces it as a whole.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();
    /**
     * Resource bounds, paired by index with input1 to input3 and treated by the checker as the
     * allowed range.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set first, since every init step looks views up by id, and params
        // must load before initView fills the fields from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount_setting);
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initParamsAndValues() {
        // A stored "amount" entry wins over the resource defaults; either source must give at
        // least three values, because the fields are filled by index 0 to 2.
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("amount")) {
            amountParams = IndicatorConfigService.getIndicatorConfig(this).get("amount").getParams();
            amountDisplay = IndicatorConfigService.getIndicatorConfig(this).get("amount").getDisplay();
        } else {
            amountParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.amount_default_params)));
            amountDisplay = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.amount_default_display)));
        }
        // Seeds one true flag per loaded parameter, so a save made before any edit passes the
        // range gate.
        for (int i : amountParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.amount_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.amount_params_range_max)));
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setTitle(R.string.amount_params_setting);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Back navigation saves with isFinish true, so out-of-range fields are reset to the
            // loaded values instead of blocking the save, and neither toast is shown.
            toolbar.setNavigationOnClickListener(v -> {
                saveParams(true);
                finish();
            });
        }
    }

    private void initView() {
        initViewDisplay(amountParams, amountDisplay);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // Registers the three inputs with the shared checker together with the bounds; each
        // callback replaces isAllowRange, so its indices line up with input1 to input3.
        EditTextCheckUtil
                .getInstance()
                .addAllEditText((EditText) findViewById(R.id.input1), (EditText) findViewById(R.id.input2), (EditText) findViewById(R.id.input3))
                .setParameterRange(minRange, maxRange)
                .setIsAllowListener(isAllow -> {
                    isAllowRange.clear();
                    isAllowRange.addAll(isAllow);
                });
    }

    private void initRangeView() {
        TextView textView1 = (TextView) findViewById(R.id.range1);
        // Appends the bounds to the label's existing text; for example, a label "N1" with min 1
        // and max 100 becomes "N1(1-100)". This runs once, so the suffix does not repeat.
        textView1.setText(textView1.getText().toString() + "(" + String.valueOf(minRange.get(0)) + "-" + String.valueOf(maxRange.get(0)) + ")");
        TextView textView2 = (TextView) findViewById(R.id.range2);
        textView2.setText(textView2.getText().toString() + "(" + String.valueOf(minRange.get(1)) + "-" + String.valueOf(maxRange.get(1)) + ")");
        TextView textView3 = (TextView) findViewById(R.id.range3);
        textView3.setText(textView3.getText().toString() + "(" + String.valueOf(minRange.get(2)) + "-" + String.valueOf(maxRange.get(2)) + ")");
    }

    @Override
    protected void saveParams(boolean isFinish) {
        // A manual save is refused while any field is out of range; the finishing save skips this
        // check.
        if (isAllowRange.contains(false) && !isFinish) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, IndicatorConfigInfo> indicatorConfigInfoMap = IndicatorConfigService.getIndicatorConfig(AmountSettingActivity.this);

        List<Integer> params = new ArrayList<>();
        // Only the finishing path can reach here with a false flag; that field gets its loaded
        // value back, so no rejected number is parsed.
        if (!(isAllowRange.get(0))) {
            ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(amountParams.get(0)));
        }
        if (!(isAllowRange.get(1))) {
            ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(amountParams.get(1)));
        }
        if (!(isAllowRange.get(2))) {
            ((EditText) findViewById(R.id.input3)).setText(""+String.valueOf(amountParams.get(2)));
        }
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input3)).getText().toString()));

        List<Integer> displays = new ArrayList<>();
        // Switch states are stored as 1 or 0; initViewDisplay checks a switch only when the value
        // is exactly 1.
        displays.add(((Switch) findViewById(R.id.selected1)).isChecked() ? 1 : 0);
        displays.add(((Switch) findViewById(R.id.selected2)).isChecked() ? 1 : 0);
        displays.add(((Switch) findViewById(R.id.selected3)).isChecked() ? 1 : 0);

        IndicatorConfigInfo indicatorConfigInfo = new IndicatorConfigInfo();
        indicatorConfigInfo.setIndicatorName("AMOUNT");
        indicatorConfigInfo.setParams(params);
        indicatorConfigInfo.setDisplay(displays);
        // Replaces only the "amount" entry; the other indicators in the map are written back as
        // they were read.
        indicatorConfigInfoMap.put("amount", indicatorConfigInfo);
        IndicatorConfigService.setIndicatorConfig(AmountSettingActivity.this, indicatorConfigInfoMap);
        IndicatorSettingUtil.setAmount(indicatorConfigInfo.getParams(), indicatorConfigInfo.getDisplay());
        if (!isFinish){
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recover_default) {
            // Only refills the fields and switches with resource defaults; nothing is stored until
            // save is pressed.
            initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.amount_default_params))),
                    Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.amount_default_display))));
        } else if (v.getId() == R.id.save) {
            saveParams(false);
        }
    }

    private void initViewDisplay(List<Integer> params, List<Integer> display) {
        ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(params.get(1)));
        ((EditText) findViewById(R.id.input3)).setText(""+String.valueOf(params.get(2)));
        ((Switch) findViewById(R.id.selected1)).setChecked(display.get(0) == 1);
        ((Switch) findViewById(R.id.selected2)).setChecked(display.get(1) == 1);
        ((Switch) findViewById(R.id.selected3)).setChecked(display.get(2) == 1);
    }

}
