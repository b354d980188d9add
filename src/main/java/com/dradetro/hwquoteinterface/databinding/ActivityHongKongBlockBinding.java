/*
 * Wraps the Hong Kong block screen layout, R.layout.activity_hong_kong_block, in a holder of typed
 * references to nine required children. inflate builds the view tree and hands its root to bind,
 * which looks up each child by id and throws NullPointerException naming the first one absent. On
 * success the instance keeps only final references, so callers read the public fields instead of
 * searching the tree again, and getRoot returns the ConstraintLayout that bind received. The
 * toolbar child is not kept as a raw view but as a HwToolbarQuoteinterfaceWhiteBinding built from
 * it.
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
import com.dradetro.generaltools.view.SkinTabLayout;
import com.dradetro.hwquoteinterface.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityHongKongBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SkinTabLayout hongKongQuotationTablayout;

  @NonNull
  public final RecyclerView hongkongIndustryRecycleview;

  @NonNull
  public final View lineIndex;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  @NonNull
  public final LinearLayout sortContainer;

  @NonNull
  public final ImageView sortMore;

  @NonNull
  public final RecyclerView sortRecycleview;

  @NonNull
  public final StockListView stockRankStockListView;

  @NonNull
  public final HwToolbarQuoteinterfaceWhiteBinding stockRankTool;

  /**
   * Private, so instances come only from bind, which has already resolved every argument.
   */
  private ActivityHongKongBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkinTabLayout hongKongQuotationTablayout,
      @NonNull RecyclerView hongkongIndustryRecycleview, @NonNull View lineIndex,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading, @NonNull LinearLayout sortContainer,
      @NonNull ImageView sortMore, @NonNull RecyclerView sortRecycleview,
      @NonNull StockListView stockRankStockListView,
      @NonNull HwToolbarQuoteinterfaceWhiteBinding stockRankTool) {
    this.rootView = rootView;
    this.hongKongQuotationTablayout = hongKongQuotationTablayout;
    this.hongkongIndustryRecycleview = hongkongIndustryRecycleview;
    this.lineIndex = lineIndex;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
    this.sortContainer = sortContainer;
    this.sortMore = sortMore;
    this.sortRecycleview = sortRecycleview;
    this.stockRankStockListView = stockRankStockListView;
    this.stockRankTool = stockRankTool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHongKongBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHongKongBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is false, and attaching is done by the addView below when asked. A true attachToParent needs
    // a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_hong_kong_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHongKongBlockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups go through ViewBindings.findChildViewById, which searches the children of
      // rootView; if rootView is not a ViewGroup it finds nothing, and this first id is the one
      // reported.
      id = R.id.hong_kong_quotation_tablayout;
      SkinTabLayout hongKongQuotationTablayout = ViewBindings.findChildViewById(rootView, id);
      if (hongKongQuotationTablayout == null) {
        break missingId;
      }

      id = R.id.hongkong_industry_recycleview;
      RecyclerView hongkongIndustryRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (hongkongIndustryRecycleview == null) {
        break missingId;
      }

      id = R.id.line_index;
      View lineIndex = ViewBindings.findChildViewById(rootView, id);
      if (lineIndex == null) {
        break missingId;
      }

      id = R.id.qupteinterface_loading;
      AVLoadingIndicatorView qupteinterfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (qupteinterfaceLoading == null) {
        break missingId;
      }

      id = R.id.sort_container;
      LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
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

      id = R.id.stock_rank_stock_list_view;
      StockListView stockRankStockListView = ViewBindings.findChildViewById(rootView, id);
      if (stockRankStockListView == null) {
        break missingId;
      }

      id = R.id.stock_rank_tool;
      View stockRankTool = ViewBindings.findChildViewById(rootView, id);
      if (stockRankTool == null) {
        break missingId;
      }
      // The found view is passed to the toolbar binding's bind, and the constructor stores that
      // nested object rather than the view itself.
      HwToolbarQuoteinterfaceWhiteBinding binding_stockRankTool = HwToolbarQuoteinterfaceWhiteBinding.bind(stockRankTool);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ActivityHongKongBlockBinding((ConstraintLayout) rootView,
          hongKongQuotationTablayout, hongkongIndustryRecycleview, lineIndex,
          qupteinterfaceLoading, sortContainer, sortMore, sortRecycleview, stockRankStockListView,
          binding_stockRankTool);
    }
    // Reached only through a break, so id holds the first unresolved id. Example: if
    // sort_container and sort_more are both absent, the chain stops at sort_container and the
    // message ends with id/sort_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
