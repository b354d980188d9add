/*
 * Gives typed access to the activity_sample_stock layout: a RelativeLayout root holding a no-data
 * container, a loading indicator, a StockListView and an included toolbar. inflate creates the
 * tree and passes it to bind. bind looks up each child by ID and throws, naming the first one that
 * is missing; otherwise it builds the binding.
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

public final class ActivitySampleStockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noDataContainer;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  @NonNull
  public final StockListView stockListView;

  /**
   * This field holds a nested binding for the included toolbar, not a view. bind creates it from
   * the view found under toolbar_sample, and the toolbar's child views are reached through this
   * object.
   */
  @NonNull
  public final HwToolbarQuoteinterfaceWhiteBinding toolbarSample;

  private ActivitySampleStockBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noDataContainer,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading, @NonNull StockListView stockListView,
      @NonNull HwToolbarQuoteinterfaceWhiteBinding toolbarSample) {
    this.rootView = rootView;
    this.noDataContainer = noDataContainer;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
    this.stockListView = stockListView;
    this.toolbarSample = toolbarSample;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySampleStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySampleStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true, the root is added below, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_sample_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySampleStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so after a break id names the absent view
    // and the remaining lookups are skipped.
    missingId: {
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

      id = R.id.stock_list_view;
      StockListView stockListView = ViewBindings.findChildViewById(rootView, id);
      if (stockListView == null) {
        break missingId;
      }

      id = R.id.toolbar_sample;
      // Looked up as a plain View because the include is wrapped in its own binding on the next
      // line rather than stored directly.
      View toolbarSample = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSample == null) {
        break missingId;
      }
      HwToolbarQuoteinterfaceWhiteBinding binding_toolbarSample = HwToolbarQuoteinterfaceWhiteBinding.bind(toolbarSample);

      return new ActivitySampleStockBinding((RelativeLayout) rootView, noDataContainer,
          qupteinterfaceLoading, stockListView, binding_toolbarSample);
    }
    // Reached only through a break; the resource name makes the message readable instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
