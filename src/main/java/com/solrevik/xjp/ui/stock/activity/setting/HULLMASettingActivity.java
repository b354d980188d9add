/*
 * Manages the two integer parameters stored under the "hullma" key of the indicator config.
 * onCreate reads the saved list, or the default resource array, along with per-field minimum and
 * maximum arrays. It fills the two inputs and range labels and attaches the step, default and save
 * handlers. A shared checker writes per-field validity into isAllowRange. saveParams either blocks
 * on those flags or restores rejected fields, then stores the parsed values and forwards them to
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

public class HULLMASettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {

    /**
     * Values from startup, reused by saveParams to overwrite fields flagged invalid. Indexes 0 and
     * 1 are read, so two entries are required.
     */
    private List<Integer> hullmaParams;
    /**
     * Inclusive lower bound for each input; position 0 is input1, position 1 is input2.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;
    /**
     * Validity flag per input, same indexing as the bounds. It is seeded true for each parameter
     * and later overwritten by the checker's listener.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hullma_setting);
        // Must precede initToolBar and initView, which read the lists filled here.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        initViewDisplay(hullmaParams);
        initRangeView();

        // The shared checker gets both inputs and the same bound arrays as judgeValue, so typing
        // and stepping share one set of limits.
        EditTextCheckUtil.getInstance().addAllEditText(((EditText) findViewById(R.id.input1)),
                ((EditText) findViewById(R.id.input2)))
                .setParameterRange(
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.hullma_params_range_min))),
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.hullma_params_range_max)))
                )
                .setIsAllowListener(isAllows -> {
                    // Replacing the contents in place keeps the list object that saveParams reads.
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
     * Each label reads "(min-max)"; bounds 3 and 40 show as "(3-40)".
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
        toolbar.setTitle(R.string.hullma_param_setting);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Leaving through the navigation icon saves with backWant true: no blocking, invalid
        // fields reset to loaded values, no success toast, then finish.
        toolbar.setNavigationOnClickListener(v -> {
            saveParams(true);
            finish();
        });
    }

    private void initParamsAndValues() {
        // Saved settings take priority; otherwise the defaults resource is used.
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("hullma")) {
            hullmaParams = IndicatorConfigService.getIndicatorConfig(this).get("hullma").getParams();
        } else {
            hullmaParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.hullma_default_params)));
        }
        // Fills one true per parameter so saveParams can index 0 and 1 before any checker
        // callback.
        for (int param : hullmaParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.hullma_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.hullma_params_range_max)));
    }

    /**
     * Copies entries 0 and 1 into the inputs, for both the loaded values and the defaults button.
     */
    private void initViewDisplay(List<Integer> params) {
        ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(params.get(1)));
    }

    private void initMacdCanvas(IndicatorConfigInfo indicatorConfigInfo) {
    }

    /**
     * An explicit save with any false flag stops with a message; a back save continues and repairs
     * the fields.
     */
    @Override
    protected void saveParams(boolean backWant) {
        if (isAllowRange.contains(false) && !backWant) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, IndicatorConfigInfo> hashMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> parameters = new ArrayList<>();
        // A field flagged invalid is reset to its loaded number before parsing, so invalid text
        // never reaches storage.
        if (!isAllowRange.get(0)) {
            ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(hullmaParams.get(0)));
        }
        if (!isAllowRange.get(1)) {
            ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(hullmaParams.get(1)));
        }
        // Integer.parseInt needs plain integer text in each field at this point.
        parameters.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        parameters.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
        // A new entry named "HULLMA" replaces the map's previous "hullma" value.
        IndicatorConfigInfo indicatorConfigInfo = new IndicatorConfigInfo();
        indicatorConfigInfo.setIndicatorName("HULLMA");
        indicatorConfigInfo.setParams(parameters);
        hashMap.put("hullma", indicatorConfigInfo);
        // Persist first, then update IndicatorSettingUtil with the same list so both hold the new
        // values.
        IndicatorConfigService.setIndicatorConfig(this, hashMap);
        IndicatorSettingUtil.setHULLMA(indicatorConfigInfo.getParams());
        if (!backWant) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Blank inputs count as 0, so plus on a blank first input proposes 1. Other text goes
        // through the inherited parseField.
        int input1 = ((EditText) findViewById(R.id.input1)).getText().toString().equals("") ? 0 : parseField(((EditText) findViewById(R.id.input1)).getText().toString());
        int input2 = ((EditText) findViewById(R.id.input2)).getText().toString().equals("") ? 0 : parseField(((EditText) findViewById(R.id.input2)).getText().toString());
        switch (view.getId()) {
            case R.id.plus1:
                // The text changes only if the stepped value passes judgeValue. With bounds 1 to
                // 20 and input 20, plus proposes 21, is rejected, and 20 stays.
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
                // Restores the default values into the inputs only; storage changes on save or
                // back.
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.hullma_default_params))));
                break;
            case R.id.save:
                saveParams(false);
                break;
            default:
                break;
        }
    }

    /**
     * Inclusive range test against the bounds at pos; on failure it shows a short toast and
     * returns false.
     */
    private boolean judgeValue(int value, int pos) {
        if (value < minRange.get(pos) || value > maxRange.get(pos)) {
            Toast.makeText(this, R.string.noy_in_range, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
