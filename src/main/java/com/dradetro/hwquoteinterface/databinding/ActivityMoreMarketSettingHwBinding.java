/*
 * Binds activity_more_market_setting_hw, a ConstraintLayout root with the indicator_recycleview
 * RecyclerView and an included toolbar wrapped as HwToolbarQuoteinterfaceBlackBinding. Both
 * inflate overloads go through bind, which looks up indicator_recycleview and then tool. If either
 * is missing, bind throws NullPointerException with the resource name of whichever is found
 * missing first.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ActivityMoreMarketSettingHwBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView indicatorRecycleview;

  @NonNull
  public final HwToolbarQuoteinterfaceBlackBinding tool;

  private ActivityMoreMarketSettingHwBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView indicatorRecycleview,
      @NonNull HwToolbarQuoteinterfaceBlackBinding tool) {
    this.rootView = rootView;
    this.indicatorRecycleview = indicatorRecycleview;
    this.tool = tool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreMarketSettingHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreMarketSettingHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned view is the layout root that bind expects. Attaching
    // happens only on request, and a null parent then fails on addView.
    View root = inflater.inflate(R.layout.activity_more_market_setting_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreMarketSettingHwBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator_recycleview;
      RecyclerView indicatorRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRecycleview == null) {
        break missingId;
      }

      id = R.id.tool;
      // The include is found as a plain View; a null here leaves id at R.id.tool for the error
      // message.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // Only the nested binding resolves the toolbar's inner views. An exception from it
      // propagates out of this method unchanged.
      HwToolbarQuoteinterfaceBlackBinding binding_tool = HwToolbarQuoteinterfaceBlackBinding.bind(tool);

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ActivityMoreMarketSettingHwBinding((ConstraintLayout) rootView,
          indicatorRecycleview, binding_tool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
