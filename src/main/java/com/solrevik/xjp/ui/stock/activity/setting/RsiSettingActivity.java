/*
 * Lets the user edit three RSI parameters, each within a resource range, plus an on/off switch per
 * parameter, and stores both lists in the shared indicator config map under "rsi". Startup loads
 * the stored params and display flags, or the resource defaults for both. It then fills the inputs
 * and switches and appends each range to its label. There are no step buttons: values are typed,
 * and EditTextCheckUtil reports per-field validity into isAllowRange. saveParams refuses an
 * explicit save while any field is flagged, restores flagged fields to their loaded values on a
 * silent save, and passes params and display to IndicatorSettingUtil.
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

public class RsiSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {

    //存储前一个用户设置参数
    private List<Integer> rsiParams;
    /**
     * Display flags, one per parameter as 1 or 0, in the same order as the switches. They load
     * together with rsiParams and are rebuilt from the switch states on save.
     */
    private List<Integer> rsiDisplay;
    /**
     * Upper bound per input, loaded from resources and shared with the checker and the labels.
     */
    private List<Integer> maxRange;
    /**
     * Lower bound per input, indexed like maxRange.
     */
    private List<Integer> minRange;
    /**
     * Seeded with one true per loaded parameter, so saveParams can index it before the checker
     * reports. Each report then replaces its contents.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rsi_setting);

        // Must run before initView, which reads both loaded lists and both range lists.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initParamsAndValues(){

        // A stored "rsi" entry supplies both params and display; otherwise both come from the
        // resource defaults, so the two lists always share a source.
        if(IndicatorConfigService.getIndicatorConfig(this).containsKey("rsi")){

            rsiParams = IndicatorConfigService
                    .getIndicatorConfig(this)
                    .get("rsi")
                    .getParams();

            rsiDisplay = IndicatorConfigService
                    .getIndicatorConfig(this)
                    .get("rsi")
                    .getDisplay();
        }else {
            rsiParams = Arrays.asList(ArrayUtils.toWrapperArray(
                    this.getResources().getIntArray(R.array.rsi_default_params)));

            rsiDisplay = Arrays.asList(ArrayUtils.toWrapperArray(
                    this.getResources().getIntArray(R.array.rsi_default_display)));
        }

        // Adds one true flag per parameter, so isAllowRange lines up with the three inputs.
        for (int value : rsiParams){
            isAllowRange.add(true);
        }

        minRange = Arrays.asList(ArrayUtils.toWrapperArray(
                this.getResources().getIntArray(R.array.rsi_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(
                this.getResources().getIntArray(R.array.rsi_params_range_max)));
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar == null)
            return;

        toolbar.setTitle("RSI均线设置");

        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Navigation saves silently and then finishes, the same save the base class makes on a
        // back press.
        toolbar.setNavigationOnClickListener((view) -> {
            saveParams(true);
            finish();
        });
    }

    private void initView() {
        // Inputs and switches are filled from the loaded lists before the range labels and the
        // checker are set up.
        initViewDisplay(rsiParams, rsiDisplay);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        // The checker watches the three inputs against the resource ranges, and its listener
        // copies each report into isAllowRange in place.
        EditTextCheckUtil
                .getInstance()
                .addAllEditText(findViewById(R.id.input1),
                        findViewById(R.id.input2),
                        findViewById(R.id.input3))
                .setParameterRange(minRange,maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> booleans) {
                        isAllowRange.clear();
                        isAllowRange.addAll(booleans);
                    }
                });
    }

    private void initRangeView(){
        // Appends "(min-max)" to each label; for example, min 2 and max 100 add "(2-100)".
        TextView range1View = findViewById(R.id.range1);
        range1View.setText(range1View.getText().toString() + "(" +
                String.valueOf(minRange.get(0)) + "-" + String.valueOf(maxRange.get(0)) + ")");

        TextView range2View = findViewById(R.id.range2);
        range2View.setText(range2View.getText().toString() + "(" +
                String.valueOf(minRange.get(1)) + "-" + String.valueOf(maxRange.get(1)) + ")");

        TextView range3View = findViewById(R.id.range3);
        range3View.setText(range3View.getText().toString() + "(" +
                String.valueOf(minRange.get(2)) + "-" + String.valueOf(maxRange.get(2)) + ")");
    }

    /*
     @calledWhen 保存用户参数设置的时机
        1.用户点击了保存
        2.用户进入此Activity后，均点击了回退按钮或toolbar返回按钮
     @silent true 无提示性弹窗, false 正常提示性弹窗
     */
    @Override
    protected void saveParams(boolean silent){

        // An explicit save with any flagged field shows a toast and stores nothing; a silent save
        // goes on.
        if(isAllowRange.contains(false) && !silent){
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, IndicatorConfigInfo> map = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> params = new ArrayList<>();

        // Reached only on a silent save with this field flagged, which resets it to the loaded
        // value. For example, loaded 6 with an out-of-range 0 typed in saves 6.
        if(isAllowRange.get(0) == false) {
            EditText editText = findViewById(R.id.input1);
            editText.setText("" + String.valueOf(rsiParams.get(0)));/*还原介入前参数*/
        }

        if(isAllowRange.get(1) == false) {
            EditText editText = findViewById(R.id.input2);
            editText.setText("" + String.valueOf(rsiParams.get(1)));
        }

        if(isAllowRange.get(2) == false) {
            EditText editText = findViewById(R.id.input3);
            editText.setText("" + String.valueOf(rsiParams.get(2)));
        }

        // Reads the inputs after the resets, so flagged fields contribute their restored values.
        params.add(Integer.parseInt(((EditText)findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText)findViewById(R.id.input2)).getText().toString()));
        params.add(Integer.parseInt(((EditText)findViewById(R.id.input3)).getText().toString()));

        List<Integer> display = new ArrayList<>();
        // Each switch maps to 1 when checked and 0 otherwise, the form that initViewDisplay reads
        // back.
        display.add(((Switch) findViewById(R.id.selected1)).isChecked() ? 1:0);
        display.add(((Switch) findViewById(R.id.selected2)).isChecked() ? 1:0);
        display.add(((Switch) findViewById(R.id.selected3)).isChecked() ? 1:0);

        IndicatorConfigInfo config = new IndicatorConfigInfo();
        config.setIndicatorName("RSI");
        config.setParams(params);
        config.setDisplay(display);
        // Replaces the whole "rsi" entry; other entries in the map are stored unchanged.
        map.put("rsi", config);
        IndicatorConfigService.setIndicatorConfig(this, map);

        // Passes both the saved params and the display flags to IndicatorSettingUtil.
        IndicatorSettingUtil.setRsi(config.getParams(),config.getDisplay());

        if(silent == false)
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
    }

    /**
     * View.OnClickListener
     */
    @Override
    public void onClick(View view) {

        // Reset fills the inputs and switches with the defaults without storing them, and save
        // takes the explicit path with its toast.
        if(view.getId() == R.id.recover_default){
            initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(
                    this.getResources().getIntArray(R.array.rsi_default_params))),
                    Arrays.asList(ArrayUtils.toWrapperArray(
                            this.getResources().getIntArray(R.array.rsi_default_display))));
        }else if(view.getId() == R.id.save){
            saveParams(false);
        }
    }

    /**
     * Reads three entries from each list. A switch is on only when its value is exactly 1, so any
     * other value shows as off.
     */
    private void initViewDisplay(List<Integer> params, List<Integer> values){
        ((EditText)findViewById(R.id.input1)).setText("" + String.valueOf(params.get(0)));
        ((EditText)findViewById(R.id.input2)).setText("" + String.valueOf(params.get(1)));
        ((EditText)findViewById(R.id.input3)).setText("" + String.valueOf(params.get(2)));

        ((Switch) findViewById(R.id.selected1)).setChecked(values.get(0) == 1);
        ((Switch) findViewById(R.id.selected2)).setChecked(values.get(1) == 1);
        ((Switch) findViewById(R.id.selected3)).setChecked(values.get(2) == 1);
    }
}
