/*
 * Holds typed references to the views of the quotation setting dialog layout, so callers reach
 * each widget through a field instead of repeated id lookups. Callers get an instance from one of
 * the two inflate methods, which build the layout and pass its root to bind, or from bind directly
 * on a view tree that already exists. bind looks up every required child by id in a fixed order
 * and builds the object only when all are found, so every public field is non-null for the life of
 * the instance. After construction nothing changes: the class only stores view references and sets
 * no listeners or state of its own.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * Final with a private constructor, so the only way to get an instance is through bind, directly
 * or by way of inflate.
 */
public final class QuotationSettingDialogLayoutBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot; it is the same object passed to bind, cast but
   * not copied.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public fields are final and set once in the constructor, so callers read them directly but
   * cannot repoint them; each refers to the view bind found under the matching id.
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
  public final ImageView idQuoteSettingClose;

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

  /**
   * Held as plain View, the only field without a narrower type, so the layout may use any view
   * class under this id without making bind fail.
   */
  @NonNull
  public final View lineQuoteInterface;

  @NonNull
  public final ScrollView quoteSettingContainer;

  @NonNull
  public final RelativeLayout quoteSettingTitle;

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

  @NonNull
  public final RadioButton trendAuction1;

  @NonNull
  public final RadioButton trendAuction2;

  @NonNull
  public final RadioButton trendAuction3;

  @NonNull
  public final TextView trendAuctionSet;

  @NonNull
  public final RadioGroup trendAuctionSettingContainer;

  @NonNull
  public final ConstraintLayout trendSetContainer;

  @NonNull
  public final TextView trendSetting;

  private QuotationSettingDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton KlineCommon, @NonNull RadioButton KlineCommonStyle,
      @NonNull RadioButton KlineExRight, @NonNull TextView KlineExRightType,
      @NonNull RadioButton KlineFoldDrawing, @NonNull RadioButton KlineOutlineDrawing,
      @NonNull TextView KlineSetting, @NonNull TextView KlineStyle,
      @NonNull RadioButton KlineWeighting, @NonNull TextView colorOfUpsAndDowns,
      @NonNull RadioGroup colorOfUpsAndDownsContainer, @NonNull RadioButton greenRiseAndRedFall,
      @NonNull ImageView idQuoteSettingClose, @NonNull TextView indicatorSetting,
      @NonNull ConstraintLayout indicatorSettingContainer, @NonNull TextView indicatorSettingMore,
      @NonNull ConstraintLayout klineContainer, @NonNull RadioGroup klineStyleContainer,
      @NonNull RadioGroup klineTypeSelectContainer, @NonNull View lineQuoteInterface,
      @NonNull ScrollView quoteSettingContainer, @NonNull RelativeLayout quoteSettingTitle,
      @NonNull RadioButton redRiseAndGreenFall, @NonNull RadioButton subplotIndicator1,
      @NonNull RadioButton subplotIndicator2, @NonNull RadioButton subplotIndicator3,
      @NonNull RadioGroup subplotIndicatorContainer, @NonNull TextView subplotIndicatorTitle,
      @NonNull RadioButton trendAuction1, @NonNull RadioButton trendAuction2,
      @NonNull RadioButton trendAuction3, @NonNull TextView trendAuctionSet,
      @NonNull RadioGroup trendAuctionSettingContainer, @NonNull ConstraintLayout trendSetContainer,
      @NonNull TextView trendSetting) {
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
    this.idQuoteSettingClose = idQuoteSettingClose;
    this.indicatorSetting = indicatorSetting;
    this.indicatorSettingContainer = indicatorSettingContainer;
    this.indicatorSettingMore = indicatorSettingMore;
    this.klineContainer = klineContainer;
    this.klineStyleContainer = klineStyleContainer;
    this.klineTypeSelectContainer = klineTypeSelectContainer;
    this.lineQuoteInterface = lineQuoteInterface;
    this.quoteSettingContainer = quoteSettingContainer;
    this.quoteSettingTitle = quoteSettingTitle;
    this.redRiseAndGreenFall = redRiseAndGreenFall;
    this.subplotIndicator1 = subplotIndicator1;
    this.subplotIndicator2 = subplotIndicator2;
    this.subplotIndicator3 = subplotIndicator3;
    this.subplotIndicatorContainer = subplotIndicatorContainer;
    this.subplotIndicatorTitle = subplotIndicatorTitle;
    this.trendAuction1 = trendAuction1;
    this.trendAuction2 = trendAuction2;
    this.trendAuction3 = trendAuction3;
    this.trendAuctionSet = trendAuctionSet;
    this.trendAuctionSettingContainer = trendAuctionSettingContainer;
    this.trendSetContainer = trendSetContainer;
    this.trendSetting = trendSetting;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use
   * layout-specific methods without a cast; every call returns the same object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout attributes on the layout's root
   * element are not turned into LayoutParams; the caller must set them or add the view to a parent
   * that supplies defaults.
   */
  @NonNull
  public static QuotationSettingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it to build LayoutParams for the layout's root from
   * its layout attributes; attaching is done separately below and only on request.
   */
  @NonNull
  public static QuotationSettingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, which is the view bind expects to receive.
    View root = inflater.inflate(R.layout.quotation_setting_dialog_layout, parent, false);
    // Passing true for attachToParent requires a non-null parent; with null, the addView call
    // throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached, so if a child is missing the exception comes
    // only after the parent already holds the new view.
    return bind(root);
  }

  /**
   * Matches an existing view tree to this class without inflating anything. Each lookup searches
   * below rootView, so an id that sits on the root view itself is not found. The lookups run in a
   * fixed order, and the first one that comes back null ends the block, so only that id is
   * reported. For example, if both trend_auction_1 and trend_setting were absent, the exception
   * would name trend_auction_1.
   */
  @NonNull
  public static QuotationSettingDialogLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, after a break, it names the view that was
      // not found; without this step the error would report the previous lookup's id.
      id = R.id.Kline_common;
      // findChildViewById returns a generic type inferred from the variable, so a view that
      // carries this id but is not a RadioButton throws ClassCastException at this assignment
      // instead of giving null.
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

      id = R.id.id_quote_setting_close;
      ImageView idQuoteSettingClose = ViewBindings.findChildViewById(rootView, id);
      if (idQuoteSettingClose == null) {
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

      // Because the variable is plain View, any view class is accepted here, and only an absent id
      // can stop this step.
      id = R.id.line_quote_interface;
      View lineQuoteInterface = ViewBindings.findChildViewById(rootView, id);
      if (lineQuoteInterface == null) {
        break missingId;
      }

      id = R.id.quote_setting_container;
      ScrollView quoteSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteSettingContainer == null) {
        break missingId;
      }

      id = R.id.quote_setting_title;
      RelativeLayout quoteSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (quoteSettingTitle == null) {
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

      id = R.id.trend_auction_1;
      RadioButton trendAuction1 = ViewBindings.findChildViewById(rootView, id);
      if (trendAuction1 == null) {
        break missingId;
      }

      id = R.id.trend_auction_2;
      RadioButton trendAuction2 = ViewBindings.findChildViewById(rootView, id);
      if (trendAuction2 == null) {
        break missingId;
      }

      id = R.id.trend_auction_3;
      RadioButton trendAuction3 = ViewBindings.findChildViewById(rootView, id);
      if (trendAuction3 == null) {
        break missingId;
      }

      id = R.id.trend_auction_set;
      TextView trendAuctionSet = ViewBindings.findChildViewById(rootView, id);
      if (trendAuctionSet == null) {
        break missingId;
      }

      id = R.id.trend_auction_setting_container;
      RadioGroup trendAuctionSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (trendAuctionSettingContainer == null) {
        break missingId;
      }

      id = R.id.trend_set_container;
      ConstraintLayout trendSetContainer = ViewBindings.findChildViewById(rootView, id);
      if (trendSetContainer == null) {
        break missingId;
      }

      // This is the last of 35 lookups, one for each public field; getting past it means every id
      // resolved to a view.
      id = R.id.trend_setting;
      TextView trendSetting = ViewBindings.findChildViewById(rootView, id);
      if (trendSetting == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups pass, so a root of another class
      // throws ClassCastException here rather than the missing-view error. The arguments must
      // follow the constructor's parameter order, because many neighbours share a type and a
      // swapped pair would still compile.
      return new QuotationSettingDialogLayoutBinding((LinearLayout) rootView, KlineCommon,
          KlineCommonStyle, KlineExRight, KlineExRightType, KlineFoldDrawing, KlineOutlineDrawing,
          KlineSetting, KlineStyle, KlineWeighting, colorOfUpsAndDowns, colorOfUpsAndDownsContainer,
          greenRiseAndRedFall, idQuoteSettingClose, indicatorSetting, indicatorSettingContainer,
          indicatorSettingMore, klineContainer, klineStyleContainer, klineTypeSelectContainer,
          lineQuoteInterface, quoteSettingContainer, quoteSettingTitle, redRiseAndGreenFall,
          subplotIndicator1, subplotIndicator2, subplotIndicator3, subplotIndicatorContainer,
          subplotIndicatorTitle, trendAuction1, trendAuction2, trendAuction3, trendAuctionSet,
          trendAuctionSettingContainer, trendSetContainer, trendSetting);
    }
    // id still holds the failed lookup's id here. getResourceName returns the full form, such as
    // "com.dradetro.hwquoteinterface:id/trend_setting". It can itself throw if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported only by throwing, so a caller of bind or inflate gets either a
    // complete binding or an exception, never a partial object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
