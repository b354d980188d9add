/*
 * Holds typed references to the views of the activity_quotation_setting_layout layout, so callers
 * can reach them without doing their own lookups. Either inflate overload creates the view tree
 * and passes it to bind. bind finds each required child by ID, stops and throws at the first one
 * that is absent, and otherwise hands all of them to the private constructor. Every field is final
 * and set once, so one instance stays tied to one inflated tree. The root view must be a
 * LinearLayout, because bind casts it to that type.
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

public final class ActivityQuotationSettingLayoutBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as LinearLayout
   * rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and non-null: bind refuses to build the object if any of
   * these views is absent, so callers need no null checks.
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

  @NonNull
  public final RadioButton subplotIndicator1;

  @NonNull
  public final RadioButton subplotIndicator2;

  @NonNull
  public final RadioButton subplotIndicator3;

  @NonNull
  public final RadioGroup subplotIndicatorContainer;

  @NonNull
  public final TextView subplotIndicatorTitle;

  /**
   * Private, so an instance can only come from bind, directly or through inflate. It just stores
   * references and does no checks of its own, relying on bind having already rejected nulls.
   */
  private ActivityQuotationSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton KlineCommon, @NonNull RadioButton KlineCommonStyle,
      @NonNull RadioButton KlineExRight, @NonNull TextView KlineExRightType,
      @NonNull RadioButton KlineFoldDrawing, @NonNull RadioButton KlineOutlineDrawing,
      @NonNull TextView KlineSetting, @NonNull TextView KlineStyle,
      @NonNull RadioButton KlineWeighting, @NonNull TextView colorOfUpsAndDowns,
      @NonNull RadioGroup colorOfUpsAndDownsContainer, @NonNull RadioButton greenRiseAndRedFall,
      @NonNull RecyclerView indicatorRecycleview, @NonNull TextView indicatorSetting,
      @NonNull ConstraintLayout indicatorSettingContainer, @NonNull TextView indicatorSettingMore,
      @NonNull ConstraintLayout klineContainer, @NonNull RadioGroup klineStyleContainer,
      @NonNull RadioGroup klineTypeSelectContainer, @NonNull RadioButton redRiseAndGreenFall,
      @NonNull RadioButton subplotIndicator1, @NonNull RadioButton subplotIndicator2,
      @NonNull RadioButton subplotIndicator3, @NonNull RadioGroup subplotIndicatorContainer,
      @NonNull TextView subplotIndicatorTitle) {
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
    this.subplotIndicator1 = subplotIndicator1;
    this.subplotIndicator2 = subplotIndicator2;
    this.subplotIndicator3 = subplotIndicator3;
    this.subplotIndicatorContainer = subplotIndicatorContainer;
    this.subplotIndicatorTitle = subplotIndicatorTitle;
  }

  /**
   * Satisfies ViewBinding with a covariant LinearLayout return, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a standalone tree: with no parent there is nothing to attach to and nothing for
   * the inflater to build the root's layout params from.
   */
  @NonNull
  public static ActivityQuotationSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuotationSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params suited to it, but attachToRoot
    // is always false here; any attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.activity_quotation_setting_layout, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout file that lacks one of the IDs fails
    // here with the exception thrown by bind.
    return bind(root);
  }

  /**
   * Builds the binding from an existing view tree, for example one inflated elsewhere. rootView
   * must be a LinearLayout and must contain every ID checked below. The checks run in the order
   * written, and the first missing ID decides the message.
   */
  @NonNull
  public static ActivityQuotationSettingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // This labeled block gives a single exit for every failure. Each step writes its ID into id
    // before searching, so a break leaves id holding exactly the ID that was not found. Example:
    // if Kline_common through Kline_style are all found but Kline_weighting is absent, the break
    // happens with id equal to R.id.Kline_weighting, and none of the later lookups run.
    missingId: {
      id = R.id.Kline_common;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null, not
      // an exception, when nothing matches. The null check that follows turns that null into a
      // break.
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
      // This RecyclerView is only located here; nothing in this class sets its adapter or layout
      // manager.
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

      id = R.id.subplot_indicator1;
      RadioButton subplotIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (subplotIndicator1 == null) {
        break missingId;
      }

      id = R.id.subplot_indicator2;
      RadioButton subplotIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (subplotIndicator2 == null) {
        break missingId;
      }

      id = R.id.subplot_indicator3;
      RadioButton subplotIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (subplotIndicator3 == null) {
        break missingId;
      }

      id = R.id.subplot_indicator_container;
      RadioGroup subplotIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (subplotIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.subplot_indicator_title;
      TextView subplotIndicatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (subplotIndicatorTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast still throws ClassCastException if
      // rootView is not a LinearLayout, even though every child was found.
      return new ActivityQuotationSettingLayoutBinding((LinearLayout) rootView, KlineCommon,
          KlineCommonStyle, KlineExRight, KlineExRightType, KlineFoldDrawing, KlineOutlineDrawing,
          KlineSetting, KlineStyle, KlineWeighting, colorOfUpsAndDowns,
          colorOfUpsAndDownsContainer, greenRiseAndRedFall, indicatorRecycleview, indicatorSetting,
          indicatorSettingContainer, indicatorSettingMore, klineContainer, klineStyleContainer,
          klineTypeSelectContainer, redRiseAndGreenFall, subplotIndicator1, subplotIndicator2,
          subplotIndicator3, subplotIndicatorContainer, subplotIndicatorTitle);
    }
    // getResourceName turns the numeric ID left in id into its readable resource name. In the case
    // traced above, the message names the Kline_weighting ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so a caller never receives a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
