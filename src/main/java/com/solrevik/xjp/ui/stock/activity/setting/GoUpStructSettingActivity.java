/*
 * Edits and stores the two integer parameters kept under the "go_up_struct" key of the indicator
 * config. Startup loads the stored list, or the resource defaults, along with per-field bounds. It
 * then shows the values and their ranges and binds the step, default and save buttons. A shared
 * checker reports whether each field is in range into isAllowRange. saveParams uses those flags to
 * decide whether to block, which fields to restore, and what to persist and pass to
 * IndicatorSettingUtil.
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

public class GoUpStructSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {

    /**
     * Parameters as first loaded. They are the restore values for fields flagged out of range when
     * saving, so at least two entries are required.
     */
    private List<Integer> goUpStructParams;
    private List<Integer> minRange;
    /**
     * Inclusive upper bound for each field, indexed like the inputs: 0 for input1, 1 for input2.
     */
    private List<Integer> maxRange;
    /**
     * In-range flags by field index. They begin all true, one per loaded parameter, and the
     * checker's listener later overwrites them.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_up_struct_setting);
        // Runs before initToolBar and initView, since both depend on the lists it fills.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        initViewDisplay(goUpStructParams);
        initRangeView();

        // Hands both fields and the same bound arrays to the shared checker, so typed input and
        // button steps are judged by identical limits.
        EditTextCheckUtil.getInstance().addAllEditText(((EditText) findViewById(R.id.input1)),
                ((EditText) findViewById(R.id.input2)))
                .setParameterRange(
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_up_struct_params_range_min))),
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_up_struct_params_range_max)))
                )
                .setIsAllowListener(isAllows -> {
                    // Refilling in place keeps the same list object that saveParams and the other
                    // methods read.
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
     * Labels each field with its bounds, e.g. min 5 and max 30 display as "(5-30)".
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
        toolbar.setTitle(R.string.go_up_struct_param_setting);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Back navigation always saves, silently and without the blocking check; out-of-range
        // fields fall back to their loaded values, then the screen closes.
        toolbar.setNavigationOnClickListener(v -> {
            saveParams(true);
            finish();
        });
    }

    private void initParamsAndValues() {
        // A stored entry is preferred; without one the defaults resource is used.
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("go_up_struct")) {
            goUpStructParams = IndicatorConfigService.getIndicatorConfig(this).get("go_up_struct").getParams();
        } else {
            goUpStructParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_up_struct_default_params)));
        }
        // One true per parameter lets saveParams index positions 0 and 1 before the checker has
        // called back.
        for (int param : goUpStructParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_up_struct_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_up_struct_params_range_max)));
    }

    /**
     * Puts entries 0 and 1 of the list into the two inputs; used for loaded values and for
     * restoring defaults.
     */
    private void initViewDisplay(List<Integer> params) {
        ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(params.get(1)));
    }

    /**
     * With backWant false, any false flag blocks the save and shows a message; with backWant true
     * the method goes on and repairs the fields.
     */
    @Override
    protected void saveParams(boolean backWant) {
        if (isAllowRange.contains(false) && !backWant) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, IndicatorConfigInfo> hashMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> parameters = new ArrayList<>();
        // Overwrites a rejected field with its loaded value, so the parsed numbers are either in
        // range or were stored before.
        if (!isAllowRange.get(0)) {
            ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(goUpStructParams.get(0)));
        }
        if (!isAllowRange.get(1)) {
            ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(goUpStructParams.get(1)));
        }
        // Both fields must hold plain integer text here for Integer.parseInt.
        parameters.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        parameters.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
        // Builds a new entry named "HLAS" that replaces whatever the map held under
        // "go_up_struct".
        IndicatorConfigInfo indicatorConfigInfo = new IndicatorConfigInfo();
        indicatorConfigInfo.setIndicatorName("HLAS");
        indicatorConfigInfo.setParams(parameters);
        hashMap.put("go_up_struct", indicatorConfigInfo);
        // Writes the map back first, then updates IndicatorSettingUtil with the same list so
        // persisted and in-memory values match.
        IndicatorConfigService.setIndicatorConfig(this, hashMap);
        IndicatorSettingUtil.setGOUPSTRUCT(indicatorConfigInfo.getParams());
        if (!backWant) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Empty text is taken as 0, so reduce on an empty second field proposes -1. Non-empty text
        // goes through the inherited parseField.
        int input1 = ((EditText) findViewById(R.id.input1)).getText().toString().equals("") ? 0 : parseField(((EditText) findViewById(R.id.input1)).getText().toString());
        int input2 = ((EditText) findViewById(R.id.input2)).getText().toString().equals("") ? 0 : parseField(((EditText) findViewById(R.id.input2)).getText().toString());
        switch (view.getId()) {
            case R.id.plus1:
                // A step is applied only if the new value fits its field's range. With bounds 2 to
                // 50 and a value of 2, reduce proposes 1, is rejected, and the field stays 2.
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
                // Only the fields change here; the defaults are not saved until save or back.
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.go_up_struct_default_params))));
                break;
            case R.id.save:
                saveParams(false);
                break;
            default:
                break;
        }
    }

    /**
     * True when value is within minRange and maxRange at pos inclusive. Otherwise it shows a short
     * out-of-range toast and returns false.
     */
    private boolean judgeValue(int value, int pos) {
        if (value < minRange.get(pos) || value > maxRange.get(pos)) {
            Toast.makeText(this, R.string.noy_in_range, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
