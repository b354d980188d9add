/*
 * Edits the four EXPMA parameters, either by typing or with plus and minus buttons, then persists
 * them and applies them to the indicator. onCreate loads the parameters from the stored indicator
 * config under key "expma" or from resource defaults, and the allowed range from resources, before
 * initView fills the inputs and range labels. EditTextCheckUtil writes per-input validity into
 * isAllowRange, and saveParams uses it to refuse an explicit save or, when leaving via the
 * toolbar, to reset invalid inputs to the loaded values. The stepper buttons check each new value
 * against minRange and maxRange themselves through judgeValue.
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

public class ExpmaSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {
    /**
     * Parameters as loaded at start; saveParams falls back to these for inputs flagged invalid,
     * and this class does not reassign them after a save.
     */
    private List<Integer> expmaParams;
    /**
     * Per-index bounds read from resources; index i bounds input i+1, both in judgeValue and in
     * the range labels.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;
    /**
     * One validity flag per input, seeded true per loaded parameter and replaced by the
     * EditTextCheckUtil listener; saveParams reads indexes 0 to 3, so it relies on four entries.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expma_setting);

        initParamsAndValues();
        initToolBar();
        initView();

    }

    private void initView() {
        initViewDisplay(expmaParams);
        initRangeView();

        // The checker gets its own bound lists built from the same resource arrays as minRange and
        // maxRange, so typed input and the stepper buttons use the same bounds.
        EditTextCheckUtil.getInstance()
                .addAllEditText(findViewById(R.id.input1), findViewById(R.id.input2), findViewById(R.id.input3), findViewById(R.id.input4))
                .setParameterRange(
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.expma_params_range_min))),
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.expma_params_range_max))))
                .setIsAllowListener(isAllows -> {
                    isAllowRange.clear();
                    isAllowRange.addAll(isAllows);
                });


        // Save, restore-default and all eight stepper buttons share onClick, which tells them
        // apart by view id.
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.reduce1).setOnClickListener(this);
        findViewById(R.id.reduce2).setOnClickListener(this);
        findViewById(R.id.reduce3).setOnClickListener(this);
        findViewById(R.id.reduce4).setOnClickListener(this);
        findViewById(R.id.plus1).setOnClickListener(this);
        findViewById(R.id.plus2).setOnClickListener(this);
        findViewById(R.id.plus3).setOnClickListener(this);
        findViewById(R.id.plus4).setOnClickListener(this);
    }

    /**
     * Appends "(min-max)" to each label's layout text; for example, min 1 and max 250 turn "N1"
     * into "N1(1-250)". It is called once per activity creation.
     */
    private void initRangeView() {
        TextView range1 = findViewById(R.id.range1);
        range1.setText(range1.getText().toString() + "(" + String.valueOf(minRange.get(0)) + "-" +
                String.valueOf(maxRange.get(0)) + ")");
        TextView range2 = findViewById(R.id.range2);
        range2.setText(range2.getText().toString() + "(" + String.valueOf(minRange.get(1)) + "-" +
                String.valueOf(maxRange.get(1)) + ")");
        TextView range3 = findViewById(R.id.range3);
        range3.setText(range3.getText().toString() + "(" + String.valueOf(minRange.get(2)) + "-" +
                String.valueOf(maxRange.get(2)) + ")");
        TextView range4 = findViewById(R.id.range4);
        range4.setText(range4.getText().toString() + "(" + String.valueOf(minRange.get(3)) + "-" +
                String.valueOf(maxRange.get(3)) + ")");
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle(R.string.expma_params_setting);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // Back navigation saves with navigation true, bypassing the refusal for invalid
            // inputs, then finishes.
            toolbar.setNavigationOnClickListener(view -> {
                saveParams(true);

                finish();
            });
        }
    }

    private void initParamsAndValues() {
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("expma")) {
            expmaParams = IndicatorConfigService.getIndicatorConfig(this).get("expma").getParams();
        } else {
            expmaParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.expma_default_params)));
        }

        // The loop variable is unused; the loop only adds one true flag per parameter.
        for (int params : expmaParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.expma_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.expma_params_range_max)));

    }

    private void initMacdCanvas(IndicatorConfigInfo configInfo) {
    }

    private void initViewDisplay(List<Integer> expmaParams) {
        ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(expmaParams.get(0)));
        ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(expmaParams.get(1)));
        ((EditText) findViewById(R.id.input3)).setText("" + String.valueOf(expmaParams.get(2)));
        ((EditText) findViewById(R.id.input4)).setText("" + String.valueOf(expmaParams.get(3)));
    }

    @Override
    protected void saveParams(boolean navigation) {
        // An explicit save with any invalid input shows a toast and writes nothing, while back
        // navigation continues.
        if ((isAllowRange.contains(false) && !navigation)) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, IndicatorConfigInfo> indicatorConfigInfoMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> params = new ArrayList<>();
        // Invalid flags reach this point only on back navigation; each flagged input is reset to
        // its loaded value before parsing, so, for example, a loaded 12 replaces an out-of-range
        // 0.
        if (!isAllowRange.get(0)) {
            ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(expmaParams.get(0)));
        }
        if (!isAllowRange.get(1)) {
            ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(expmaParams.get(1)));
        }
        if (!isAllowRange.get(2)) {
            ((EditText) findViewById(R.id.input3)).setText("" + String.valueOf(expmaParams.get(2)));
        }
        if (!isAllowRange.get(3)) {
            ((EditText) findViewById(R.id.input4)).setText("" + String.valueOf(expmaParams.get(3)));
        }
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input3)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input4)).getText().toString()));

        // The map key stays lowercase "expma" to match the lookup in initParamsAndValues, while
        // the info carries its own name; only params are set, with no display flags.
        IndicatorConfigInfo info = new IndicatorConfigInfo();
        info.setIndicatorName("EXPMA");
        info.setParams(params);
        // Other indicators' entries in the stored map are kept; only the "expma" entry is replaced
        // before the whole map is written back.
        indicatorConfigInfoMap.put("expma", info);

        IndicatorConfigService.setIndicatorConfig(this, indicatorConfigInfoMap);
        IndicatorSettingUtil.setEXPMA(info.getParams());

        if (!navigation) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * All four fields are read before dispatch on every click, including save and restore-default;
     * an empty field counts as 0, so pressing plus on an empty field proposes 1.
     */
    @Override
    public void onClick(View view) {
        int input1, input2, input3, input4;
        if (!((EditText) findViewById(R.id.input1)).getText().toString().equals("")) {
            input1 = parseField(((EditText) findViewById(R.id.input1)).getText().toString());
        } else {
            input1 = 0;
        }
        if (!((EditText) findViewById(R.id.input2)).getText().toString().equals("")) {
            input2 = parseField(((EditText) findViewById(R.id.input2)).getText().toString());
        } else {
            input2 = 0;
        }
        if (!((EditText) findViewById(R.id.input3)).getText().toString().equals("")) {
            input3 = parseField(((EditText) findViewById(R.id.input3)).getText().toString());
        } else {
            input3 = 0;
        }
        if (!((EditText) findViewById(R.id.input4)).getText().toString().equals("")) {
            input4 = parseField(((EditText) findViewById(R.id.input4)).getText().toString());
        } else {
            input4 = 0;
        }
        // Each stepper moves its field by exactly 1 and writes the result only if judgeValue
        // accepts it; otherwise it returns early and the field keeps its old text. With bounds 1
        // to 250 and the field at 250, plus computes 251, shows the out-of-range toast and leaves
        // 250.
        switch (view.getId()) {
            case R.id.save:
                saveParams(false);
                break;
            // Refills the four inputs from resource defaults only; nothing is stored until save or
            // back navigation.
            case R.id.recover_default:
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.expma_default_params))
                ));
                break;
            case R.id.plus1:
                input1 += 1;
                if (!judgeValue(input1, 0)) return;
                ((EditText) findViewById(R.id.input1)).setText("" + input1);
                break;
            case R.id.plus2:
                input2 += 1;
                if (!judgeValue(input2, 1)) return;
                ((EditText) findViewById(R.id.input2)).setText("" + input2);
                break;
            case R.id.plus3:
                input3 += 1;
                if (!judgeValue(input3, 2)) return;
                ((EditText) findViewById(R.id.input3)).setText("" + input3);
                break;
            case R.id.plus4:
                input4 += 1;
                if (!judgeValue(input4, 3)) return;
                ((EditText) findViewById(R.id.input4)).setText("" + input4);
                break;
            case R.id.reduce1:
                input1 -= 1;
                if (!judgeValue(input1, 0)) return;
                ((EditText) findViewById(R.id.input1)).setText("" + input1);
                break;
            case R.id.reduce2:
                input2 -= 1;
                if (!judgeValue(input2, 1)) return;
                ((EditText) findViewById(R.id.input2)).setText("" + input2);
                break;
            case R.id.reduce3:
                input3 -= 1;
                if (!judgeValue(input3, 2)) return;
                ((EditText) findViewById(R.id.input3)).setText("" + input3);
                break;
            case R.id.reduce4:
                input4 -= 1;
                if (!judgeValue(input4, 3)) return;
                ((EditText) findViewById(R.id.input4)).setText("" + input4);
                break;
        }
    }

    /**
     * Bounds are inclusive, so a value equal to min or max is accepted; anything outside shows a
     * toast and returns false.
     */
    private boolean judgeValue(int input, int index) {
        if (input < minRange.get(index) || input > maxRange.get(index)) {
            Toast.makeText(ExpmaSettingActivity.this, R.string.noy_in_range, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}
