/*
 * Binds the top summary block of a detail screen: a LinearLayout root with nine text views, seven
 * of them AppCompatTextView and two plain TextView. Both inflate overloads hand off to bind, which
 * resolves the nine children in the order the fields are declared. It builds the wrapper only when
 * every child is present; the first absent ID stops the search and is reported in a
 * NullPointerException.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class LandDetailTopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView topLandAmount;

  @NonNull
  public final AppCompatTextView topLandBest;

  @NonNull
  public final AppCompatTextView topLandHigh;

  @NonNull
  public final AppCompatTextView topLandLow;

  @NonNull
  public final AppCompatTextView topLandOpen;

  /**
   * topLandRate and topLandRise are typed as plain TextView, so the lookup accepts either a
   * TextView or an AppCompatTextView in the layout, because AppCompatTextView extends TextView.
   */
  @NonNull
  public final TextView topLandRate;

  @NonNull
  public final TextView topLandRise;

  @NonNull
  public final AppCompatTextView topLandTurnover;

  @NonNull
  public final AppCompatTextView topLandVol;

  private LandDetailTopViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView topLandAmount, @NonNull AppCompatTextView topLandBest,
      @NonNull AppCompatTextView topLandHigh, @NonNull AppCompatTextView topLandLow,
      @NonNull AppCompatTextView topLandOpen, @NonNull TextView topLandRate,
      @NonNull TextView topLandRise, @NonNull AppCompatTextView topLandTurnover,
      @NonNull AppCompatTextView topLandVol) {
    this.rootView = rootView;
    this.topLandAmount = topLandAmount;
    this.topLandBest = topLandBest;
    this.topLandHigh = topLandHigh;
    this.topLandLow = topLandLow;
    this.topLandOpen = topLandOpen;
    this.topLandRate = topLandRate;
    this.topLandRise = topLandRise;
    this.topLandTurnover = topLandTurnover;
    this.topLandVol = topLandVol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandDetailTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument form with no parent, so the root is left detached and
    // gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandDetailTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so that attaching happens only through the explicit addView below.
    // That call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.land_detail_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandDetailTopViewBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, after a break, it names the failing view. If
    // top_land_open and top_land_vol were both missing, the message would name top_land_open,
    // because it is checked first.
    int id;
    missingId: {
      id = R.id.top_land_amount;
      AppCompatTextView topLandAmount = ViewBindings.findChildViewById(rootView, id);
      if (topLandAmount == null) {
        break missingId;
      }

      id = R.id.top_land_best;
      AppCompatTextView topLandBest = ViewBindings.findChildViewById(rootView, id);
      if (topLandBest == null) {
        break missingId;
      }

      id = R.id.top_land_high;
      AppCompatTextView topLandHigh = ViewBindings.findChildViewById(rootView, id);
      if (topLandHigh == null) {
        break missingId;
      }

      id = R.id.top_land_low;
      AppCompatTextView topLandLow = ViewBindings.findChildViewById(rootView, id);
      if (topLandLow == null) {
        break missingId;
      }

      id = R.id.top_land_open;
      AppCompatTextView topLandOpen = ViewBindings.findChildViewById(rootView, id);
      if (topLandOpen == null) {
        break missingId;
      }

      id = R.id.top_land_rate;
      // findChildViewById returns a type inferred from the assignment, so a view with this ID that
      // is not a TextView fails with ClassCastException rather than returning null.
      TextView topLandRate = ViewBindings.findChildViewById(rootView, id);
      if (topLandRate == null) {
        break missingId;
      }

      id = R.id.top_land_rise;
      TextView topLandRise = ViewBindings.findChildViewById(rootView, id);
      if (topLandRise == null) {
        break missingId;
      }

      id = R.id.top_land_turnover;
      AppCompatTextView topLandTurnover = ViewBindings.findChildViewById(rootView, id);
      if (topLandTurnover == null) {
        break missingId;
      }

      id = R.id.top_land_vol;
      AppCompatTextView topLandVol = ViewBindings.findChildViewById(rootView, id);
      if (topLandVol == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters. Many of them share a type, so
      // swapping two would still compile but would wire the wrong text views to the fields.
      return new LandDetailTopViewBinding((LinearLayout) rootView, topLandAmount, topLandBest,
          topLandHigh, topLandLow, topLandOpen, topLandRate, topLandRise, topLandTurnover,
          topLandVol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
