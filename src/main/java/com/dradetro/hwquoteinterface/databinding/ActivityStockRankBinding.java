/*
 * Gives typed access to the activity_stock_rank layout: a ConstraintLayout root with a loading
 * indicator, an ImageView, a RecyclerView, a StockListView and an included toolbar held as its own
 * binding. inflate creates the tree and calls bind. bind resolves the five children by ID in order
 * and throws, naming the first one it cannot find.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.dradetro.hwquoteinterface.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityStockRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  @NonNull
  public final ImageView sortMore;

  @NonNull
  public final RecyclerView sortRecycleview;

  @NonNull
  public final StockListView stockRankStockListView;

  /**
   * Holds the toolbar's own binding rather than the view itself; bind creates it from the view
   * found under stock_rank_tool.
   */
  @NonNull
  public final HwToolbarQuoteinterfaceWhiteBinding stockRankTool;

  private ActivityStockRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading, @NonNull ImageView sortMore,
      @NonNull RecyclerView sortRecycleview, @NonNull StockListView stockRankStockListView,
      @NonNull HwToolbarQuoteinterfaceWhiteBinding stockRankTool) {
    this.rootView = rootView;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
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
  public static ActivityStockRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. Attachment happens below only when attachToParent is true,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_stock_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it naming the absent view. Example: if
    // sort_more is missing, qupteinterface_loading is found, the break comes with id equal to
    // R.id.sort_more, and the three later lookups never run.
    missingId: {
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

      id = R.id.stock_rank_stock_list_view;
      StockListView stockRankStockListView = ViewBindings.findChildViewById(rootView, id);
      if (stockRankStockListView == null) {
        break missingId;
      }

      id = R.id.stock_rank_tool;
      // Found as a plain View so that HwToolbarQuoteinterfaceWhiteBinding.bind can wrap it on the
      // next line.
      View stockRankTool = ViewBindings.findChildViewById(rootView, id);
      if (stockRankTool == null) {
        break missingId;
      }
      HwToolbarQuoteinterfaceWhiteBinding binding_stockRankTool = HwToolbarQuoteinterfaceWhiteBinding.bind(stockRankTool);

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown even with all children present.
      return new ActivityStockRankBinding((ConstraintLayout) rootView, qupteinterfaceLoading,
          sortMore, sortRecycleview, stockRankStockListView, binding_stockRankTool);
    }
    // Turns the numeric ID left in id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
