/*
 * Lets the user edit the two VR indicator parameters, either by typing or with plus and minus
 * buttons, and store them. onCreate loads the stored "vr" entry, or the resource defaults, plus
 * the per-parameter bounds. It fills both inputs, labels the bounds and registers
 * EditTextCheckUtil, whose listener keeps isAllowRange current. Each step button reads both
 * fields, moves one of them by 1 and writes it back only if judgeValue accepts the result.
 * saveParams, from the save button or the back arrow, rebuilds the params list, puts it under "vr"
 * in the shared config map, stores the map and hands the list to IndicatorSettingUtil.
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

public class VrSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener{

    /**
     * Values loaded at start. On the back-arrow path, an out-of-range field is reset to the
     * matching entry here before saving.
     */
    private List<Integer> vrParams;
    /**
     * Bounds per index, 0 for input1 and 1 for input2, used by EditTextCheckUtil, the range labels
     * and judgeValue.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;
    /**
     * One flag per input. It is seeded true per parameter so an unedited screen can be saved, then
     * replaced by the list from EditTextCheckUtil on each check.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_setting);
        // Must run before initView, which reads vrParams and both range lists; the layout is set
        // first so findViewById works.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        initViewDisplay(vrParams);
        initRangeView();
        // Registers this activity for all six buttons; onClick tells them apart by view id.
        findViewById(R.id.recover_default).setOnClickListener( this );
        findViewById(R.id.save).setOnClickListener( this );
        findViewById(R.id.reduce1).setOnClickListener( this );
        findViewById(R.id.plus1).setOnClickListener( this );
        findViewById(R.id.reduce2).setOnClickListener( this );
        findViewById(R.id.plus2).setOnClickListener( this );
        EditTextCheckUtil.getInstance()
                .addAllEditText((EditText) findViewById(R.id.input1), (EditText) findViewById(R.id.input2))
                .setParameterRange(minRange, maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> isAllowList) {
                        // The list is cleared first so it holds exactly the flags from the latest
                        // check, one per input in field order.
                        isAllowRange.clear();
                        isAllowRange.addAll(isAllowList);
                    }
                });
    }

    private void initRangeView() {
        TextView rangeView;
        rangeView = findViewById(R.id.range1);
        // Appends the bounds to the label's own text: "N" with bounds 3 and 300 becomes
        // "N(3-300)". A second call would append again.
        String range1 = rangeView.getText().toString() + "(" + String.valueOf(minRange.get(0))
                + "-" + String.valueOf(maxRange.get(0)) + ")";
        rangeView.setText(range1);
        rangeView = findViewById(R.id.range2);
        String range2 = rangeView.getText().toString() + "(" + String.valueOf(minRange.get(1))
                + "-" + String.valueOf(maxRange.get(1)) + ")";
        rangeView.setText(range2);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar!=null){
            toolbar.setTitle(R.string.vr_params_setting);
            setSupportActionBar(toolbar);
            if(getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Saving with isNav true skips the range block and the success toast, then the screen
            // closes.
            toolbar.setNavigationOnClickListener(v -> {
                saveParams(true);
                finish();
            });
        }
    }

    private void initParamsAndValues() {
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("vr")) {
            vrParams = IndicatorConfigService.getIndicatorConfig(this).get("vr").getParams();
        } else {
            // With no stored entry, the default resource array is used.
            vrParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.vr_default_params)));
        }
        for (int param: vrParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.vr_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.vr_params_range_max)));
    }

    private void initViewDisplay(List<Integer> paramsArray) {
        ((EditText)findViewById(R.id.input1)).setText(paramsArray.get(0) + "");
        ((EditText)findViewById(R.id.input2)).setText(paramsArray.get(1) + "");
    }

    @Override
    protected void saveParams(boolean isNav) {
        // The save button refuses when any input is flagged out of range; the back arrow goes on.
        if (isAllowRange.contains(false) && !isNav) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, IndicatorConfigInfo> indicatorConfigMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> newParams = new ArrayList<>();
        // A false flag only gets this far on the back-arrow path; the loaded value replaces the
        // text so the parse below stores a known value.
        if (!isAllowRange.get(0)) {
            ((EditText)findViewById(R.id.input1)).setText(vrParams.get(0) + "");
        }
        if (!isAllowRange.get(1)) {
            ((EditText)findViewById(R.id.input2)).setText(vrParams.get(1) + "");
        }
        newParams.add(Integer.parseInt(((EditText)findViewById(R.id.input1)).getText().toString()));
        newParams.add(Integer.parseInt(((EditText)findViewById(R.id.input2)).getText().toString()));
        IndicatorConfigInfo indicatorInfo = new IndicatorConfigInfo();
        // VR has no display list; only the params go into the config entry and to
        // IndicatorSettingUtil.
        indicatorInfo.setIndicatorName("VR");
        indicatorInfo.setParams(newParams);
        indicatorConfigMap.put("vr", indicatorInfo);
        // The whole map is written back, so the entries of other indicators are kept.
        IndicatorConfigService.setIndicatorConfig(this, indicatorConfigMap);
        IndicatorSettingUtil.setVR(indicatorInfo.getParams());
        if (!isNav) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are parsed on every click, even for save or recover default, so the step
        // cases start from the current text.
        int value1 = parseField(((EditText)findViewById(R.id.input1)).getText().toString());
        int value2 = parseField(((EditText)findViewById(R.id.input2)).getText().toString());
        switch (v.getId()) {
            case R.id.recover_default:
                List<Integer> defaultParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.vr_default_params)));
                // Only the inputs change; nothing is stored until a save.
                initViewDisplay(defaultParams);
                break;
            case R.id.plus1:
                // Pre-increment, then check. With an upper bound of 100 and 100 in input1, value1
                // becomes 101, judgeValue shows a toast and returns false, and the field keeps
                // 100.
                if (!judgeValue(++value1, 0)) {
                    return;
                }
                ((EditText)findViewById(R.id.input1)).setText(value1 + "");
                break;
            case R.id.reduce1:
                if (!judgeValue(--value1, 0)) {
                    return;
                }
                ((EditText)findViewById(R.id.input1)).setText(value1 + "");
                break;
            case R.id.plus2:
                if (!judgeValue(++value2, 1)) {
                    return;
                }
                ((EditText)findViewById(R.id.input2)).setText(value2 + "");
                break;
            case R.id.reduce2:
                if (!judgeValue(--value2, 1)) {
                    return;
                }
                ((EditText)findViewById(R.id.input2)).setText(value2 + "");
                break;
            case R.id.save:
                saveParams(false);
                break;
        }
    }

    /**
     * Inclusive check against the bounds at the given index. It shows a toast and returns false
     * when the value is outside them; the caller then leaves the field unchanged.
     */
    private boolean judgeValue(int value, int index) {
        if (value < minRange.get(index) || value > maxRange.get(index)) {
            Toast.makeText(this, R.string.noy_in_range, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
