/*
 * Lets the user view, step and store the two integer parameters kept under the "go_down_struct"
 * key of the indicator config. onCreate loads the stored values, or the resource defaults if none
 * exist, along with per-field min and max arrays. It then fills two input fields, labels their
 * ranges and wires the plus, minus, default and save buttons. A shared checker keeps isAllowRange
 * in step with the fields. saveParams reads those flags, writes the parsed fields back into the
 * config map and passes them to IndicatorSettingUtil.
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

public class GoDownStructSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {

    /**
     * Values as loaded at start. saveParams writes them back into any field whose flag is false,
     * so they act as the fallback. The list needs at least two entries because indexes 0 and 1 are
     * read.
     */
    private List<Integer> goDownStructParams;
    /**
     * Inclusive lower bound for each field, read from a resource array. Index 0 belongs to input1
     * and index 1 to input2.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;
    /**
     * One in-range flag per field, with the same indexes as the range lists. It starts as one true
     * per loaded parameter, and the checker's listener later replaces its contents.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_down_struct_setting);
        // This must run first, because initView and the toolbar's back action read the params,
        // ranges and flags it fills.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        initViewDisplay(goDownStructParams);
        initRangeView();

        // Registers both fields with the shared checker and gives it the same min and max arrays
        // that judgeValue uses. Typed values and button steps are therefore held to the same
        // bounds.
        EditTextCheckUtil.getInstance().addAllEditText(((EditText) findViewById(R.id.input1)),
                ((EditText) findViewById(R.id.input2)))
                .setParameterRange(
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_down_struct_params_range_min))),
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_down_struct_params_range_max)))
                )
                .setIsAllowListener(isAllows -> {
                    // Clear plus addAll changes the contents of the existing list, so the field
                    // the other methods read stays the same object.
                    isAllowRange.clear();
                    isAllowRange.addAll(isAllows);
                });
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.reduce1).setOnClickListener(this);
        findViewById(R.id.reduce2).setOnClickListener(this);
        findViewById(R.id.plus1).setOnClickListener(this);
        findViewById(R.id.plus2).setOnClickListener(this);
    }

    /**
     * Shows each range as "(min-max)". For bounds 2 and 60 the label reads "(2-60)".
     */
    private void initRangeView() {
        ((TextView) findViewById(R.id.range1)).setText("(" + String.valueOf(minRange.get(0)) + "-" + String.valueOf(maxRange.get(0)) + ")");
        ((TextView) findViewById(R.id.range2)).setText("(" + String.valueOf(minRange.get(1)) + "-" + String.valueOf(maxRange.get(1)) + ")");
    }


    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(R.string.go_down_struct_param_setting);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation icon saves with backWant true, which skips the blocking check and resets
        // out-of-range fields to their loaded values before the activity closes.
        toolbar.setNavigationOnClickListener(v -> {
            saveParams(true);
            finish();
        });
    }

    private void initParamsAndValues() {
        // The stored entry wins when the key exists. Otherwise the defaults array is used, so a
        // first visit shows the defaults.
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("go_down_struct")) {
            goDownStructParams = IndicatorConfigService.getIndicatorConfig(this).get("go_down_struct").getParams();
        } else {
            goDownStructParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_down_struct_default_params)));
        }
        // Seeds one true flag per parameter so that saveParams can read indexes 0 and 1 even
        // before the checker has reported anything.
        for (int param : goDownStructParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_down_struct_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_down_struct_params_range_max)));
    }

    /**
     * Writes entries 0 and 1 of the given list into the two fields. It serves both the loaded
     * values and the defaults button.
     */
    private void initViewDisplay(List<Integer> params) {
        ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(params.get(1)));
    }

    private void initMacdCanvas(IndicatorConfigInfo indicatorConfigInfo) {
    }

    /**
     * An explicit save (backWant false) stops with a message while any flag is false. Back
     * navigation continues and repairs the fields instead.
     */
    @Override
    protected void saveParams(boolean backWant) {
        if (isAllowRange.contains(false) && !backWant) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, IndicatorConfigInfo> hashMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> parameters = new ArrayList<>();
        // A rejected field is overwritten with its loaded value, so only in-range or previously
        // stored numbers get parsed and stored.
        if (!isAllowRange.get(0)) {
            ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(goDownStructParams.get(0)));
        }
        if (!isAllowRange.get(1)) {
            ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(goDownStructParams.get(1)));
        }
        // Integer.parseInt needs each field to hold plain integer text at this point.
        parameters.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        parameters.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
        // A new config object replaces the old entry under the same key and carries the indicator
        // name "HLDS".
        IndicatorConfigInfo indicatorConfigInfo = new IndicatorConfigInfo();
        indicatorConfigInfo.setIndicatorName("HLDS");
        indicatorConfigInfo.setParams(parameters);
        hashMap.put("go_down_struct", indicatorConfigInfo);
        // Persists the changed map, then hands the same list to IndicatorSettingUtil so the stored
        // and in-memory settings agree.
        IndicatorConfigService.setIndicatorConfig(this, hashMap);
        IndicatorSettingUtil.setGOUDOWNSTRUCT(indicatorConfigInfo.getParams());
        if (!backWant) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // An empty field counts as 0, so plus on an empty first field proposes 1. Any other text
        // goes through the inherited parseField.
        int input1 = ((EditText) findViewById(R.id.input1)).getText().toString().equals("") ? 0 : parseField(((EditText) findViewById(R.id.input1)).getText().toString());
        int input2 = ((EditText) findViewById(R.id.input2)).getText().toString().equals("") ? 0 : parseField(((EditText) findViewById(R.id.input2)).getText().toString());
        switch (view.getId()) {
            case R.id.plus1:
                // Each step is checked against that field's own range before the text changes.
                // With bounds 1 to 100 and a value of 100, plus proposes 101, judgeValue rejects
                // it and the field keeps 100.
                if (!judgeValue(input1 + 1, 0)) {
                    return;
                }
                ((EditText) findViewById(R.id.input1)).setText("" + (input1 + 1));
                break;
            case R.id.reduce1:
                if (!judgeValue(input1 - 1, 0)) {
                    return;
                }
                ((EditText) findViewById(R.id.input1)).setText("" + (input1 - 1));
                break;
            case R.id.plus2:
                if (!judgeValue(input2 + 1, 1)) {
                    return;
                }
                ((EditText) findViewById(R.id.input2)).setText("" + (input2 + 1));
                break;
            case R.id.reduce2:
                if (!judgeValue(input2 - 1, 1)) {
                    return;
                }
                ((EditText) findViewById(R.id.input2)).setText("" + (input2 - 1));
                break;
            case R.id.recover_default:
                // Only refills the fields with the defaults. Nothing is stored until save or back
                // navigation.
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_down_struct_default_params))));
                break;
            case R.id.save:
                saveParams(false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns whether value lies within the inclusive bounds at pos, and shows a short toast when
     * it does not.
     */
    private boolean judgeValue(int value, int pos) {
        if (value < minRange.get(pos) || value > maxRange.get(pos)) {
            Toast.makeText(this, R.string.noy_in_range, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
