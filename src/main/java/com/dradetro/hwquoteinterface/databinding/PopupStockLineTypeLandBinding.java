/*
 * Builds a typed handle over the popup_stock_line_type_land resource: a CardView root holding
 * eight text views. inflate inflates without attaching, optionally adds the root to the given
 * parent, then delegates to bind. bind resolves each id in a fixed order, throws a
 * NullPointerException naming the first one it cannot find, and otherwise passes all eight views
 * to the private constructor.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class PopupStockLineTypeLandBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Set once by the constructor and non-null because bind constructs only after all eight lookups
   * succeed.
   */
  @NonNull
  public final TextView lineTypeFifteenMinute;

  @NonNull
  public final TextView lineTypeFiveMinute;

  @NonNull
  public final TextView lineTypeOneHour;

  @NonNull
  public final TextView lineTypeOneMinute;

  @NonNull
  public final TextView lineTypeOneYear;

  @NonNull
  public final TextView lineTypeThirtyMinute;

  @NonNull
  public final TextView lineTypeThreeMonths;

  @NonNull
  public final TextView lineTypeTowHour;

  /**
   * Private so instances come only from bind; arguments must stay in the same order as bind's
   * constructor call.
   */
  private PopupStockLineTypeLandBinding(@NonNull CardView rootView,
      @NonNull TextView lineTypeFifteenMinute, @NonNull TextView lineTypeFiveMinute,
      @NonNull TextView lineTypeOneHour, @NonNull TextView lineTypeOneMinute,
      @NonNull TextView lineTypeOneYear, @NonNull TextView lineTypeThirtyMinute,
      @NonNull TextView lineTypeThreeMonths, @NonNull TextView lineTypeTowHour) {
    this.rootView = rootView;
    this.lineTypeFifteenMinute = lineTypeFifteenMinute;
    this.lineTypeFiveMinute = lineTypeFiveMinute;
    this.lineTypeOneHour = lineTypeOneHour;
    this.lineTypeOneMinute = lineTypeOneMinute;
    this.lineTypeOneYear = lineTypeOneYear;
    this.lineTypeThirtyMinute = lineTypeThirtyMinute;
    this.lineTypeThreeMonths = lineTypeThreeMonths;
    this.lineTypeTowHour = lineTypeTowHour;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStockLineTypeLandBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStockLineTypeLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater may use parent for layout params, but attaching happens only through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.popup_stock_line_type_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run fifteen minute, five minute, one hour, one minute, one year, thirty minute, three
   * months, then tow hour. If line_type_one_hour and line_type_one_year are both missing, the
   * exception names line_type_one_hour.
   */
  @NonNull
  public static PopupStockLineTypeLandBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.line_type_fifteen_minute;
      TextView lineTypeFifteenMinute = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeFifteenMinute == null) {
        break missingId;
      }

      id = R.id.line_type_five_minute;
      TextView lineTypeFiveMinute = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeFiveMinute == null) {
        break missingId;
      }

      id = R.id.line_type_one_hour;
      TextView lineTypeOneHour = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeOneHour == null) {
        break missingId;
      }

      id = R.id.line_type_one_minute;
      TextView lineTypeOneMinute = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeOneMinute == null) {
        break missingId;
      }

      id = R.id.line_type_one_year;
      TextView lineTypeOneYear = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeOneYear == null) {
        break missingId;
      }

      id = R.id.line_type_thirty_minute;
      TextView lineTypeThirtyMinute = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeThirtyMinute == null) {
        break missingId;
      }

      id = R.id.line_type_three_months;
      TextView lineTypeThreeMonths = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeThreeMonths == null) {
        break missingId;
      }

      id = R.id.line_type_tow_hour;
      TextView lineTypeTowHour = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeTowHour == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views.
      return new PopupStockLineTypeLandBinding((CardView) rootView, lineTypeFifteenMinute,
          lineTypeFiveMinute, lineTypeOneHour, lineTypeOneMinute, lineTypeOneYear,
          lineTypeThirtyMinute, lineTypeThreeMonths, lineTypeTowHour);
    }
    // getResourceName turns the id left by the break into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
