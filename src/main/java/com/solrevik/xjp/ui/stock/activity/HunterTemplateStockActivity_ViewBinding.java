/*
 * Connects HunterTemplateStockActivity to its layout. The constructor finds each view by id under
 * a root view, stores it in the activity's fields, and routes fourteen clickable views to the
 * single handler onViewClicked. The View fields here keep those clickable views so unbind can
 * later detach their listeners. unbind may run only once; it clears every activity field this
 * class set and every listener it installed, then drops its own references.
 */
package com.solrevik.xjp.ui.stock.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevik.xjp.R;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class HunterTemplateStockActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private HunterTemplateStockActivity target;

  /**
   * This and the following View fields are held only so unbind can remove each click listener;
   * they are never read for anything else.
   */
  private View addStockView;

  private View cycleFenShiView;

  private View cycleMinuteView;

  private View cycleDayView;

  private View cycleWeekView;

  private View cycleMonthView;

  private View loadMoreView;

  private View prevView;

  private View nextView;

  private View robotView;

  private View searchView;

  private View moreView;

  private View klineStyleView;

  private View exrightView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups below fail.
   */
  public HunterTemplateStockActivity_ViewBinding(HunterTemplateStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HunterTemplateStockActivity_ViewBinding(final HunterTemplateStockActivity target,
      View source) {
    // Each findRequiredView or findRequiredViewAsType call throws if the id is missing under
    // source, and castView throws if the view is not of the named class. A layout that drops or
    // retypes one of these ids therefore fails here, at binding time, rather than on first use.
    this.target = target;

    // Reused for each clickable lookup: the found view is cast into the activity field, kept in a
    // member for unbind, then given its listener.
    View view;
    target.mAddStockLoading = Utils.findRequiredViewAsType(source, R.id.addStockLoading, "field 'mAddStockLoading'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.addStock, "field 'addimage' and method 'onViewClicked'");
    target.addimage = Utils.castView(view, R.id.addStock, "field 'addimage'", TextView.class);
    addStockView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. Every bound button funnels into
    // the same onViewClicked, so the handler must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.newPriceView, "field 'mPrice'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.riseView, "field 'mRate'", TextView.class);
    target.mRise = Utils.findRequiredViewAsType(source, R.id.markUpView, "field 'mRise'", TextView.class);
    target.mOpen = Utils.findRequiredViewAsType(source, R.id.openView, "field 'mOpen'", TextView.class);
    target.mHigh = Utils.findRequiredViewAsType(source, R.id.highView, "field 'mHigh'", TextView.class);
    target.mLow = Utils.findRequiredViewAsType(source, R.id.lowView, "field 'mLow'", TextView.class);
    target.mVol = Utils.findRequiredViewAsType(source, R.id.turnoverView, "field 'mVol'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'mAmount'", TextView.class);
    // The five cycle views share onViewClicked with every other bound button and differ only by
    // id: cycle_fenshi, cycle_minute, cycle_day, cycle_week and cycle_month.
    view = Utils.findRequiredView(source, R.id.cycle_fenshi, "field 'mCycleFenShi' and method 'onViewClicked'");
    target.mCycleFenShi = Utils.castView(view, R.id.cycle_fenshi, "field 'mCycleFenShi'", TextView.class);
    cycleFenShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_minute, "field 'mCycleMin' and method 'onViewClicked'");
    target.mCycleMin = Utils.castView(view, R.id.cycle_minute, "field 'mCycleMin'", TextView.class);
    cycleMinuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_day, "field 'mCycleDay' and method 'onViewClicked'");
    target.mCycleDay = Utils.castView(view, R.id.cycle_day, "field 'mCycleDay'", TextView.class);
    cycleDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_week, "field 'mCycleWeek' and method 'onViewClicked'");
    target.mCycleWeek = Utils.castView(view, R.id.cycle_week, "field 'mCycleWeek'", TextView.class);
    cycleWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_month, "field 'mCycleMonth' and method 'onViewClicked'");
    target.mCycleMonth = Utils.castView(view, R.id.cycle_month, "field 'mCycleMonth'", TextView.class);
    cycleMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The zoom buttons are only stored in fields; no listener is attached to them here.
    target.mZoomIn = Utils.findRequiredViewAsType(source, R.id.zoomin, "field 'mZoomIn'", ImageButton.class);
    target.mZoomOut = Utils.findRequiredViewAsType(source, R.id.zoomout, "field 'mZoomOut'", ImageButton.class);
    // The load-more button is both stored in mLoadMoreBtn and routed to onViewClicked, so the
    // activity can change the button and also react to taps on it.
    view = Utils.findRequiredView(source, R.id.btn_loadmore, "field 'mLoadMoreBtn' and method 'onViewClicked'");
    target.mLoadMoreBtn = Utils.castView(view, R.id.btn_loadmore, "field 'mLoadMoreBtn'", ImageButton.class);
    loadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // These four are optional: findOptionalViewAsType leaves the field null when the id is absent,
    // so code using them must allow null, unlike the required views around them.
    target.more_buyrise1 = Utils.findOptionalViewAsType(source, R.id.more_buyrise1, "field 'more_buyrise1'", TextView.class);
    target.more_buynum1 = Utils.findOptionalViewAsType(source, R.id.more_buynum1, "field 'more_buynum1'", TextView.class);
    target.more_sellrise1 = Utils.findOptionalViewAsType(source, R.id.more_sellrise1, "field 'more_sellrise1'", TextView.class);
    target.more_sellnum1 = Utils.findOptionalViewAsType(source, R.id.more_sellnum1, "field 'more_sellnum1'", TextView.class);
    // The canvas layout and all five canvases are required, so a layout missing any of them fails
    // at construction.
    target.mStockCanvasLayout = Utils.findRequiredViewAsType(source, R.id.stockCanvasLayout, "field 'mStockCanvasLayout'", StockCanvasLayout.class);
    target.mCanvas1 = Utils.findRequiredViewAsType(source, R.id.canvas1, "field 'mCanvas1'", StockCanvas.class);
    target.mCanvas2 = Utils.findRequiredViewAsType(source, R.id.canvas2, "field 'mCanvas2'", StockCanvas.class);
    target.mCanvas3 = Utils.findRequiredViewAsType(source, R.id.canvas3, "field 'mCanvas3'", StockCanvas.class);
    target.mCanvas4 = Utils.findRequiredViewAsType(source, R.id.canvas4, "field 'mCanvas4'", StockCanvas.class);
    target.mCanvas5 = Utils.findRequiredViewAsType(source, R.id.canvas5, "field 'mCanvas5'", StockCanvas.class);
    target.stockName = Utils.findRequiredViewAsType(source, R.id.stock_name, "field 'stockName'", TextView.class);
    target.stockCode = Utils.findRequiredViewAsType(source, R.id.stock_code, "field 'stockCode'", TextView.class);
    // These seven views get no activity field; they serve only as click sources, and their member
    // references are what let unbind detach them.
    view = Utils.findRequiredView(source, R.id.prev, "method 'onViewClicked'");
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.robot, "method 'onViewClicked'");
    robotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.klineStyle, "method 'onViewClicked'");
    klineStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exright, "method 'onViewClicked'");
    exrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HunterTemplateStockActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because the target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding stops holding
    // the activity even if a later step throws.
    this.target = null;

    // After this block every field set in the constructor reads null in the activity, so code
    // running after unbind must not touch them.
    target.mAddStockLoading = null;
    target.addimage = null;
    target.mPrice = null;
    target.mRate = null;
    target.mRise = null;
    target.mOpen = null;
    target.mHigh = null;
    target.mLow = null;
    target.mVol = null;
    target.mAmount = null;
    target.mCycleFenShi = null;
    target.mCycleMin = null;
    target.mCycleDay = null;
    target.mCycleWeek = null;
    target.mCycleMonth = null;
    target.mZoomIn = null;
    target.mZoomOut = null;
    target.mLoadMoreBtn = null;
    target.mToolbar = null;
    target.more_buyrise1 = null;
    target.more_buynum1 = null;
    target.more_sellrise1 = null;
    target.more_sellnum1 = null;
    target.mStockCanvasLayout = null;
    target.mCanvas1 = null;
    target.mCanvas2 = null;
    target.mCanvas3 = null;
    target.mCanvas4 = null;
    target.mCanvas5 = null;
    target.stockName = null;
    target.stockCode = null;

    // Removing each listener breaks the path from the view back through the listener to this
    // binding and the activity. The order follows the constructor's.
    addStockView.setOnClickListener(null);
    addStockView = null;
    cycleFenShiView.setOnClickListener(null);
    cycleFenShiView = null;
    cycleMinuteView.setOnClickListener(null);
    cycleMinuteView = null;
    cycleDayView.setOnClickListener(null);
    cycleDayView = null;
    cycleWeekView.setOnClickListener(null);
    cycleWeekView = null;
    cycleMonthView.setOnClickListener(null);
    cycleMonthView = null;
    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    robotView.setOnClickListener(null);
    robotView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    klineStyleView.setOnClickListener(null);
    klineStyleView = null;
    exrightView.setOnClickListener(null);
    exrightView = null;
  }
}
