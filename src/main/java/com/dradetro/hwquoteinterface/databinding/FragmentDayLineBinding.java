/*
 * Wraps the fragment_day_line layout in a holder with one final field for each of its thirteen
 * required children, among them a KChartManagerView and several StockCanvas views. Callers either
 * inflate the layout, which always passes the new root to bind, or hand an existing root straight
 * to bind. bind finds the children in a fixed order and builds the holder only when every one is
 * present; otherwise it throws with the first missing id.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.view.KChartManagerView;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

public final class FragmentDayLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field has the same name as its type. Inside this class, an expression using the bare name
   * KChartManagerView means this field, or the local variable in bind, and not the class, because
   * Java prefers a variable when a simple name could be either.
   */
  @NonNull
  public final KChartManagerView KChartManagerView;

  @NonNull
  public final ConstraintLayout clStockCanvasContainer;

  @NonNull
  public final ConstraintLayout klineContainer;

  @NonNull
  public final LinearLayout llStockCanvasSide;

  @NonNull
  public final StockCanvas stockCanvas1;

  @NonNull
  public final StockCanvas stockCanvas2;

  @NonNull
  public final StockCanvas stockCanvas3;

  @NonNull
  public final StockCanvas stockCanvas4;

  @NonNull
  public final StockCanvasLayout stockCanvasLayout;

  @NonNull
  public final StockCanvas stockCanvasSide;

  @NonNull
  public final View stockCanvasSideView2;

  @NonNull
  public final View stockCanvasSideView3;

  @NonNull
  public final View stockCanvasSideView4;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private FragmentDayLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull KChartManagerView KChartManagerView,
      @NonNull ConstraintLayout clStockCanvasContainer, @NonNull ConstraintLayout klineContainer,
      @NonNull LinearLayout llStockCanvasSide, @NonNull StockCanvas stockCanvas1,
      @NonNull StockCanvas stockCanvas2, @NonNull StockCanvas stockCanvas3,
      @NonNull StockCanvas stockCanvas4, @NonNull StockCanvasLayout stockCanvasLayout,
      @NonNull StockCanvas stockCanvasSide, @NonNull View stockCanvasSideView2,
      @NonNull View stockCanvasSideView3, @NonNull View stockCanvasSideView4) {
    this.rootView = rootView;
    this.KChartManagerView = KChartManagerView;
    this.clStockCanvasContainer = clStockCanvasContainer;
    this.klineContainer = klineContainer;
    this.llStockCanvasSide = llStockCanvasSide;
    this.stockCanvas1 = stockCanvas1;
    this.stockCanvas2 = stockCanvas2;
    this.stockCanvas3 = stockCanvas3;
    this.stockCanvas4 = stockCanvas4;
    this.stockCanvasLayout = stockCanvasLayout;
    this.stockCanvasSide = stockCanvasSide;
    this.stockCanvasSideView2 = stockCanvasSideView2;
    this.stockCanvasSideView3 = stockCanvasSideView3;
    this.stockCanvasSideView4 = stockCanvasSideView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayLineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters for the root, so whoever later
    // adds the root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so the parent's layout parameters
    // apply. Adding the root is left to the explicit addView below, which runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_day_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayLineBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one shared exit. A break jumps past the return
    // to the exception code, and id still holds the lookup that failed.
    missingId: {
      // Lookups run in id-name order; for example, stock_canvas1 comes before stock_canvas_layout
      // because '1' sorts below '_'. When several views are missing, only the first in this order
      // is reported, so changing the order changes the message.
      id = R.id.KChartManagerView;
      KChartManagerView KChartManagerView = ViewBindings.findChildViewById(rootView, id);
      if (KChartManagerView == null) {
        break missingId;
      }

      id = R.id.cl_stock_canvas_container;
      ConstraintLayout clStockCanvasContainer = ViewBindings.findChildViewById(rootView, id);
      if (clStockCanvasContainer == null) {
        break missingId;
      }

      // R.id.kline_container is the same constant that FragmentQuotationSettingHwBinding looks up.
      // The search covers only the tree under this rootView, so the two layouts do not interfere.
      id = R.id.kline_container;
      ConstraintLayout klineContainer = ViewBindings.findChildViewById(rootView, id);
      if (klineContainer == null) {
        break missingId;
      }

      id = R.id.ll_stock_canvas_side;
      LinearLayout llStockCanvasSide = ViewBindings.findChildViewById(rootView, id);
      if (llStockCanvasSide == null) {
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

      id = R.id.stock_canvas3;
      StockCanvas stockCanvas3 = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvas3 == null) {
        break missingId;
      }

      id = R.id.stock_canvas4;
      StockCanvas stockCanvas4 = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvas4 == null) {
        break missingId;
      }

      id = R.id.stock_canvas_layout;
      StockCanvasLayout stockCanvasLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasLayout == null) {
        break missingId;
      }

      id = R.id.stock_canvas_side;
      StockCanvas stockCanvasSide = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasSide == null) {
        break missingId;
      }

      // The three side views are typed as plain View, so callers get only View methods unless they
      // cast.
      id = R.id.stock_canvas_side_view2;
      View stockCanvasSideView2 = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasSideView2 == null) {
        break missingId;
      }

      id = R.id.stock_canvas_side_view3;
      View stockCanvasSideView3 = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasSideView3 == null) {
        break missingId;
      }

      id = R.id.stock_canvas_side_view4;
      View stockCanvasSideView4 = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasSideView4 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException. The
      // arguments must stay in constructor order, because several share a type and a swap would
      // still compile.
      return new FragmentDayLineBinding((ConstraintLayout) rootView, KChartManagerView,
          clStockCanvasContainer, klineContainer, llStockCanvasSide, stockCanvas1, stockCanvas2,
          stockCanvas3, stockCanvas4, stockCanvasLayout, stockCanvasSide, stockCanvasSideView2,
          stockCanvasSideView3, stockCanvasSideView4);
    }
    // getResourceName gives the package:type/entry form, so a missing third canvas would produce a
    // message ending in :id/stock_canvas3. The local String shares the label's name, which Java
    // allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
