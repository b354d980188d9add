/*
 * Lets the user view, step and store the single SOBV parameter, with no display switches. onCreate
 * loads the stored "sobv" entry or the resource default, then fills the input and range label and
 * wires the buttons and EditTextCheckUtil. saveParams writes an IndicatorConfigInfo holding only
 * params under "sobv" and passes it to IndicatorSettingUtil.setSOBV. The plus and minus buttons
 * move the value by one inside the inclusive range.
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

public class SobvSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {
    /**
     * Holds the in-range flag for input1, seeded with true and replaced by each EditTextCheckUtil
     * report.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();
    /**
     * Value loaded at start, written back into the field when a back save finds the field out of
     * range.
     */
    private List<Integer> sobvParams;
    private List<Integer> minRange;
    private List<Integer> maxRange;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobv_setting);
        // Runs before initView, which reads sobvParams, minRange and maxRange.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        initViewDisplay(sobvParams);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.reduce1).setOnClickListener(this);
        findViewById(R.id.plus1).setOnClickListener(this);

        // Only one field is registered, so saveParams reads the reported list at index 0.
        EditTextCheckUtil.getInstance()
                .addAllEditText((EditText) findViewById(R.id.input1))
                .setParameterRange(minRange, maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> isAllowList) {
                        isAllowRange.clear();
                        isAllowRange.addAll(isAllowList);
                    }
                });
    }

    /**
     * Appends "(min-max)" to the label text: "N" with min 1 and max 500 becomes "N(1-500)".
     */
    private void initRangeView() {
        TextView rangeView1 = findViewById(R.id.range1);
        rangeView1.setText(rangeView1.getText().toString()
                + "(" + String.valueOf(minRange.get(0)) + "-" +String.valueOf(maxRange.get(0)) + ")");
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.sobv_params_setting);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Saves with isBack true, which skips the range check, then closes the screen.
            toolbar.setNavigationOnClickListener((navigationView) -> {
                saveParams(true);
                finish();
            });
        }
    }

    /**
     * A stored entry wins; otherwise a fixed-size list is built from the sobv default array.
     */
    private void initParamsAndValues() {
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey(
                "sobv")) {
            sobvParams = IndicatorConfigService.getIndicatorConfig(this)
                    .get("sobv")
                    .getParams();
        } else {
            sobvParams = Arrays.asList(ArrayUtils.toWrapperArray(
                    getResources().getIntArray(R.array.sobv_default_params)));
        }
        // Seeds isAllowRange with one true per parameter, so saveParams can read index 0 before
        // any report arrives.
        for(int i : sobvParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(
                getResources().getIntArray(R.array.sobv_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(
                getResources().getIntArray(R.array.sobv_params_range_max)));
    }

    private void initViewDisplay(List<Integer> params) {
        ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(params.get(0)));
    }

    @Override
    protected void saveParams(boolean isBack) {
        // An explicit save needs a valid field; a back save falls through to the reset below.
        if (isAllowRange.contains(false) && !isBack) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, IndicatorConfigInfo> infoMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> params = new ArrayList<>();
        if (!isAllowRange.get(0)) {
            ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(sobvParams.get(0)));
        }
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));

        // No display list is set on this config; only params are stored and applied.
        IndicatorConfigInfo config = new IndicatorConfigInfo();
        config.setIndicatorName("SOBV");
        config.setParams(params);
        infoMap.put("sobv", config);
        IndicatorConfigService.setIndicatorConfig(this, infoMap);
        IndicatorSettingUtil.setSOBV(config.getParams());
        if (!isBack) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // An empty field counts as 0, so plus on an empty input gives 1 when that is in range.
        int param;
        if (!((EditText) findViewById(R.id.input1)).getText().toString().equals("")) {
            param = parseField(((EditText) findViewById(R.id.input1)).getText().toString());
        } else {
            param = 0;
        }
        // With input "10" and min 1, reduce1 writes "9"; at "1" it computes 0, judgeValue shows a
        // toast and returns false, and the field stays unchanged. Restoring defaults only refills
        // the input and stores nothing.
        switch (view.getId()) {
            case R.id.recover_default:
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.sobv_default_params))));
                break;
            case R.id.save:
                saveParams(false);
                break;
            case R.id.reduce1:
                param--;
                if(!judgeValue(param,0)) {
                    return;
                }
                ((EditText) findViewById(R.id.input1)).setText("" + param);
                break;
            case R.id.plus1:
                param += 1;
                if(!judgeValue(param,0)) {
                    return;
                }
                ((EditText) findViewById(R.id.input1)).setText("" + param);
                break;
        }
    }
    
    /**
     * pos picks the bound pair, and both bounds are inclusive; a value outside them shows a toast
     * and returns false.
     */
    private boolean judgeValue(int param,int pos) {
        if(param < minRange.get(pos) || param > maxRange.get(pos)) {
            Toast.makeText(this, R.string.noy_in_range,Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
