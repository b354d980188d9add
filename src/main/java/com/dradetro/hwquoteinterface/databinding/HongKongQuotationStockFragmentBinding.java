/*
 * Gives typed, direct references to the views of the hong_kong_quotation_stock_fragment layout, so
 * callers do not need repeated findViewById calls. Both inflate methods inflate the layout and
 * then pass the tree to bind. Callers that already hold an inflated tree can call bind directly.
 * bind looks up six children by id in a fixed order and builds the instance only if every lookup
 * succeeds. If a lookup fails, it throws with the resource name of the first absent view.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.dradetro.hwquoteinterface.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Instances come only from bind, because the constructor is private, so every public field points
 * at a view found under the same root.
 */
public final class HongKongQuotationStockFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noDataContainer;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  @NonNull
  public final ImageView sortMore;

  @NonNull
  public final RecyclerView sortRecycleview;

  @NonNull
  public final StockListView stockListView;

  @NonNull
  public final RecyclerView stockTypeRecycleview;

  private HongKongQuotationStockFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noDataContainer, @NonNull AVLoadingIndicatorView qupteinterfaceLoading,
      @NonNull ImageView sortMore, @NonNull RecyclerView sortRecycleview,
      @NonNull StockListView stockListView, @NonNull RecyclerView stockTypeRecycleview) {
    this.rootView = rootView;
    this.noDataContainer = noDataContainer;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
    this.sortMore = sortMore;
    this.sortRecycleview = sortRecycleview;
    this.stockListView = stockListView;
    this.stockTypeRecycleview = stockTypeRecycleview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HongKongQuotationStockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HongKongQuotationStockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, while false keeps it
    // from attaching the view. Attaching happens only below, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.hong_kong_quotation_stock_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HongKongQuotationStockFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup. After an early exit, id therefore still names the
    // view that was absent, and if several are missing only the first in this order is reported.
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

      id = R.id.sort_more;
      ImageView sortMore = ViewBindings.findChildViewById(rootView, id);
      if (sortMore == null) {
        break missingId;
      }

      id = R.id.sort_recycleview;
      RecyclerView sortRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (sortRecycleview == null) {
        break missingId;
      }

      id = R.id.stock_list_view;
      StockListView stockListView = ViewBindings.findChildViewById(rootView, id);
      if (stockListView == null) {
        break missingId;
      }

      id = R.id.stock_type_recycleview;
      RecyclerView stockTypeRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (stockTypeRecycleview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new HongKongQuotationStockFragmentBinding((ConstraintLayout) rootView, noDataContainer,
          qupteinterfaceLoading, sortMore, sortRecycleview, stockListView, stockTypeRecycleview);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
