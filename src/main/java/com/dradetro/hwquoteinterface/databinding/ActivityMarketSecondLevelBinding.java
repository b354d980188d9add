/*
 * Binds activity_market_second_level: a RelativeLayout root holding a StockListView, an included
 * toolbar wrapped as HwToolbarQuoteinterfaceWhiteBinding, the no_data_container LinearLayout and
 * an AVLoadingIndicatorView. inflate hands the root to bind. bind checks the four IDs in order and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.dradetro.hwquoteinterface.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityMarketSecondLevelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StockListView marketSecondLevelStockListView;

  /**
   * A nested binding for the included toolbar; its views are reached through its own fields and
   * not through a View here.
   */
  @NonNull
  public final HwToolbarQuoteinterfaceWhiteBinding marketSecondLevelTool;

  @NonNull
  public final LinearLayout noDataContainer;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  /**
   * Private, so only bind creates instances, after every lookup has returned a non-null value.
   */
  private ActivityMarketSecondLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull StockListView marketSecondLevelStockListView,
      @NonNull HwToolbarQuoteinterfaceWhiteBinding marketSecondLevelTool,
      @NonNull LinearLayout noDataContainer, @NonNull AVLoadingIndicatorView qupteinterfaceLoading) {
    this.rootView = rootView;
    this.marketSecondLevelStockListView = marketSecondLevelStockListView;
    this.marketSecondLevelTool = marketSecondLevelTool;
    this.noDataContainer = noDataContainer;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketSecondLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketSecondLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the root to parent when asked. This way bind
    // receives the layout root and not the parent. A null parent with attachToParent set to true
    // fails on addView.
    View root = inflater.inflate(R.layout.activity_market_second_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketSecondLevelBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the toolbar's nested bind runs before no_data_container
    // and qupteinterface_loading are checked. An exception from the toolbar binding therefore
    // surfaces even when a later ID is also missing.
    missingId: {
      id = R.id.market_second_level_stock_list_view;
      StockListView marketSecondLevelStockListView = ViewBindings.findChildViewById(rootView, id);
      if (marketSecondLevelStockListView == null) {
        break missingId;
      }

      id = R.id.market_second_level_tool;
      View marketSecondLevelTool = ViewBindings.findChildViewById(rootView, id);
      if (marketSecondLevelTool == null) {
        break missingId;
      }
      HwToolbarQuoteinterfaceWhiteBinding binding_marketSecondLevelTool = HwToolbarQuoteinterfaceWhiteBinding.bind(marketSecondLevelTool);

      id = R.id.no_data_container;
      LinearLayout noDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (noDataContainer == null) {
        break missingId;
      }

      id = R.id.qupteinterface_loading;
      AVLoadingIndicatorView qupteinterfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (qupteinterfaceLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
      return new ActivityMarketSecondLevelBinding((RelativeLayout) rootView,
          marketSecondLevelStockListView, binding_marketSecondLevelTool, noDataContainer,
          qupteinterfaceLoading);
    }
    // id still holds the ID that failed, so its resource name tells which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
