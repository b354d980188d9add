/*
 * Edits and saves the two XSCHAN indicator parameters. On create it loads the stored or default
 * values and the min/max range for each field. It then fills both inputs, shows each range and
 * wires validation and buttons. Plus and minus buttons step a field within its range. The save
 * button and the toolbar back arrow both go through saveParams, which writes the values into the
 * indicator config map under "xschan" and hands them to IndicatorSettingUtil. The isAllowRange
 * flags, kept in sync by the input checker, decide whether a save is refused or the bad fields are
 * reverted.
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

public class XSCHANSettingActivity extends ParamsSettingBaseActivity implements
    View.OnClickListener {

  /**
   * Values in effect when the screen opened; saveParams falls back to them for any field flagged
   * out of range.
   */
  private List<Integer> xschanParams;
  /**
   * One flag per input, true while that field's text is within its range; index 0 is input1 and
   * index 1 is input2.
   */
  private List<Boolean> isAllowRange = new ArrayList<>();
  private List<Integer> minRange;
  private List<Integer> maxRange;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_xuesitongdao_setting);

    initParamsAndValues();
    initToolBar();
    initView();
  }

  private void initView() {
    initViewDisplay(xschanParams);

    initRangeView();

    // The checker gets the same min/max arrays as minRange and maxRange, and each time it reports
    // validity the whole flag list is replaced with the list it passes in.
    EditTextCheckUtil.getInstance()
        .addAllEditText((EditText) findViewById(R.id.input1),
            (EditText) findViewById(R.id.input2))
        .setParameterRange(Arrays.asList(ArrayUtils.toWrapperArray(
            getResources().getIntArray(R.array.xschan_params_range_min))),
            Arrays.asList(ArrayUtils.toWrapperArray(
                getResources().getIntArray(
                    R.array.xschan_params_range_max))))
        .setIsAllowListener(param -> {
          isAllowRange.clear();
          isAllowRange.addAll(param);
        });

    findViewById(R.id.recover_default).setOnClickListener(this);
    findViewById(R.id.save).setOnClickListener(this);
    findViewById(R.id.reduce1).setOnClickListener(this);
    findViewById(R.id.reduce2).setOnClickListener(this);

    findViewById(R.id.plus1).setOnClickListener(this);
    findViewById(R.id.plus2).setOnClickListener(this);

  }

  /**
   * Shows each range as, for example, "(1-100)" for a min of 1 and a max of 100; both range arrays
   * need at least two entries.
   */
  private void initRangeView() {

    ((TextView) findViewById(R.id.range1)).setText(
        "(" + String.valueOf(minRange.get(0)) + "-" + String
            .valueOf(maxRange.get(0)) + ")");
    ((TextView) findViewById(R.id.range2)).setText(
        "(" + String.valueOf(minRange.get(1)) + "-" + String
            .valueOf(maxRange.get(1)) + ")");
  }

  private void initToolBar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    if (null != toolbar) {
      toolbar.setTitle(R.string.xschan_param_setting);
      setSupportActionBar(toolbar);
      if (null != getSupportActionBar()) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
      // Leaving by the back arrow saves with isConfirm true, so invalid fields do not block exit
      // and are reverted instead.
      toolbar.setNavigationOnClickListener(view -> {
        saveParams(true);
        finish();
      });
    }
  }

  private void initParamsAndValues() {
    // Uses the saved "xschan" entry when present, otherwise the resource defaults; either list
    // must hold at least two values because the views read indices 0 and 1.
    if (IndicatorConfigService.getIndicatorConfig(this).containsKey("xschan")) {
      xschanParams = IndicatorConfigService.getIndicatorConfig(this).get("xschan").getParams();

    } else {
      xschanParams = Arrays.asList(ArrayUtils.toWrapperArray(
          getResources().getIntArray(R.array.xschan_default_params)));
    }
    // Seeds one true flag per parameter, e.g. [true, true] for two values, so saveParams can index
    // the list before the checker first reports.
    for (int i : xschanParams) {
      isAllowRange.add(true);
    }
    minRange = Arrays.asList(ArrayUtils.toWrapperArray(
        getResources().getIntArray(R.array.xschan_params_range_min)));
    maxRange = Arrays.asList(ArrayUtils.toWrapperArray(
        getResources().getIntArray(R.array.xschan_params_range_max)));
  }

  private void initViewDisplay(List<Integer> list) {
    ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(list.get(0)));
    ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(list.get(1)));
  }

  // When isConfirm is true (leaving the screen), out-of-range inputs are silently
  // reset to the previously stored values before saving.
  @Override
  protected void saveParams(boolean isConfirm) {
    // A manual save with any invalid field only shows a warning and stores nothing.
    if (isAllowRange.contains(false) && !isConfirm) {
      Toast.makeText(this, R.string.set_correct_parameters, Toast.LENGTH_SHORT).show();
    } else {
      Map<String, IndicatorConfigInfo> map =
          IndicatorConfigService.getIndicatorConfig(this);
      List<Integer> list = new ArrayList<>();
      if (!isAllowRange.get(0)) {
        ((EditText) findViewById(R.id.input1)).setText("" + String.valueOf(xschanParams.get(0)));
      }
      if (!isAllowRange.get(1)) {
        ((EditText) findViewById(R.id.input2)).setText("" + String.valueOf(xschanParams.get(1)));
      }
      list.add(Integer.parseInt(((EditText) findViewById(R.id.input1)).getText().toString()));
      list.add(Integer.parseInt(((EditText) findViewById(R.id.input2)).getText().toString()));
      IndicatorConfigInfo indicatorConfigInfo = new IndicatorConfigInfo();
      indicatorConfigInfo.setIndicatorName("XSCHAN");
      indicatorConfigInfo.setParams(list);
      // Replaces any previous "xschan" entry and writes the whole map back; other entries in the
      // map are passed back unchanged.
      map.put("xschan", indicatorConfigInfo);
      IndicatorConfigService.setIndicatorConfig(this, map);

      IndicatorSettingUtil.setXSCHAN(indicatorConfigInfo.getParams());
      // The success toast appears only for the save button, not when leaving by the back arrow.
      if (!isConfirm) {
        Toast.makeText(this, R.string.parameters_saved_successful, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onClick(View view) {
    // Both fields are parsed on every click, before the switch; an empty field counts as 0, so
    // plus1 on an empty input1 yields 1 if 1 lies in its range.
    int param1 = 0;
    if(!((EditText) findViewById(R.id.input1)).getText().toString().equals("")){
      param1 = parseField(((EditText) findViewById(R.id.input1)).getText().toString());
    }
    int param2 = 0;
    if(!((EditText) findViewById(R.id.input2)).getText().toString().equals("")){
      param2 = parseField(((EditText) findViewById(R.id.input2)).getText().toString());
    }
    switch (view.getId()) {
      case R.id.save:
        saveParams(false);
        break;

      // Restores only the displayed defaults; nothing is stored until a save.
      case R.id.recover_default:
        initViewDisplay(Arrays.asList(ArrayUtils.toWrapperArray(getResources()
            .getIntArray(R.array.xschan_default_params))));
        break;

      case R.id.reduce1:
        param1--;
        // Steps outside the range are dropped: with a range of 1-100, reduce1 on 1 gives 0, which
        // fails the check, shows a toast and leaves the text as it was.
        if (judgeValue(param1, 0)) {
          ((EditText) findViewById(R.id.input1)).setText("" + param1);
        } else {
          return;
        }
        break;

      case R.id.reduce2:
        param2--;
        if (judgeValue(param2, 1)) {
          ((EditText) findViewById(R.id.input2)).setText("" + param2);
        } else {
          return;
        }
        break;

      case R.id.plus1:
        param1++;
        if (judgeValue(param1, 0)) {
          ((EditText) findViewById(R.id.input1)).setText("" + param1);
        } else {
          return;
        }
        break;

      case R.id.plus2:
        param2++;
        if (judgeValue(param2, 1)) {
          ((EditText) findViewById(R.id.input2)).setText("" + param2);
        } else {
          return;
        }
        break;

      default:
        break;
    }
  }

  /**
   * True when param lies within the inclusive bounds for that position; otherwise warns with a
   * toast and returns false.
   */
  private boolean judgeValue(int param, int position) {
    if (param >= minRange.get(position) && param <= maxRange.get(position)) {
      return true;
    } else {
      Toast.makeText(this, R.string.noy_in_range, Toast.LENGTH_SHORT).show();
      return false;
    }
  }

  private void initMacdCanvas(IndicatorConfigInfo info) {

  }
}
