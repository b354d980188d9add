/*
 * Lets the user edit the eight MA indicator parameters and their eight display switches, then
 * stores them through IndicatorConfigService and applies them through IndicatorSettingUtil.
 * onCreate loads the stored values, falling back to resource defaults when they are absent or have
 * a different length, and loads the per-field ranges before the toolbar and views read them.
 * EditTextCheckUtil writes a per-field validity list into isAllowRange. saveParams refuses an
 * explicit save while any field is invalid, but when leaving through the toolbar it resets invalid
 * fields to the loaded values and saves. Only reset and save are clickable here; there are no step
 * buttons.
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

public class MASettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {

    /**
     * Values loaded once at start, with a stored list replaced by the defaults when its length
     * differs. saveParams restores invalid fields from this list, and it is not refreshed after a
     * save.
     */
    private List<Integer> maParams;
    /**
     * Display flags parallel to maParams. A value of 1 shows the matching switch checked, and any
     * other value shows it unchecked.
     */
    private List<Integer> maDisplay;
    /**
     * Inclusive per-index bounds from resources for input1 to input8. They are shared by the
     * labels and the input checker, and initRangeView needs at least eight entries in each.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;
    /**
     * One validity flag per input. It is pre-filled with true so saveParams can index all eight
     * entries before the checker reports, and each report then replaces the contents.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists must be loaded before initToolBar and initView, because the back-arrow save,
        // the field values and the range labels all read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masetting);
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        initViewDisplay(maParams,maDisplay);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // All eight inputs are registered with the same min/max lists used for the labels, so the
        // checker's verdicts match the ranges the user sees.
        EditTextCheckUtil.getInstance().addAllEditText(
                (EditText) findViewById(R.id.input1),
                (EditText) findViewById(R.id.input2),
                (EditText) findViewById(R.id.input3),
                (EditText) findViewById(R.id.input4),
                (EditText) findViewById(R.id.input5),
                (EditText) findViewById(R.id.input6),
                (EditText) findViewById(R.id.input7),
                (EditText) findViewById(R.id.input8))
                .setParameterRange(minRange,maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> list) {
                        // Clearing and refilling keeps the same list instance, with its size
                        // following the checker's report.
                        isAllowRange.clear();
                        isAllowRange.addAll(list);
                    }
                });
    }

    /**
     * Appends each field's allowed range to its layout label. For example, a label "MA1" with min
     * 1 and max 250 becomes "MA1(1-250)". It runs once from initView, since a second call would
     * append again.
     */
    private void initRangeView() {
        TextView tv_range1 = (TextView) findViewById(R.id.range1);
        tv_range1.setText(tv_range1.getText().toString() + "(" +
                String.valueOf(minRange.get(0)) + "-" +
                String.valueOf(maxRange.get(0)) + ")");
        TextView tv_range2 = (TextView) findViewById(R.id.range2);
        tv_range2.setText(tv_range2.getText().toString() + "(" +
                String.valueOf(minRange.get(1)) + "-" +
                String.valueOf(maxRange.get(1)) + ")");
        TextView tv_range3 = (TextView) findViewById(R.id.range3);
        tv_range3.setText(tv_range3.getText().toString() + "(" +
                String.valueOf(minRange.get(2)) + "-" +
                String.valueOf(maxRange.get(2)) + ")");
        TextView tv_range4 = (TextView) findViewById(R.id.range4);
        tv_range4.setText(tv_range4.getText().toString() + "(" +
                String.valueOf(minRange.get(3)) + "-" +
                String.valueOf(maxRange.get(3)) + ")");
        TextView tv_range5 = (TextView) findViewById(R.id.range5);
        tv_range5.setText(tv_range5.getText().toString() + "(" +
                String.valueOf(minRange.get(4)) + "-" +
                String.valueOf(maxRange.get(4)) + ")");
        TextView tv_range6 = (TextView) findViewById(R.id.range6);
        tv_range6.setText(tv_range6.getText().toString() + "(" +
                String.valueOf(minRange.get(5)) + "-" +
                String.valueOf(maxRange.get(5)) + ")");
        TextView tv_range7 = (TextView) findViewById(R.id.range7);
        tv_range7.setText(tv_range7.getText().toString() + "(" +
                String.valueOf(minRange.get(6)) + "-" +
                String.valueOf(maxRange.get(6)) + ")");
        TextView tv_range8 = (TextView) findViewById(R.id.range8);
        tv_range8.setText(tv_range8.getText().toString() + "(" +
                String.valueOf(minRange.get(7)) + "-" +
                String.valueOf(maxRange.get(7)) + ")");

    }

    /**
     * Writes eight values into the inputs and eight flags into the switches. Both lists need at
     * least eight entries, which is why initParamsAndValues checks their lengths first.
     */
    private void initViewDisplay(List<Integer> params,List<Integer> display) {
        ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(params.get(1)));
        ((EditText) findViewById(R.id.input3)).setText(""+String.valueOf(params.get(2)));
        ((EditText) findViewById(R.id.input4)).setText(""+String.valueOf(params.get(3)));
        ((EditText) findViewById(R.id.input5)).setText(""+String.valueOf(params.get(4)));
        ((EditText) findViewById(R.id.input6)).setText(""+String.valueOf(params.get(5)));
        ((EditText) findViewById(R.id.input7)).setText(""+String.valueOf(params.get(6)));
        ((EditText) findViewById(R.id.input8)).setText(""+String.valueOf(params.get(7)));

        ((Switch) findViewById(R.id.selected1)).setChecked(display.get(0)==1);
        ((Switch) findViewById(R.id.selected2)).setChecked(display.get(1)==1);
        ((Switch) findViewById(R.id.selected3)).setChecked(display.get(2)==1);
        ((Switch) findViewById(R.id.selected4)).setChecked(display.get(3)==1);
        ((Switch) findViewById(R.id.selected5)).setChecked(display.get(4)==1);
        ((Switch) findViewById(R.id.selected6)).setChecked(display.get(5)==1);
        ((Switch) findViewById(R.id.selected7)).setChecked(display.get(6)==1);
        ((Switch) findViewById(R.id.selected8)).setChecked(display.get(7)==1);
    }

    private void initParamsAndValues() {
        // The stored lists are checked one at a time against the length of the default arrays. For
        // example, a stored params list of 6 entries is replaced by the defaults while a stored
        // display list of the right length is kept. This stops the fixed index reads from going
        // past the end of a shorter list.
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("ma")){
            maParams = IndicatorConfigService.getIndicatorConfig(this).get("ma").getParams();
            maDisplay = IndicatorConfigService.getIndicatorConfig(this).get("ma").getDisplay();
            if (maParams.size() != Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.ma_default_params))).size()){
                maParams = Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.ma_default_params)));
            }
            if (maDisplay.size() != Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.ma_default_display))).size()){
                maDisplay = Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.ma_default_display)));
            }
        }else {
            maParams = Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.ma_default_params)));
            maDisplay = Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.ma_default_display)));
        }
        // The loop variable is unused. isAllowRange is sized after the length check, so it matches
        // the possibly replaced maParams.
        for (int p:maParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.ma_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.ma_params_range_max)));
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar!=null){
            toolbar.setTitle(R.string.ma_params_setting);
            setSupportActionBar(toolbar);
            if (getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // The back arrow saves with isJustQuit set to true, so no toast is shown and invalid
            // fields do not block leaving, and then it finishes the activity.
            toolbar.setNavigationOnClickListener(v -> {
                saveParams(true);
                finish();
            });
        }
    }

    @Override
    protected void saveParams(boolean isJustQuit) {
        // A save from the button with any invalid field shows a toast and returns before anything
        // is written. When just quitting, the code continues to the reset below.
        if (isAllowRange.contains(false)){
            if (!isJustQuit){
                Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Map<String,IndicatorConfigInfo> indicatorInfoMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> params = new ArrayList<>();
        List<Integer> display = new ArrayList<>();

        // Each invalid field is set back to its loaded value before parsing, so the stored list
        // gets that value instead of the rejected text. Fields that were accepted keep what the
        // user typed.
        if (!isAllowRange.get(0)){
            ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(maParams.get(0)));
        }
        if (!isAllowRange.get(1)){
            ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(maParams.get(1)));
        }
        if (!isAllowRange.get(2)){
            ((EditText) findViewById(R.id.input3)).setText(""+String.valueOf(maParams.get(2)));
        }
        if (!isAllowRange.get(3)){
            ((EditText) findViewById(R.id.input4)).setText(""+String.valueOf(maParams.get(3)));
        }
        if (!isAllowRange.get(4)){
            ((EditText) findViewById(R.id.input5)).setText(""+String.valueOf(maParams.get(4)));
        }
        if (!isAllowRange.get(5)){
            ((EditText) findViewById(R.id.input6)).setText(""+String.valueOf(maParams.get(5)));
        }
        if (!isAllowRange.get(6)){
            ((EditText) findViewById(R.id.input7)).setText(""+String.valueOf(maParams.get(6)));
        }
        if (!isAllowRange.get(7)){
            ((EditText) findViewById(R.id.input8)).setText(""+String.valueOf(maParams.get(7)));
        }
        // The eight inputs are read in order, so index i of the saved list matches input i+1 and
        // range index i.
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input3)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input4)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input5)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input6)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input7)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input8)).getText().toString()));

        // Each switch is stored as 1 when checked and 0 otherwise, the same encoding that
        // initViewDisplay reads back.
        display.add((((Switch)(findViewById(R.id.selected1))).isChecked())?1:0);
        display.add((((Switch)(findViewById(R.id.selected2))).isChecked())?1:0);
        display.add((((Switch)(findViewById(R.id.selected3))).isChecked())?1:0);
        display.add((((Switch)(findViewById(R.id.selected4))).isChecked())?1:0);
        display.add((((Switch)(findViewById(R.id.selected5))).isChecked())?1:0);
        display.add((((Switch)(findViewById(R.id.selected6))).isChecked())?1:0);
        display.add((((Switch)(findViewById(R.id.selected7))).isChecked())?1:0);
        display.add((((Switch)(findViewById(R.id.selected8))).isChecked())?1:0);
        // A new entry replaces the "ma" key while the other indicators in the map are kept. The
        // whole map is then written back before the lists are passed to IndicatorSettingUtil.
        IndicatorConfigInfo info = new IndicatorConfigInfo();
        info.setIndicatorName("MA");
        info.setParams(params);
        info.setDisplay(display);
        indicatorInfoMap.put("ma",info);
        IndicatorConfigService.setIndicatorConfig(this,indicatorInfoMap);
        IndicatorSettingUtil.setMA(info.getParams(),info.getDisplay());
        if (!isJustQuit){
            Toast.makeText(this, R.string.parameters_saved_successful,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recover_default:
                // Reset only refills the eight fields and switches from the default arrays;
                // nothing is stored until save or the back arrow is used.
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.ma_default_params))),
                        Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.ma_default_display))));
                break;
            case R.id.save:
                saveParams(false);
                break;
        }
    }
}
