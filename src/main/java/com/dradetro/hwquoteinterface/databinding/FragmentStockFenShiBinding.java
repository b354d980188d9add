/*
 * Binds the fragment_stock_fen_shi layout, whose ConstraintLayout root holds an ImageView, two
 * StockCanvas views, a StockCanvasLayout and two included sub-layouts. inflate inflates the layout
 * and delegates to bind. bind finds each child by id in a fixed order and wraps the two included
 * roots in their own binding classes, so callers reach the nested views through trendDealView and
 * trendDealViewAGu. The private constructor is called only from bind, after every lookup has
 * succeeded.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

public final class FragmentStockFenShiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView idKChartUnfold;

  @NonNull
  public final StockCanvas stockCanvas1;

  @NonNull
  public final StockCanvas stockCanvas2;

  @NonNull
  public final StockCanvasLayout stockCanvasLayout;

  /**
   * Holds a binding for the included trend_deal_view layout rather than a plain view, so its own
   * fields give access to the nested children.
   */
  @NonNull
  public final TrendDealViewBinding trendDealView;

  /**
   * Typed as StockRightBlockLandViewBinding, so the layout included under trend_deal_view_a_gu is
   * bound with that class.
   */
  @NonNull
  public final StockRightBlockLandViewBinding trendDealViewAGu;

  private FragmentStockFenShiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView idKChartUnfold, @NonNull StockCanvas stockCanvas1,
      @NonNull StockCanvas stockCanvas2, @NonNull StockCanvasLayout stockCanvasLayout,
      @NonNull TrendDealViewBinding trendDealView,
      @NonNull StockRightBlockLandViewBinding trendDealViewAGu) {
    this.rootView = rootView;
    this.idKChartUnfold = idKChartUnfold;
    this.stockCanvas1 = stockCanvas1;
    this.stockCanvas2 = stockCanvas2;
    this.stockCanvasLayout = stockCanvasLayout;
    this.trendDealView = trendDealView;
    this.trendDealViewAGu = trendDealViewAGu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockFenShiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockFenShiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stock_fen_shi, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockFenShiBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup stores its id first. The first null result breaks out of the block with that
      // id still set, and the later lookups are skipped.
      id = R.id.id_k_chart_unfold;
      ImageView idKChartUnfold = ViewBindings.findChildViewById(rootView, id);
      if (idKChartUnfold == null) {
        break missingId;
      }

      id = R.id.stock_canvas1;
      StockCanvas stockCanvas1 = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvas1 == null) {
        break missingId;
      }

      id = R.id.stock_canvas2;
      StockCanvas stockCanvas2 = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvas2 == null) {
        break missingId;
      }

      id = R.id.stock_canvas_layout;
      StockCanvasLayout stockCanvasLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasLayout == null) {
        break missingId;
      }

      id = R.id.trend_deal_view;
      // Looked up as a plain View because it is the root of an included layout. The null check
      // covers only that root; its inner views are handled by TrendDealViewBinding.bind on the
      // next step.
      View trendDealView = ViewBindings.findChildViewById(rootView, id);
      if (trendDealView == null) {
        break missingId;
      }
      TrendDealViewBinding binding_trendDealView = TrendDealViewBinding.bind(trendDealView);

      id = R.id.trend_deal_view_a_gu;
      View trendDealViewAGu = ViewBindings.findChildViewById(rootView, id);
      if (trendDealViewAGu == null) {
        break missingId;
      }
      StockRightBlockLandViewBinding binding_trendDealViewAGu = StockRightBlockLandViewBinding.bind(trendDealViewAGu);

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentStockFenShiBinding((ConstraintLayout) rootView, idKChartUnfold, stockCanvas1,
          stockCanvas2, stockCanvasLayout, binding_trendDealView, binding_trendDealViewAGu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
