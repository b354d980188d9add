/*
 * Edits the two integer parameters of the BOLL indicator, with step buttons that move each value
 * by one inside its allowed range. Parameters come from the stored "boll" config entry or from
 * resource defaults, and EditTextCheckUtil reports per-field validity into isAllowRange. A save
 * replaces the "boll" entry with the two field values, writes the whole map through
 * IndicatorConfigService and applies the values through IndicatorSettingUtil.setBOLL. Unlike the
 * other indicator screens, there are no display switches; only params are kept.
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

public class BollSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {
    /**
     * The opening values, used both to fill the form and to restore rejected fields during the
     * back-arrow save.
     */
    private List<Integer> bollParams;
    /**
     * One accepted or rejected flag per input, all true at first; the check listener swaps in its
     * own list.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();
    private List<Integer> minRange;
    private List<Integer> maxRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any lookup by id, and initParamsAndValues must run before
        // initView, which reads bollParams and the bounds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boll_setting);
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        // Fills the fields before the checker is attached, so the starting values do not depend on
        // its callback.
        initViewDisplay(bollParams);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // The four step buttons share onClick with save and restore-default.
        findViewById(R.id.reduce1).setOnClickListener(this);
        findViewById(R.id.reduce2).setOnClickListener(this);
        findViewById(R.id.plus1).setOnClickListener(this);
        findViewById(R.id.plus2).setOnClickListener(this);
        EditTextCheckUtil
                .getInstance()
                .addAllEditText((EditText) findViewById(R.id.input1), (EditText) findViewById(R.id.input2))
                .setParameterRange(minRange, maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> isAllow) {
                        isAllowRange.clear();
                        isAllowRange.addAll(isAllow);
                    }
                });
    }

    private void initRangeView() {
        TextView textView1 = (TextView) findViewById(R.id.range1);
        // Shows each bound pair after the label text; for example, bounds 2 and 50 turn "N" into
        // "N(2-50)".
        textView1.setText(textView1.getText().toString() + "(" + String.valueOf(minRange.get(0)) + "-" + String.valueOf(maxRange.get(0)) + ")");
        TextView textView2 = (TextView) findViewById(R.id.range2);
        textView2.setText(textView2.getText().toString() + "(" + String.valueOf(minRange.get(1)) + "-" + String.valueOf(maxRange.get(1)) + ")");
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setTitle(R.string.boll_params_setting);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Saving with isFinish true skips the validity gate, so leaving the screen always
            // stores something; rejected fields are first reset to their opening values.
            toolbar.setNavigationOnClickListener(v -> {
                saveParams(true);
                finish();
            });
        }
    }

    private void initParamsAndValues() {
        // Uses the stored "boll" params when present; otherwise it uses the resource defaults,
        // which must hold at least two values.
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("boll")) {
            bollParams = IndicatorConfigService.getIndicatorConfig(this).get("boll").getParams();
        } else {
            bollParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.boll_default_params)));
        }
        for (int i : bollParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.boll_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.boll_params_range_max)));
    }

    /**
     * Only the two inputs are set; there is no display list for this indicator.
     */
    private void initViewDisplay(List<Integer> params) {
        ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(params.get(1)));
    }

    @Override
    protected void saveParams(boolean isFinish) {
        // A save from the button is blocked by any false flag, and a toast asks for correct
        // values.
        if (isAllowRange.contains(false) && !isFinish) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, IndicatorConfigInfo> indicatorConfigInfoMap = IndicatorConfigService.getIndicatorConfig(BollSettingActivity.this);

        List<Integer> params = new ArrayList<>();
        // Only the closing save can get here with a false flag; that field is restored so the
        // parsed list holds accepted numbers.
        if (!(isAllowRange.get(0))) {
            ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(bollParams.get(0)));
        }
        if (!(isAllowRange.get(1))) {
            ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(bollParams.get(1)));
        }
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));

        IndicatorConfigInfo indicatorConfigInfo = new IndicatorConfigInfo();
        // The stored name is lower case here, matching the map key, and the entry carries params
        // only.
        indicatorConfigInfo.setIndicatorName("boll");
        indicatorConfigInfo.setParams(params);
        indicatorConfigInfoMap.put("boll", indicatorConfigInfo);
        IndicatorConfigService.setIndicatorConfig(BollSettingActivity.this, indicatorConfigInfoMap);
        // Pushes the just-built params, so the applied values equal the ones written to the
        // config.
        IndicatorSettingUtil.setBOLL(indicatorConfigInfo.getParams());
        if (!isFinish){
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, including save and restore; an empty field stays 0.
        int num1 = 0, num2 = 0;
        // Empty text skips parseField, so a step on an empty field starts from 0; for example,
        // plus1 tries 1, which judgeValue then checks.
        if (!(((EditText) findViewById(R.id.input1)).getText().toString().equals(""))) {
            num1 = parseField(((EditText) findViewById(R.id.input1)).getText().toString());
        }
        if (!(((EditText) findViewById(R.id.input2)).getText().toString().equals(""))) {
            num2 = parseField(((EditText) findViewById(R.id.input2)).getText().toString());
        }

        // Each step branch changes only its own field; the other parsed value is ignored.
        switch (v.getId()) {
            case R.id.recover_default:
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.boll_default_params))));
                break;
            case R.id.save:
                saveParams(false);
                break;
            // For example, if input1 holds 5 and its minimum is 5, num1 becomes 4, judgeValue
            // shows the out-of-range toast, and the field keeps 5.
            case R.id.reduce1: {
                num1--;
                // Bounds index 0 belongs to input1 and index 1 to input2, the same pairing used by
                // the checker and the range labels.
                if (judgeValue(num1, 0)) {
                    ((EditText) findViewById(R.id.input1)).setText(""+num1);
                } else {
                    // Leaving here has the same effect as break, since nothing follows the switch;
                    // the field is left unchanged.
                    return;
                }
                break;
            }
            case R.id.reduce2: {
                num2--;
                if (judgeValue(num2, 1)) {
                    ((EditText) findViewById(R.id.input2)).setText(""+num2);
                } else {
                    return;
                }
                break;
            }
            case R.id.plus1:
                num1++;
                if (judgeValue(num1, 0)) {
                    ((EditText) findViewById(R.id.input1)).setText(""+num1);
                } else {
                    return;
                }
                break;
            case R.id.plus2:
                num2++;
                if (judgeValue(num2, 1)) {
                    ((EditText) findViewById(R.id.input2)).setText(""+num2);
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Tests num against both bounds of parameter i, inclusive at each end; it shows a toast and
     * returns false when outside.
     */
    private boolean judgeValue(int num, int i) {
        // A value equal to either bound is accepted; only values strictly below the minimum or
        // above the maximum are rejected.
        if (num < minRange.get(i) || num > maxRange.get(i)) {
            Toast.makeText(this, R.string.noy_in_range, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
