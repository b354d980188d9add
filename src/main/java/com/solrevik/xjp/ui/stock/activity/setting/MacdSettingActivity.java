/*
 * Lets the user edit the three MACD parameters, each within its own range from resources, and
 * stores them in the shared indicator config map under "macd". onCreate loads the stored values,
 * or the resource defaults, along with the ranges. It then fills the three inputs and appends each
 * range to its label. Plus and minus buttons step a field by one, but only while it stays in
 * range. EditTextCheckUtil reports per-field validity into isAllowRange, which saveParams reads:
 * an explicit save is refused while any field is flagged, while the silent save on leaving first
 * puts flagged fields back to the values loaded at start.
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

public class MacdSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {

    //存储前一个用户设置参数
    private List<Integer> macdParams;
    /**
     * Upper bound per field, in the same order as the inputs. It is loaded from a resource array,
     * shown in the labels, handed to EditTextCheckUtil and checked by judgeValue.
     */
    private List<Integer> maxRange;
    /**
     * Lower bound per field, indexed like maxRange. judgeValue refuses any stepped value below it.
     */
    private List<Integer> minRange;
    /**
     * Validity flag per field, read by saveParams. It starts with one true per loaded parameter,
     * so saveParams can index it before the checker has reported, and each later report replaces
     * its contents.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init methods run, since each of them looks views up by
        // id.
        setContentView(R.layout.activity_macd_setting);

        // Must run first, because initView reads macdParams, minRange and maxRange, which stay
        // null until this has run.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        // Inputs show the loaded values before the range labels are built, so the screen opens on
        // the last saved or default settings.
        initViewDisplay(macdParams);
        initRangeView();
        // One listener, onClick, serves all eight buttons and branches on the view id.
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.reduce1).setOnClickListener(this);
        findViewById(R.id.reduce2).setOnClickListener(this);
        findViewById(R.id.reduce3).setOnClickListener(this);
        findViewById(R.id.plus1).setOnClickListener(this);
        findViewById(R.id.plus2).setOnClickListener(this);
        findViewById(R.id.plus3).setOnClickListener(this);

        // The checker watches the three inputs against the same min and max lists. Its listener
        // copies each report into the existing isAllowRange list.
        EditTextCheckUtil
                .getInstance()
                .addAllEditText(findViewById(R.id.input1),findViewById(R.id.input2),
                        findViewById(R.id.input3))
                .setParameterRange(minRange,maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> booleans) {
                        // Clearing and then adding replaces the flags in place, so the list holds
                        // exactly the entries of the latest report.
                        isAllowRange.clear();
                        isAllowRange.addAll(booleans);
                    }
                });
    }

    /**
     * Appends "(min-max)" to each label's existing text. For example, a label "A" with min 2 and
     * max 60 becomes "A(2-60)". It runs once, from initView.
     */
    private void initRangeView(){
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

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without a toolbar in the layout there is no title or navigation handler, and leaving
        // saves only through the base class's back handling.
        if(toolbar == null)
            return;

        toolbar.setTitle(R.string.macd_params_setting);

        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Navigation saves silently before finishing, the same save the base class makes on a back
        // press, so leaving keeps the edits without a toast.
        toolbar.setNavigationOnClickListener((view) -> {
            saveParams(true);
            finish();
        });
    }

    private void initParamsAndValues(){

        // A stored "macd" entry wins over the resource defaults, and its params list is used as
        // returned.
        if(IndicatorConfigService.getIndicatorConfig(this).containsKey("macd")){
            macdParams = IndicatorConfigService
                    .getIndicatorConfig(this)
                    .get("macd")
                    .getParams();
        }else {
            // Falls back to the default resource array, boxed so it can be held as a
            // List<Integer>.
            macdParams = Arrays.asList(ArrayUtils.toWrapperArray(
                    this.getResources().getIntArray(R.array.macd_default_params)));
        }

        // Adds one true flag per parameter, so isAllowRange lines up with the inputs.
        for (int value : macdParams){
            isAllowRange.add(true);
        }

        // Ranges always come from resources, whether or not a stored config exists.
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(
                this.getResources().getIntArray(R.array.macd_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(
                this.getResources().getIntArray(R.array.macd_params_range_max)));
    }

    /**
     * Reads the first three entries; entry i goes to input i+1.
     */
    private void initViewDisplay(List<Integer> params){
        EditText editText1 = findViewById(R.id.input1);
        editText1.setText("" + String.valueOf(params.get(0)));

        EditText editText2 = findViewById(R.id.input2);
        editText2.setText("" + String.valueOf(params.get(1)));

        EditText editText3 = findViewById(R.id.input3);
        editText3.setText("" + String.valueOf(params.get(2)));
    }

    /*
     @calledWhen 保存用户参数设置的时机
        1.用户点击了保存
        2.用户进入此Activity后，均点击了回退按钮或toolbar返回按钮
     @silent true 无提示性弹窗, false 正常提示性弹窗
     */
    @Override
    protected void saveParams(boolean silent){

        // An explicit save with any flagged field stops here with a toast and stores nothing; a
        // silent save carries on.
        if(isAllowRange.contains(false) && !silent){
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }

        // Reads the whole config map, so entries for other indicators are written back unchanged
        // alongside the new "macd" entry.
        Map<String, IndicatorConfigInfo> map = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> params = new ArrayList<>();

        // Only reached with a flagged field on a silent save, which resets that field to the value
        // loaded at start. For example, stored 12 with an out-of-range 999 typed in saves 12.
        if(isAllowRange.get(0) == false) {
            EditText editText = findViewById(R.id.input1);
            editText.setText("" + String.valueOf(macdParams.get(0)));/*还原介入前参数*/
        }

        if(isAllowRange.get(1) == false) {
            EditText editText = findViewById(R.id.input2);
            editText.setText("" + String.valueOf(macdParams.get(1)));
        }

        if(isAllowRange.get(2) == false) {
            EditText editText = findViewById(R.id.input3);
            editText.setText("" + String.valueOf(macdParams.get(2)));
        }

        // Values are read from the inputs after the resets, so a flagged field contributes its
        // restored value.
        params.add(Integer.parseInt(((EditText)findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText)findViewById(R.id.input2)).getText().toString()));
        params.add(Integer.parseInt(((EditText)findViewById(R.id.input3)).getText().toString()));

        // A fresh config object replaces any previous "macd" entry entirely.
        IndicatorConfigInfo config = new IndicatorConfigInfo();
        config.setIndicatorName("MACD");
        config.setParams(params);
        map.put("macd", config);
        IndicatorConfigService.setIndicatorConfig(this, map);

        // Passes the saved values to IndicatorSettingUtil as well as storing them.
        IndicatorSettingUtil.setMACD(config.getParams());

        if(silent == false)
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
    }

    /**
     * View.OnClickListener
     */
    @Override
    public void onClick(View view) {
        // All three inputs are parsed before the switch, whichever button was pressed. An empty
        // field stays 0, and parseField handles the rest.
        int param1 = 0, param2 = 0, param3 = 0;

        if(!((EditText)findViewById(R.id.input1)).getText().toString().equals(""))
            param1 = parseField(((EditText)findViewById(R.id.input1))
                    .getText().toString());

        if(!((EditText)findViewById(R.id.input2)).getText().toString().equals(""))
            param2 = parseField(((EditText)findViewById(R.id.input2))
                    .getText().toString());

        if(!((EditText)findViewById(R.id.input3)).getText().toString().equals(""))
            param3 = parseField(((EditText)findViewById(R.id.input3))
                    .getText().toString());

        switch (view.getId()){
            // Only rewrites the inputs with the defaults; nothing is stored until a save or until
            // the user leaves the screen.
            case R.id.recover_default:
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(
                        this.getResources().getIntArray(R.array.macd_default_params))));
                break;

            case R.id.save:
                saveParams(false);
                break;

            case R.id.plus1:
                // Steps up by one and writes the result only if judgeValue accepts it. For
                // example, input "9" with max 9 gives 10, a toast, and the field stays "9".
                param1 = param1 + 1;
                // Uses return rather than break, so a refused step leaves the input text as it
                // was.
                if(!judgeValue(param1, 0))
                    return;

                EditText editText1 = findViewById(R.id.input1);
                editText1.setText("" + param1);
                break;

            case R.id.plus2:
                param2 = param2 + 1;
                if(!judgeValue(param2, 1))
                    return;

                EditText editText2 = findViewById(R.id.input2);
                editText2.setText("" + param2);
                break;

            case R.id.plus3:
                param3 = param3 + 1;
                if(!judgeValue(param3, 2))
                    return;

                EditText editText3 = findViewById(R.id.input3);
                editText3.setText("" + param3);
                break;

            // Steps down by one. An empty input counts as 0, so minus gives -1, which is refused
            // whenever min is 0 or more.
            case R.id.reduce1:
                param1 = param1 - 1;
                if(!judgeValue(param1, 0))
                    return;

                EditText editText4 = findViewById(R.id.input1);
                editText4.setText("" + param1);
                break;

            case R.id.reduce2:
                param2 = param2 - 1;
                if(!judgeValue(param2, 1))
                    return;

                EditText editText5 = findViewById(R.id.input2);
                editText5.setText("" + param2);
                break;

            case R.id.reduce3:
                param3 = param3 - 1;
                if(!judgeValue(param3, 2))
                    return;

                EditText editText6 = findViewById(R.id.input3);
                editText6.setText("" + param3);
                break;
        }
    }

    /**
     * Shows a toast and returns false when the value lies outside the given field's range. Both
     * bounds are inclusive, so a value equal to min or max is accepted.
     */
    private boolean judgeValue(int paramX, int position){
        if(paramX < minRange.get(position) || paramX > maxRange.get(position)){
            Toast.makeText(this,R.string.noy_in_range, Toast.LENGTH_SHORT).show();
            return false;
        }else
            return true;
    }
}
