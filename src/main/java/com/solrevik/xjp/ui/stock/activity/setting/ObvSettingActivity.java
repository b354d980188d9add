/*
 * Lets the user edit the single OBV parameter within a range taken from resources and stores it in
 * the shared indicator config map under "obv". Startup loads the stored value or the resource
 * default, shows it with its range in the label, and wires the plus, minus, reset and save
 * buttons. EditTextCheckUtil reports the field's validity into isAllowRange. An explicit save is
 * refused while the field is flagged, whereas the silent save on leaving first restores the value
 * loaded at start. Each save also passes the value to IndicatorSettingUtil.
 */
package com.solrevik.xjp.ui.stock.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

public class ObvSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {

    //存储前一个用户设置参数
    private List<Integer> obvParams;
    /**
     * Upper bound for the one input, at index 0, read by judgeValue and the checker.
     */
    private List<Integer> maxRange;
    /**
     * Lower bound for the one input, indexed like maxRange.
     */
    private List<Integer> minRange;
    /**
     * Seeded with one true per loaded parameter, so saveParams can read index 0 before any report.
     * Each checker report then replaces its contents in place.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obv_setting);

        // Runs before initView, which reads obvParams and both range lists.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        initViewDisplay(obvParams);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.reduce1).setOnClickListener(this);
        findViewById(R.id.plus1).setOnClickListener(this);

        // Only one input is registered with the checker, against the same min and max lists used
        // by judgeValue.
        EditTextCheckUtil
                .getInstance()
                .addAllEditText(findViewById(R.id.input1))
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
        // Appends "(min-max)" to the label's text; for example, min 1 and max 100 add "(1-100)".
        TextView range1View = findViewById(R.id.range1);
        range1View.setText(range1View.getText().toString() + "(" +
                String.valueOf(minRange.get(0)) + "-" + String.valueOf(maxRange.get(0)) + ")");
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar == null)
            return;

        toolbar.setTitle(R.string.obv_params_setting);

        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Navigation saves silently and then finishes, matching the save the base class makes on a
        // back press.
        toolbar.setNavigationOnClickListener((view) -> {
            saveParams(true);
            finish();
        });
    }

    private void initParamsAndValues(){

        // A stored "obv" entry wins; otherwise the resource default array is boxed into a list.
        if(IndicatorConfigService.getIndicatorConfig(this).containsKey("obv")){
            obvParams = IndicatorConfigService
                    .getIndicatorConfig(this)
                    .get("obv")
                    .getParams();
        }else {
            obvParams = Arrays.asList(ArrayUtils.toWrapperArray(
                    this.getResources().getIntArray(R.array.obv_default_params)));
        }

        // Adds one true flag per loaded value.
        for (int value : obvParams){
            isAllowRange.add(true);
        }

        minRange = Arrays.asList(ArrayUtils.toWrapperArray(
                this.getResources().getIntArray(R.array.obv_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(
                this.getResources().getIntArray(R.array.obv_params_range_max)));
    }

    private void initViewDisplay(List<Integer> params){
        EditText editText1 = findViewById(R.id.input1);
        editText1.setText("" + String.valueOf(params.get(0)));
    }

    /*
     @calledWhen 保存用户参数设置的时机
        1.用户点击了保存
        2.用户进入此Activity后，均点击了回退按钮或toolbar返回按钮
     @silent true 无提示性弹窗, false 正常提示性弹窗
     */
    @Override
    protected void saveParams(boolean silent){

        // An explicit save with the field flagged shows a toast and stores nothing.
        if(isAllowRange.contains(false) && !silent){
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, IndicatorConfigInfo> map = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> params = new ArrayList<>();

        // Reached only on a silent save with the field flagged, which resets the input to the
        // value loaded at start. For example, loaded 30 with an out-of-range 5000 typed in saves
        // 30.
        if(isAllowRange.get(0) == false) {
            EditText editText = findViewById(R.id.input1);
            editText.setText("" + String.valueOf(obvParams.get(0)));/*还原介入前参数*/
        }

        // Reads the input after any reset, so a flagged value is never stored.
        params.add(Integer.parseInt(((EditText)findViewById(R.id.input1)).getText().toString()));

        IndicatorConfigInfo config = new IndicatorConfigInfo();
        config.setIndicatorName("OBV");
        config.setParams(params);
        // Replaces the "obv" entry, while the rest of the map is written back unchanged.
        map.put("obv", config);
        IndicatorConfigService.setIndicatorConfig(this, map);

        // Passes the saved value to IndicatorSettingUtil as well as storing it.
        IndicatorSettingUtil.setOBV(config.getParams());

        if(silent == false)
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
    }

    /**
     * View.OnClickListener
     */
    @Override
    public void onClick(View view) {
        // The input is parsed before the switch for every button. An empty field stays 0.
        int param1 = 0;

        if(!((EditText)findViewById(R.id.input1)).getText().toString().equals(""))
            param1 = parseField(((EditText)findViewById(R.id.input1))
                    .getText().toString());

        switch (view.getId()){
            // Only shows the default; it is stored at the next save or when the user leaves the
            // screen.
            case R.id.recover_default:
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(
                        this.getResources().getIntArray(R.array.obv_default_params))));
                break;

            case R.id.save:
                saveParams(false);
                break;

            case R.id.plus1:
                // For example, "10" becomes 11 if max is at least 11. Otherwise judgeValue shows a
                // toast and the return leaves the field unchanged.
                param1 = param1 + 1;
                if(!judgeValue(param1, 0))
                    return;

                EditText editText1 = findViewById(R.id.input1);
                editText1.setText("" + param1);
                break;

            case R.id.reduce1:
                // Steps down by one. A refused step returns early, so the input text stays as it
                // was.
                param1 = param1 - 1;
                if(!judgeValue(param1, 0))
                    return;

                EditText editText4 = findViewById(R.id.input1);
                editText4.setText("" + param1);
                break;
        }
    }

    /**
     * Both bounds are inclusive, so a value equal to min or max is accepted and anything else gets
     * a toast.
     */
    private boolean judgeValue(int paramX, int position){
        if(paramX < minRange.get(position) || paramX > maxRange.get(position)){
            Toast.makeText(this,R.string.noy_in_range,Toast.LENGTH_SHORT).show();
            return false;
        }else
            return true;
    }
}
