/*
 * Lets the user edit the three KDJ indicator parameters and their three display switches, then
 * stores them through IndicatorConfigService and applies them through IndicatorSettingUtil.
 * onCreate loads the stored or default values and the per-field min/max ranges before building the
 * toolbar and views, because both read them. EditTextCheckUtil reports a per-field validity list
 * into isAllowRange, which saveParams checks. An explicit save is refused while any field is
 * invalid, but leaving through the toolbar resets invalid fields to the loaded values and saves
 * anyway. Plus and minus buttons step each field by one, staying within its range.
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

public class KdjSettingActivity extends ParamsSettingBaseActivity implements View.OnClickListener {

    /**
     * Values loaded once at start, from the stored config or from resource defaults. saveParams
     * uses them to restore fields flagged invalid, and they are not refreshed after a save.
     */
    private List<Integer> kdjParams;
    /**
     * Display flags parallel to kdjParams. A value of 1 shows the matching switch checked and any
     * other value shows it unchecked.
     */
    private List<Integer> kdjDisplay;
    /**
     * Inclusive per-index bounds from resources, with index 0 to 2 matching input1 to input3. They
     * are shared by the range labels, the input checker and judgeValue.
     */
    private List<Integer> minRange;
    private List<Integer> maxRange;
    /**
     * One flag per input, true while that field is accepted. It is pre-filled with true so
     * saveParams can index it before the checker has reported anything; each report then replaces
     * the whole contents.
     */
    private List<Boolean> isAllowRange = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initParamsAndValues must run before initToolBar and initView, since the range labels,
        // the initial field values and the back-arrow save all read the lists it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kdj_setting);
        initParamsAndValues();
        initToolBar();
        initView();
    }

    private void initView() {
        initViewDisplay(kdjParams,kdjDisplay);
        initRangeView();
        findViewById(R.id.recover_default).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.reduce1).setOnClickListener(this);
        findViewById(R.id.reduce2).setOnClickListener(this);
        findViewById(R.id.reduce3).setOnClickListener(this);
        findViewById(R.id.plus1).setOnClickListener(this);
        findViewById(R.id.plus2).setOnClickListener(this);
        findViewById(R.id.plus3).setOnClickListener(this);
        // The checker is given the same min/max lists that the labels and judgeValue use, so all
        // three agree on what counts as in range.
        EditTextCheckUtil.getInstance().addAllEditText(

                (EditText) findViewById(R.id.input1),
                (EditText) findViewById(R.id.input2),
                (EditText) findViewById(R.id.input3))
                .setParameterRange(minRange, maxRange)
                .setIsAllowListener(new EditTextCheckUtil.EditTextsIsAllowListener() {
                    @Override
                    public void editTextsAllIsAllow(List<Boolean> list) {
                        // Clearing and refilling keeps the same list instance, so its size follows
                        // the checker's report.
                        isAllowRange.clear();
                        isAllowRange.addAll(list);
                    }
                });
    }

    /**
     * Appends each field's allowed range to the label text already in the layout. For example, a
     * label "N" with min 1 and max 9 becomes "N(1-9)". Running it again would append a second
     * range, so it is called only once, from initView.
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
    }

    /**
     * Copies the given lists into the three inputs and three switches, using the loaded values at
     * start and the resource defaults on reset. Both lists need at least three entries. Nothing is
     * saved here.
     */
    private void initViewDisplay(List<Integer> params,List<Integer> display) {
        ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(params.get(0)));
        ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(params.get(1)));
        ((EditText) findViewById(R.id.input3)).setText(""+String.valueOf(params.get(2)));

        ((Switch) findViewById(R.id.selected1)).setChecked(display.get(0)==1);
        ((Switch) findViewById(R.id.selected2)).setChecked(display.get(1)==1);
        ((Switch) findViewById(R.id.selected3)).setChecked(display.get(2)==1);
    }

    private void initToolBar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar!=null){
            toolbar.setTitle(R.string.kdj_params_setting);
            setSupportActionBar(toolbar);
            if (getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // The back arrow saves with isJustQuit set to true and then finishes, so leaving shows
            // no toast and is never blocked by invalid input.
            toolbar.setNavigationOnClickListener(v -> {
                saveParams(true);
                finish();
            });
        }
    }

    /**
     * If the config map holds a "kdj" entry, its lists are used; otherwise the default arrays are
     * wrapped into fixed-size lists. The ranges always come from resources.
     */
    private void initParamsAndValues() {
        if (IndicatorConfigService.getIndicatorConfig(this).containsKey("kdj")){
            kdjParams = IndicatorConfigService.getIndicatorConfig(this).get("kdj").getParams();
            kdjDisplay = IndicatorConfigService.getIndicatorConfig(this).get("kdj").getDisplay();
        }else {
            kdjParams = Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.kdj_default_params)));
            kdjDisplay = Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.kdj_default_display)));
        }
        // The loop variable is unused; the loop only adds one true flag per parameter, so
        // isAllowRange starts with the same length as kdjParams.
        for (int p:kdjParams) {
            isAllowRange.add(true);
        }
        minRange = Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.kdj_params_range_min)));
        maxRange = Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.kdj_params_range_max)));
    }

    @Override
    protected void saveParams(boolean isJustQuit){
        // A save from the button with any invalid field shows a toast and returns before anything
        // is written. When just quitting, the code falls through to the reset below instead.
        if (isAllowRange.contains(false)){
            if (!isJustQuit){
                Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Map<String,IndicatorConfigInfo> indicatorInfoMap = IndicatorConfigService.getIndicatorConfig(this);
        List<Integer> params = new ArrayList<>();
        List<Integer> display = new ArrayList<>();

        // Resets each invalid field to its loaded value so that the parseInt calls below read that
        // value instead of the rejected text. For example, if field 2 is flagged invalid and its
        // loaded value was 3, the field is set back to "3" and saved as 3.
        if (!isAllowRange.get(0)){
            ((EditText) findViewById(R.id.input1)).setText(""+String.valueOf(kdjParams.get(0)));
        }
        if (!isAllowRange.get(1)){
            ((EditText) findViewById(R.id.input2)).setText(""+String.valueOf(kdjParams.get(1)));
        }
        if (!isAllowRange.get(2)){
            ((EditText) findViewById(R.id.input3)).setText(""+String.valueOf(kdjParams.get(2)));
        }

        params.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
        params.add(Integer.parseInt(((EditText) findViewById(R.id.input3)).getText().toString()));

        display.add((((Switch)(findViewById(R.id.selected1))).isChecked())?1:0);
        display.add((((Switch)(findViewById(R.id.selected2))).isChecked())?1:0);
        display.add((((Switch)(findViewById(R.id.selected3))).isChecked())?1:0);
        // A new entry replaces the "kdj" key while the other entries in the map are kept. The
        // whole map is then written back, and the same lists are passed to IndicatorSettingUtil.
        IndicatorConfigInfo info = new IndicatorConfigInfo();
        info.setIndicatorName("KDJ");
        info.setParams(params);
        info.setDisplay(display);
        indicatorInfoMap.put("kdj",info);
        IndicatorConfigService.setIndicatorConfig(this,indicatorInfoMap);
        IndicatorSettingUtil.setKdj(info.getParams(),info.getDisplay());
        if (!isJustQuit){
            Toast.makeText(this, R.string.parameters_saved_successful,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // All three fields are read before the switch. An empty field counts as 0, and any other
        // text goes through parseField. For example, with input1 at "9", plus1 makes p1 10, which
        // is written back only if judgeValue accepts it.
        int p1=0;
        if (!((EditText) findViewById(R.id.input1)).getText().toString().equals("")){
            p1 = parseField(((EditText) findViewById(R.id.input1)).getText().toString());
        }
        int p2=0;
        if (!((EditText) findViewById(R.id.input2)).getText().toString().equals("")){
            p2 = parseField(((EditText) findViewById(R.id.input2)).getText().toString());
        }
        int p3=0;
        if (!((EditText) findViewById(R.id.input3)).getText().toString().equals("")){
            p3 = parseField(((EditText) findViewById(R.id.input3)).getText().toString());
        }
        switch (v.getId()){
            case R.id.recover_default:
                // Reset only refills the views with the defaults; it saves nothing until save or
                // the back arrow is used.
                initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.kdj_default_params))),
                        Arrays.asList(ArrayUtils.toWrapperArray(this.getResources().getIntArray(R.array.kdj_default_display))));
                break;
            case R.id.save:
                saveParams(false);
                break;
            case R.id.reduce1:
                p1--;
                // Returning here leaves the field unchanged after judgeValue has shown its toast.
                // For example, with min 1, pressing reduce1 on "1" gives 0, which is rejected.
                if (!judgeValue(p1,0))return;
                ((EditText) findViewById(R.id.input1)).setText(""+p1);
                break;
            case R.id.reduce2:
                p2--;
                if (!judgeValue(p2,1))return;
                ((EditText) findViewById(R.id.input2)).setText(""+p2);
                break;
            case R.id.reduce3:
                p3--;
                if (!judgeValue(p3,2))return;
                ((EditText) findViewById(R.id.input3)).setText(""+p3);
                break;
            case R.id.plus1:
                p1++;
                if (!judgeValue(p1,0))return;
                ((EditText) findViewById(R.id.input1)).setText(""+p1);
                break;
            case R.id.plus2:
                p2++;
                if (!judgeValue(p2,1))return;
                ((EditText) findViewById(R.id.input2)).setText(""+p2);
                break;
            case R.id.plus3:
                p3++;
                if (!judgeValue(p3,2))return;
                ((EditText) findViewById(R.id.input3)).setText(""+p3);
                break;
        }
    }

    /**
     * The bounds are inclusive, so a value equal to its min or max is accepted. Anything outside
     * them shows a toast and returns false.
     */
    private boolean judgeValue(int value,int location){
        if (value<minRange.get(location)||value>maxRange.get(location)){
            Toast.makeText(this,R.string.noy_in_range,Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }
}
