/*
 * Binds the activity_jstl_stock layout, whose ConstraintLayout root holds three StockCanvas views,
 * a StockCanvasLayout, an AVLoadingIndicatorView, several ImageViews, a code TextView, a
 * MarqueeTextView name, a StockTopDetaiDatalView and an included layout. inflate passes the
 * inflated root to bind. bind resolves the sixteen child IDs in the order the fields are declared,
 * then either builds the binding or throws NullPointerException naming the first ID it cannot
 * find. The included trend_deal_view is found as a plain View and handed to
 * TrendDealViewBinding.bind, so its children are reached through the nested binding.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;
import com.solrevik.xjp.ui.stock.view.MarqueeTextView;
import com.dradetro.hwquoteinterface.stock.view.StockTopDetaiDatalView;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityJstlStockBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView addStockLoading;

  @NonNull
  public final StockCanvas canvasLcyl;

  @NonNull
  public final StockCanvas canvasQsjt;

  @NonNull
  public final StockCanvas canvasZlxc;

  @NonNull
  public final ImageView clickToLeft;

  @NonNull
  public final ImageView clickToRight;

  @NonNull
  public final TextView code;

  @NonNull
  public final LinearLayout containCodeName;

  @NonNull
  public final ImageView listExpand;

  @NonNull
  public final MarqueeTextView name;

  @NonNull
  public final ImageView search;

  @NonNull
  public final StockCanvasLayout stockCanvasLayout;

  @NonNull
  public final RelativeLayout stockDetailTitle;

  @NonNull
  public final StockTopDetaiDatalView stockDetailTopBlock;

  @NonNull
  public final ImageView titleBack;

  /**
   * Holds a nested binding object rather than a View, so the included layout's children are
   * reached through this object's own fields.
   */
  @NonNull
  public final TrendDealViewBinding trendDealView;

  /**
   * Private, so instances come only from bind after every lookup and the nested bind have
   * succeeded.
   */
  private ActivityJstlStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull AVLoadingIndicatorView addStockLoading, @NonNull StockCanvas canvasLcyl,
      @NonNull StockCanvas canvasQsjt, @NonNull StockCanvas canvasZlxc,
      @NonNull ImageView clickToLeft, @NonNull ImageView clickToRight, @NonNull TextView code,
      @NonNull LinearLayout containCodeName, @NonNull ImageView listExpand,
      @NonNull MarqueeTextView name, @NonNull ImageView search,
      @NonNull StockCanvasLayout stockCanvasLayout, @NonNull RelativeLayout stockDetailTitle,
      @NonNull StockTopDetaiDatalView stockDetailTopBlock, @NonNull ImageView titleBack,
      @NonNull TrendDealViewBinding trendDealView) {
    this.rootView = rootView;
    this.addStockLoading = addStockLoading;
    this.canvasLcyl = canvasLcyl;
    this.canvasQsjt = canvasQsjt;
    this.canvasZlxc = canvasZlxc;
    this.clickToLeft = clickToLeft;
    this.clickToRight = clickToRight;
    this.code = code;
    this.containCodeName = containCodeName;
    this.listExpand = listExpand;
    this.name = name;
    this.search = search;
    this.stockCanvasLayout = stockCanvasLayout;
    this.stockDetailTitle = stockDetailTitle;
    this.stockDetailTopBlock = stockDetailTopBlock;
    this.titleBack = titleBack;
    this.trendDealView = trendDealView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and gets no parent layout params.
   */
  @NonNull
  public static ActivityJstlStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJstlStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and not the
    // parent. That root is what bind has to inspect, which is why attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_jstl_stock, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJstlStockBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so the code after the labeled block knows which view
    // was missing.
    int id;
    // Any null result breaks out of this block at once, and every later lookup is skipped. If the
    // first fifteen views exist but trend_deal_view does not, id ends as R.id.trend_deal_view and
    // the message names that ID.
    missingId: {
      id = R.id.addStockLoading;
      AVLoadingIndicatorView addStockLoading = ViewBindings.findChildViewById(rootView, id);
      if (addStockLoading == null) {
        break missingId;
      }

      id = R.id.canvas_lcyl;
      StockCanvas canvasLcyl = ViewBindings.findChildViewById(rootView, id);
      if (canvasLcyl == null) {
        break missingId;
      }

      id = R.id.canvas_qsjt;
      StockCanvas canvasQsjt = ViewBindings.findChildViewById(rootView, id);
      if (canvasQsjt == null) {
        break missingId;
      }

      id = R.id.canvas_zlxc;
      StockCanvas canvasZlxc = ViewBindings.findChildViewById(rootView, id);
      if (canvasZlxc == null) {
        break missingId;
      }

      id = R.id.click_to_left;
      ImageView clickToLeft = ViewBindings.findChildViewById(rootView, id);
      if (clickToLeft == null) {
        break missingId;
      }

      id = R.id.click_to_right;
      ImageView clickToRight = ViewBindings.findChildViewById(rootView, id);
      if (clickToRight == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.contain_code_name;
      LinearLayout containCodeName = ViewBindings.findChildViewById(rootView, id);
      if (containCodeName == null) {
        break missingId;
      }

      id = R.id.list_expand;
      ImageView listExpand = ViewBindings.findChildViewById(rootView, id);
      if (listExpand == null) {
        break missingId;
      }

      id = R.id.name;
      MarqueeTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.stockCanvasLayout;
      StockCanvasLayout stockCanvasLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasLayout == null) {
        break missingId;
      }

      id = R.id.stock_detail_title;
      RelativeLayout stockDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailTitle == null) {
        break missingId;
      }

      id = R.id.stock_detail_top_block;
      StockTopDetaiDatalView stockDetailTopBlock = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailTopBlock == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.trend_deal_view;
      // Looked up as a plain View because only the nested binding knows the included layout's
      // structure. A null still takes the missing-ID path with id set to R.id.trend_deal_view.
      View trendDealView = ViewBindings.findChildViewById(rootView, id);
      if (trendDealView == null) {
        break missingId;
      }
      // An exception thrown by this nested bind propagates unchanged out of this method and
      // bypasses the message built below.
      TrendDealViewBinding binding_trendDealView = TrendDealViewBinding.bind(trendDealView);

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ActivityJstlStockBinding((ConstraintLayout) rootView, addStockLoading, canvasLcyl,
          canvasQsjt, canvasZlxc, clickToLeft, clickToRight, code, containCodeName, listExpand,
          name, search, stockCanvasLayout, stockDetailTitle, stockDetailTopBlock, titleBack,
          binding_trendDealView);
    }
    // Resolves the last ID tried into its resource name, so the exception text identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
