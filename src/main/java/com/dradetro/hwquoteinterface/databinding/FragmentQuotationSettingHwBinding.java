/*
 * Inflates or wraps the fragment_quotation_setting_hw layout and exposes twenty required children
 * as final fields: radio buttons, the radio groups that hold them, labels, a RecyclerView and two
 * ConstraintLayouts. Both inflate overloads pass the new root to bind; bind alone calls the
 * private constructor. bind resolves the children one at a time in a fixed order and builds the
 * holder only when all twenty exist; otherwise it throws, naming the first missing id.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class FragmentQuotationSettingHwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names come from ids by dropping each underscore and capitalising the next letter, while
   * the first letter keeps its case. So Kline_common becomes KlineCommon, but kline_container
   * becomes klineContainer.
   */
  @NonNull
  public final RadioButton KlineCommon;

  @NonNull
  public final RadioButton KlineCommonStyle;

  @NonNull
  public final RadioButton KlineExRight;

  @NonNull
  public final TextView KlineExRightType;

  @NonNull
  public final RadioButton KlineFoldDrawing;

  @NonNull
  public final RadioButton KlineOutlineDrawing;

  @NonNull
  public final TextView KlineSetting;

  @NonNull
  public final TextView KlineStyle;

  @NonNull
  public final RadioButton KlineWeighting;

  @NonNull
  public final TextView colorOfUpsAndDowns;

  /**
   * The RadioGroup fields and the RadioButton fields are held separately; the binding does not
   * record which button belongs to which group, since that comes from the layout itself.
   */
  @NonNull
  public final RadioGroup colorOfUpsAndDownsContainer;

  @NonNull
  public final RadioButton greenRiseAndRedFall;

  @NonNull
  public final RecyclerView indicatorRecycleview;

  @NonNull
  public final TextView indicatorSetting;

  @NonNull
  public final ConstraintLayout indicatorSettingContainer;

  @NonNull
  public final TextView indicatorSettingMore;

  @NonNull
  public final ConstraintLayout klineContainer;

  @NonNull
  public final RadioGroup klineStyleContainer;

  @NonNull
  public final RadioGroup klineTypeSelectContainer;

  @NonNull
  public final RadioButton redRiseAndGreenFall;

  /**
   * The constructor takes twenty arguments, many of the same type, such as the RadioButtons and
   * TextViews. Their order must match the call in bind exactly, because swapping two of one type
   * still compiles and silently stores the wrong view in a field.
   */
  private FragmentQuotationSettingHwBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton KlineCommon, @NonNull RadioButton KlineCommonStyle,
      @NonNull RadioButton KlineExRight, @NonNull TextView KlineExRightType,
      @NonNull RadioButton KlineFoldDrawing, @NonNull RadioButton KlineOutlineDrawing,
      @NonNull TextView KlineSetting, @NonNull TextView KlineStyle,
      @NonNull RadioButton KlineWeighting, @NonNull TextView colorOfUpsAndDowns,
      @NonNull RadioGroup colorOfUpsAndDownsContainer, @NonNull RadioButton greenRiseAndRedFall,
      @NonNull RecyclerView indicatorRecycleview, @NonNull TextView indicatorSetting,
      @NonNull ConstraintLayout indicatorSettingContainer, @NonNull TextView indicatorSettingMore,
      @NonNull ConstraintLayout klineContainer, @NonNull RadioGroup klineStyleContainer,
      @NonNull RadioGroup klineTypeSelectContainer, @NonNull RadioButton redRiseAndGreenFall) {
    this.rootView = rootView;
    this.KlineCommon = KlineCommon;
    this.KlineCommonStyle = KlineCommonStyle;
    this.KlineExRight = KlineExRight;
    this.KlineExRightType = KlineExRightType;
    this.KlineFoldDrawing = KlineFoldDrawing;
    this.KlineOutlineDrawing = KlineOutlineDrawing;
    this.KlineSetting = KlineSetting;
    this.KlineStyle = KlineStyle;
    this.KlineWeighting = KlineWeighting;
    this.colorOfUpsAndDowns = colorOfUpsAndDowns;
    this.colorOfUpsAndDownsContainer = colorOfUpsAndDownsContainer;
    this.greenRiseAndRedFall = greenRiseAndRedFall;
    this.indicatorRecycleview = indicatorRecycleview;
    this.indicatorSetting = indicatorSetting;
    this.indicatorSettingContainer = indicatorSettingContainer;
    this.indicatorSettingMore = indicatorSettingMore;
    this.klineContainer = klineContainer;
    this.klineStyleContainer = klineStyleContainer;
    this.klineTypeSelectContainer = klineTypeSelectContainer;
    this.redRiseAndGreenFall = redRiseAndGreenFall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuotationSettingHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuotationSettingHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters.
    // Attaching happens only through the addView below when attachToParent is true, and a parent
    // must be given then.
    View root = inflater.inflate(R.layout.fragment_quotation_setting_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuotationSettingHwBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all twenty null checks one exit. A break skips the return and lands
    // at the error code with id still set to the lookup that failed.
    missingId: {
      // Lookups run in ASCII order of the id names, so every Kline_ id is checked before
      // color_of_ups_and_downs because 'K' sorts below 'c'. When several views are missing, only
      // the first in this order appears in the exception, and reordering changes which one.
      id = R.id.Kline_common;
      RadioButton KlineCommon = ViewBindings.findChildViewById(rootView, id);
      if (KlineCommon == null) {
        break missingId;
      }

      id = R.id.Kline_common_style;
      RadioButton KlineCommonStyle = ViewBindings.findChildViewById(rootView, id);
      if (KlineCommonStyle == null) {
        break missingId;
      }

      id = R.id.Kline_ex_right;
      RadioButton KlineExRight = ViewBindings.findChildViewById(rootView, id);
      if (KlineExRight == null) {
        break missingId;
      }

      id = R.id.Kline_ex_right_type;
      TextView KlineExRightType = ViewBindings.findChildViewById(rootView, id);
      if (KlineExRightType == null) {
        break missingId;
      }

      id = R.id.Kline_fold_drawing;
      RadioButton KlineFoldDrawing = ViewBindings.findChildViewById(rootView, id);
      if (KlineFoldDrawing == null) {
        break missingId;
      }

      id = R.id.Kline_outline_drawing;
      RadioButton KlineOutlineDrawing = ViewBindings.findChildViewById(rootView, id);
      if (KlineOutlineDrawing == null) {
        break missingId;
      }

      id = R.id.Kline_setting;
      TextView KlineSetting = ViewBindings.findChildViewById(rootView, id);
      if (KlineSetting == null) {
        break missingId;
      }

      id = R.id.Kline_style;
      TextView KlineStyle = ViewBindings.findChildViewById(rootView, id);
      if (KlineStyle == null) {
        break missingId;
      }

      id = R.id.Kline_weighting;
      RadioButton KlineWeighting = ViewBindings.findChildViewById(rootView, id);
      if (KlineWeighting == null) {
        break missingId;
      }

      id = R.id.color_of_ups_and_downs;
      TextView colorOfUpsAndDowns = ViewBindings.findChildViewById(rootView, id);
      if (colorOfUpsAndDowns == null) {
        break missingId;
      }

      id = R.id.color_of_ups_and_downs_container;
      RadioGroup colorOfUpsAndDownsContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorOfUpsAndDownsContainer == null) {
        break missingId;
      }

      id = R.id.green_rise_and_red_fall;
      RadioButton greenRiseAndRedFall = ViewBindings.findChildViewById(rootView, id);
      if (greenRiseAndRedFall == null) {
        break missingId;
      }

      id = R.id.indicator_recycleview;
      RecyclerView indicatorRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRecycleview == null) {
        break missingId;
      }

      id = R.id.indicator_setting;
      TextView indicatorSetting = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSetting == null) {
        break missingId;
      }

      id = R.id.indicator_setting_container;
      ConstraintLayout indicatorSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSettingContainer == null) {
        break missingId;
      }

      id = R.id.indicator_setting_more;
      TextView indicatorSettingMore = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSettingMore == null) {
        break missingId;
      }

      // R.id.kline_container is the same constant FragmentDayLineBinding resolves. Here it is
      // searched only under this rootView, so each layout gets its own container.
      id = R.id.kline_container;
      ConstraintLayout klineContainer = ViewBindings.findChildViewById(rootView, id);
      if (klineContainer == null) {
        break missingId;
      }

      id = R.id.kline_style_container;
      RadioGroup klineStyleContainer = ViewBindings.findChildViewById(rootView, id);
      if (klineStyleContainer == null) {
        break missingId;
      }

      id = R.id.kline_type_select_container;
      RadioGroup klineTypeSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (klineTypeSelectContainer == null) {
        break missingId;
      }

      id = R.id.red_rise_and_green_fall;
      RadioButton redRiseAndGreenFall = ViewBindings.findChildViewById(rootView, id);
      if (redRiseAndGreenFall == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException. The
      // argument order below mirrors the constructor's parameter list one to one.
      return new FragmentQuotationSettingHwBinding((LinearLayout) rootView, KlineCommon,
          KlineCommonStyle, KlineExRight, KlineExRightType, KlineFoldDrawing, KlineOutlineDrawing,
          KlineSetting, KlineStyle, KlineWeighting, colorOfUpsAndDowns, colorOfUpsAndDownsContainer,
          greenRiseAndRedFall, indicatorRecycleview, indicatorSetting, indicatorSettingContainer,
          indicatorSettingMore, klineContainer, klineStyleContainer, klineTypeSelectContainer,
          redRiseAndGreenFall);
    }
    // getResourceName turns the failing id into its package:id/entry name; a missing indicator
    // list, for instance, would be reported with an entry of indicator_recycleview. The local
    // String may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
