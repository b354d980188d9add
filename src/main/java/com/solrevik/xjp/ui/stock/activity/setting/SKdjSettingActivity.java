/*
 * Lets the user view, step and store the two SKDJ parameters and their two display switches.
 * onCreate loads the stored "skdj" entry from IndicatorConfigService, or the resource defaults if
 * there is none, builds the range lists, then fills the inputs and range labels and wires the
 * buttons. EditTextCheckUtil reports per-field range flags into isAllowRange, and saveParams
 * checks them before writing a new IndicatorConfigInfo to the service and to IndicatorSettingUtil.
 * The plus and minus buttons move a field by one but refuse to leave its inclusive min-max range.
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

public class SKdjSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener{
    /**
     * One flag per input field, true while that field's value is in range; seeded with true in
     * initParamsAndValues and replaced wholesale by the EditTextCheckUtil listener.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();
    /**
     * Parameter values as loaded at start; saveParams writes them back into any field flagged out
     * of range.
     */
    private List<Integer> skdjParams;
    private List<Integer> skdjDisplay;
    /**
     * Inclusive per-field bounds from resources, indexed like the inputs: 0 for input1, 1 for
     * input2.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skdj_setting);
        // Must run before initView, because initViewDisplay and initRangeView read skdjParams,
        // skdjDisplay, minRange and maxRange.
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        initViewDisplay(skdjParams,skdjDisplay);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.reduce1).setOnClickListener(this);
        findViewById(R.id.reduce2).setOnClickListener(this);
        findViewById(R.id.plus1).setOnClickListener(this);
        findViewById(R.id.plus2).setOnClickListener(this);

        // Watches both inputs against the same resource range arrays that back minRange and
        // maxRange; every report replaces isAllowRange, so saveParams sees the latest validity of
        // each field.
        EditTextCheckUtil.getInstance()
                .addAllEditText((EditText) findViewById(R.id.input1),
                        (EditText) findViewById(R.id.input2))
                .setParameterRange(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.skdj_params_range_min))),
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.skdj_params_range_max))))
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> isAllowList) {
                        isAllowRange.clear();
                        isAllowRange.addAll(isAllowList);
                    }
                });
    }

    /**
     * Appends the allowed span to each label's existing text, so a label "N" with min 2 and max 90
     * becomes "N(2-90)"; because it appends, it runs once, from initView.
     */
    private void initRangeView() {
        TextView rangeView1 = findViewById(R.id.range1);
        rangeView1.setText(rangeView1.getText().toString()
                + "(" + String.valueOf(minRange.get(0)) + "-" +String.valueOf(maxRange.get(0)) + ")");
        TextView rangeView2 = findViewById(R.id.range2);
        rangeView2.setText(rangeView2.getText().toString()
                + "(" + String.valueOf(minRange.get(1)) + "-" +String.valueOf(maxRange.get(1)) + ")");
    }

    /**
     * A display value of 1 checks a switch and any other value leaves it unchecked. The
     * restore-defaults button also calls this, so restoring changes only the views and stores
     * nothing.
     */
    private void initViewDisplay(List<Integer> params, List<Integer> dispalay) {
        ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(params.get(1)));
        ((Switch) findViewById(R.id.selected1)).setChecked((dispalay.get(0) == 1) ? true : false);
        ((Switch) findViewById(R.id.selected2)).setChecked((dispalay.get(1) == 1) ? true : false);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.skdj_params_setting);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Leaving through the navigation icon saves with isBack true, so the range check is
            // skipped and the screen closes even with invalid input.
            toolbar.setNavigationOnClickListener((navigationView) -> {
                saveParams(true);
                finish();
            });
        }
    }

    private void initParamsAndValues() {
        // A stored "skdj" entry wins over the resource defaults; the fallback lists come from
        // Arrays.asList and are fixed-size.
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey(
                "skdj")) {
            skdjParams = IndicatorConfigService.getIndicatorConfig(this)
                    .get("skdj")
                    .getParams();
            skdjDisplay = IndicatorConfigService.getIndicatorConfig(this)
                    .get("skdj")
                    .getDisplay();
        } else {
            skdjParams = Arrays.asList(ArrayUtils.toWrapperArray(
                    getResources().getIntArray(R.array.skdj_default_params)));
            skdjDisplay = Arrays.asList(ArrayUtils.toWrapperArray(
                    getResources().getIntArray(R.array.skdj_default_display)));
        }
        // Gives isAllowRange one true per parameter, so saveParams can index it before the check
        // utility has reported anything.
        for(int i : skdjParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(
                getResources().getIntArray(R.array.skdj_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(
                getResources().getIntArray(R.array.skdj_params_range_max)));
    }

    @Override
    protected void saveParams(boolean isBack) {
        // An explicit save is refused while any field is out of range; a back save passes through
        // and falls back per field below.
        if (isAllowRange.contains(false) && !isBack) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, IndicatorConfigInfo> infoMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> params = new ArrayList<>();
        // Resets an out-of-range field to its loaded value before parsing: with min 2, "1" typed
        // and 9 loaded, a back save stores 9 for that field.
        if (!isAllowRange.get(0)) {
            ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(skdjParams.get(0)));
        }
        if (!isAllowRange.get(1)) {
            ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(skdjParams.get(1)));
        }
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));

        List<Integer> display = new ArrayList<>();
        display.add(((Switch)findViewById(R.id.selected1)).isChecked() ? 1 : 0);
        display.add(((Switch)findViewById(R.id.selected2)).isChecked() ? 1 : 0);
        // The whole "skdj" entry is replaced, the full map is persisted, and the same lists are
        // pushed to IndicatorSettingUtil.
        IndicatorConfigInfo config = new IndicatorConfigInfo();
        config.setIndicatorName("skdj");
        config.setParams(params);
        config.setDisplay(display);
        infoMap.put("skdj", config);
        IndicatorConfigService.setIndicatorConfig(this, infoMap);
        IndicatorSettingUtil.setSKdj(config.getParams(), config.getDisplay());
        if (!isBack) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Both fields are read on every click, and an empty field counts as 0, so plus on an empty
        // input1 yields 1 if that is in range.
        int param1;
        if (!((EditText) findViewById(R.id.input1)).getText().toString().equals("")) {
            param1 = parseField(((EditText) findViewById(R.id.input1)).getText().toString());
        } else {
            param1 = 0;
        }
        int param2;
        if (!((EditText) findViewById(R.id.input2)).getText().toString().equals("")) {
            param2 = parseField(((EditText) findViewById(R.id.input2)).getText().toString());
        } else {
            param2 = 0;
        }
        // A step case changes only the pressed field: with input1 at "5" and min 2, reduce1 writes
        // "4"; at "2" it computes 1, judgeValue shows a toast, and the field stays "2".
        switch (view.getId()) {
            case R.id.recover_default:
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.skdj_default_params))),
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.skdj_default_display))));
                break;
            case R.id.save:
                saveParams(false);
                break;
            case R.id.reduce1:
                param1--;
                if(!judgeValue(param1,0)) {
                    return;
                }
                ((EditText) findViewById(R.id.input1)).setText("" + param1);
                break;
            case R.id.reduce2:
                param2--;
                if(!judgeValue(param2,1)) {
                    return;
                }
                ((EditText) findViewById(R.id.input2)).setText("" + param2);
                break;
            case R.id.plus1:
                param1 += 1;
                if(!judgeValue(param1,0)) {
                    return;
                }
                ((EditText) findViewById(R.id.input1)).setText("" + param1);
                break;
            case R.id.plus2:
                param2 += 1;
                if(!judgeValue(param2,1)) {
                    return;
                }
                ((EditText) findViewById(R.id.input2)).setText("" +param2);
                break;
        }
    }

    /**
     * Checks param against the inclusive bounds at index pos and shows a toast when it falls
     * outside them.
     */
    private boolean judgeValue(int param,int pos) {
        if(param < minRange.get(pos) || param > maxRange.get(pos)) {
            Toast.makeText(this, R.string.noy_in_range,Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
