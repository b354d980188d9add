/*
 * Edits the three integer parameters and two on/off display flags of the KD indicator. Values come
 * from the stored indicator config under key "kd", or from resource defaults when that key is
 * missing. Plus/minus buttons step a field only while the result stays inside its resource
 * min/max. EditTextCheckUtil reports each field's validity into isAllowRange, and saveParams reads
 * it. Save shows messages and refuses invalid input. Leaving through the toolbar saves silently,
 * first resetting invalid fields to the loaded values, then writes the config and passes the new
 * values to IndicatorSettingUtil.setKD.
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

/**
 * KD参数设置界面
 */
public class KdSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {

    /**
     * Values loaded at startup, with index i matching input(i+1); they are never reassigned after
     * loading, so they stay the fallback for invalid fields.
     */
    private List<Integer> kdParams;
    /**
     * Display flags where 1 means switched on, for the two switches.
     */
    private List<Integer> kdDisplay;
    /**
     * One validity flag per input field, all true until EditTextCheckUtil first reports.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();
    /**
     * Parallel min and max bounds, indexed like kdParams, used for labels and for plus/minus
     * checks.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kd_setting);;

        initParamsAndValues();
        initToolBar();
        initView();
    }

    /**
     * initParamsAndValues must have run first, because this reads kdParams, kdDisplay and the
     * range lists.
     */
    private void initView() {
        initViewDisplay(kdParams, kdDisplay);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.reduce1).setOnClickListener(this);
        findViewById(R.id.reduce2).setOnClickListener(this);
        findViewById(R.id.reduce3).setOnClickListener(this);
        findViewById(R.id.plus1).setOnClickListener(this);
        findViewById(R.id.plus2).setOnClickListener(this);
        findViewById(R.id.plus3).setOnClickListener(this);
        // Registers the three inputs with the same min/max resource arrays, and whenever the util
        // reports, it replaces isAllowRange with its list.
        EditTextCheckUtil.getInstance()
                .addAllEditText((EditText) findViewById(R.id.input1),(EditText)findViewById(R.id.input2),(EditText)findViewById(R.id.input3))
                .setParameterRange(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.kd_params_range_min))),
                        Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.kd_params_range_max))))
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> isAllow) {
                        isAllowRange.clear();
                        isAllowRange.addAll(isAllow);
                    }
                });
    }
    /**
     * Adds the range to each label's existing text, so a label "N" with min 1 and max 100 becomes
     * "N(1-100)"; calling it twice would add the range again.
     */
    private void initRangeView() {
        TextView textView = (TextView) findViewById(R.id.range1);
        textView.setText(textView.getText().toString() + "(" + String.valueOf(minRange.get(0)) +  "-" + String.valueOf(maxRange.get(0)) + ")");
        textView = (TextView) findViewById(R.id.range2);
        textView.setText(textView.getText().toString() + "(" + String.valueOf(minRange.get(1)) +  "-" + String.valueOf(maxRange.get(1)) + ")");
        textView = (TextView) findViewById(R.id.range3);
        textView.setText(textView.getText().toString() + "(" + String.valueOf(minRange.get(2)) +  "-" + String.valueOf(maxRange.get(2)) + ")");
    }

    /**
     * A switch is on only when its display value equals 1, so any other value such as 0 or 2
     * leaves it off.
     */
    private void initViewDisplay(List<Integer> params, List<Integer> display) {
        ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(params.get(1)));
        ((EditText) findViewById(R.id.input3)).setText("" + String.valueOf(params.get(2)));
        ((Switch) findViewById(R.id.selected1)).setChecked(display.get(0) == 1);
        ((Switch) findViewById(R.id.selected2)).setChecked(display.get(1) == 1);

    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.kd_params_setting);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // Passes true so the save runs even with invalid fields and shows no message.
            toolbar.setNavigationOnClickListener(view -> {
                saveParams(true);
                finish();
            });
        }
    }

    /**
     * The stored map is fetched up to three times here, and an existing "kd" entry supplies both
     * lists; otherwise both come from the default arrays.
     */
    private void initParamsAndValues() {
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("kd")) {
            kdParams = IndicatorConfigService.getIndicatorConfig(this).get("kd").getParams();
            kdDisplay = IndicatorConfigService.getIndicatorConfig(this).get("kd").getDisplay();
        } else {
            kdParams = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.kd_default_params)));
            kdDisplay = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.kd_default_display)));
        }
        // Adds one true per parameter, giving three entries so saveParams can read indexes 0 to 2
        // before any validity report.
        for(int i : kdParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.kd_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.kd_params_range_max)));
    }

    @Override
    protected void saveParams(boolean isBackOrHome) {
        // Only the Save button refuses invalid input; the toolbar path falls through and repairs
        // the fields instead.
        if (isAllowRange.contains(false) && !isBackOrHome) {
            Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, IndicatorConfigInfo> configMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> newParams = new ArrayList<>();
        // Out-of-range inputs fall back to the previously stored values
        if (!isAllowRange.get(0)) {
            ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(kdParams.get(0)));
        }
        if (!isAllowRange.get(1)) {
            ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(kdParams.get(1)));
        }
        if (!isAllowRange.get(2)) {
            ((EditText) findViewById(R.id.input3)).setText("" + String.valueOf(kdParams.get(2)));
        }

        // Parses the field text after any resets, so the stored values are what the user sees.
        newParams.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        newParams.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
        newParams.add(Integer.parseInt(((EditText) findViewById(R.id.input3)).getText().toString()));
        List<Integer> newDisplay = new ArrayList<>();
        newDisplay.add(((Switch) findViewById(R.id.selected1)).isChecked() ? 1: 0);
        newDisplay.add(((Switch) findViewById(R.id.selected2)).isChecked() ? 1: 0);
        // The new entry replaces any earlier "kd" entry in the map, and then the whole map is
        // written back.
        IndicatorConfigInfo indicatorConfigInfo = new IndicatorConfigInfo();
        indicatorConfigInfo.setIndicatorName("KD");
        indicatorConfigInfo.setParams(newParams);
        indicatorConfigInfo.setDisplay(newDisplay);
        configMap.put("kd", indicatorConfigInfo);
        IndicatorConfigService.setIndicatorConfig(this, configMap);
        // Passes the new values to IndicatorSettingUtil as well as storing them.
        IndicatorSettingUtil.setKD(indicatorConfigInfo.getParams(), indicatorConfigInfo.getDisplay());
        if (!isBackOrHome) {
            Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Reads all three fields on every click, even for Save or restore; an empty field counts
        // as 0, so pressing plus on an empty field tries 1.
        int number1 = 0;
        if (!((EditText) findViewById(R.id.input1)).getText().toString().equals("")) {
            number1 = parseField(((EditText) findViewById(R.id.input1)).getText().toString());
        }
        int number2 = 0;
        if (!((EditText) findViewById(R.id.input2)).getText().toString().equals("")) {
            number2 = parseField(((EditText) findViewById(R.id.input2)).getText().toString());
        }
        int number3 = 0;
        if (!((EditText) findViewById(R.id.input3)).getText().toString().equals("")) {
            number3 = parseField(((EditText) findViewById(R.id.input3)).getText().toString());
        }
        switch (v.getId()) {
            case R.id.reduce1:
                number1--;
                // If the new value is out of range, the field keeps its old text and a toast is
                // shown; for example, with a minimum of 2 and the field at 2, pressing reduce
                // gives 1 and is rejected.
                if (!judgeValue(number1, 0)) return;
                ((EditText) findViewById(R.id.input1)).setText("" + number1);
                break;
            case R.id.reduce2:
                number2--;
                if (!judgeValue(number2, 1)) return;
                ((EditText) findViewById(R.id.input2)).setText("" + number2);
                break;
            case R.id.reduce3:
                number3--;
                if (!judgeValue(number3, 2)) return;
                ((EditText) findViewById(R.id.input3)).setText("" + number3);
                break;
            case R.id.plus1:
                number1++;
                if (!judgeValue(number1, 0)) return;
                ((EditText) findViewById(R.id.input1)).setText("" + number1);
                break;
            case R.id.plus2:
                number2++;
                if (!judgeValue(number2, 1)) return;
                ((EditText) findViewById(R.id.input2)).setText("" + number2);
                break;
            case R.id.plus3:
                number3++;
                if (!judgeValue(number3, 2)) return;
                ((EditText) findViewById(R.id.input3)).setText("" + number3);
                break;
            // Refills the views only; nothing is stored until the user saves or leaves.
            case R.id.recover_default:
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.kd_default_params))), Arrays.asList(ArrayUtils.toWrapperArray(getResources().getIntArray(R.array.kd_default_display))));
                break;
            case R.id.save:
                saveParams(false);
                break;
        }
    }

    /**
     * Bounds are inclusive, so num equal to its min or max passes.
     */
    private boolean judgeValue(int num, int index) {
        if (num < minRange.get(index) || num > maxRange.get(index)) {
            Toast.makeText(this, R.string.noy_in_range, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
