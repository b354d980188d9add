/*
 * Connects StockActivity to the views of its inflated layout and sends their clicks back to it.
 * The constructor finds each view by resource id inside a source view, checks it against the
 * declared widget type, and writes it into a field of the activity. For clickable ids it also
 * attaches a debouncing listener that forwards to the activity's single onViewClicked handler, and
 * keeps that view in a private field of this binding. unbind reverses this: it nulls the
 * activity's view fields, then detaches every stored listener. Construction must happen after the
 * layout is in place, and unbind may run only once per binding.
 */
package com.solrevik.xjp.ui.stock.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.stock.view.FuturesDetailView;
import com.solrevik.xjp.ui.stock.view.HcScrollView;
import com.solrevik.xjp.ui.stock.view.SampleStockView;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implements Butter Knife's Unbinder, so the activity can hold one object whose unbind call undoes
 * every binding the constructor made.
 */
public class StockActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared by unbind, and a null value
   * marks the binding as already released.
   */
  private StockActivity target;

  /**
   * Each of these fields keeps a view that was given a click listener, so unbind can remove that
   * listener later. There is one field per listener registered in the constructor, 29 in all.
   * Views bound without a listener, such as the zoom buttons, have no entry here.
   */
  private View f10ButtonClick;
  private View f10imageClick;
  private View commonIndicatorCloseClick;
  private View dradetroIndicatorCloseClick;
  private View addimageClick;
  private View jstlImageClick;
  private View landZoomClick;
  private View prevButtonClick;
  private View nextButtonClick;
  private View commonIndicatorButtonClick;
  private View dradetroIndicatorButtonClick;
  private View moreOperationButtonClick;
  private View cycleFenShiClick;
  private View cycleMinClick;
  private View cycleDayClick;
  private View cycleWeekClick;
  private View cycleMonthClick;
  private View indicatorLockMainClick;
  private View indicatorLockSecondClick;
  private View dradetroKitsLockClick;
  private View dradetroKitsLockSecondClick;
  private View drawlineCloseClick;
  private View drawLineStraightClick;
  private View drawLineRayClick;
  private View drawLineFoldClick;
  private View drawLineMoveClick;
  private View drawLineClearClick;
  private View loadMoreBtnClick;
  private View commonSetButtonClick;

  /**
   * Binds against the activity's whole window by using the decor view as the search root. The
   * content view must already be set, because otherwise the required lookups find nothing and
   * throw.
   */
  public StockActivity_ViewBinding(StockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the lookups one after another in a fixed order. Required lookups throw
   * IllegalStateException when an id is absent or the view has the wrong type. A failure partway
   * through leaves the activity with the fields set so far, and no binding object is returned that
   * could release them.
   */
  public StockActivity_ViewBinding(final StockActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the same view object
    // can be cast into the field and then stored for unbinding.
    View view;
    // The description string is used only in the error message. If R.id.F10_bun is absent from the
    // layout, the thrown exception names field 'mF10' and method 'onViewClicked', so the broken
    // binding can be traced back here.
    view = Utils.findRequiredView(source, R.id.F10_bun, "field 'mF10' and method 'onViewClicked'");
    // castView checks that the found view is a Button. A different widget under this id fails here
    // with a message naming the field, rather than later inside the activity.
    target.mF10 = Utils.castView(view, R.id.F10_bun, "field 'mF10'", Button.class);
    // Saved before the listener is attached, so unbind has the exact view whose listener it must
    // clear.
    f10ButtonClick = view;
    // DebouncingOnClickListener drops a further click that arrives before its reset has run, so a
    // quick double tap does not run the handler twice. The anonymous class captures the activity,
    // so the view keeps the activity reachable until unbind removes this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view leads to the same handler and passes itself as the argument.
        // onViewClicked has to tell the sources apart, so adding a new clickable id here also
        // needs matching handling there.
        target.onViewClicked(v);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which does the lookup and the type
    // check in one call and attaches no listener.
    target.mF10Container = Utils.findRequiredViewAsType(source, R.id.F10_container, "field 'mF10Container'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.zxwz_web, "field 'webview'", WebView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    // The F10 image gets its own listener and holder, separate from the F10 button above. Both
    // reach onViewClicked, and each arrives there with a different view argument.
    view = Utils.findRequiredView(source, R.id.f10, "field 'f10image' and method 'onViewClicked'");
    target.f10image = Utils.castView(view, R.id.f10, "field 'f10image'", ImageView.class);
    f10imageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commonIndicatorClose, "field 'commonIndicatorClose' and method 'onViewClicked'");
    target.commonIndicatorClose = Utils.castView(view, R.id.commonIndicatorClose, "field 'commonIndicatorClose'", ImageButton.class);
    commonIndicatorCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dradetroIndicatorClose, "field 'mDradetroIndicatorClose' and method 'onViewClicked'");
    target.mDradetroIndicatorClose = Utils.castView(view, R.id.dradetroIndicatorClose, "field 'mDradetroIndicatorClose'", ImageButton.class);
    dradetroIndicatorCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The indicator containers are looked up without listeners. The activity reaches them only
    // through these fields, which stay set until unbind.
    target.mCommonIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.commonIndicatorContainer, "field 'mCommonIndicatorContainer'", LinearLayout.class);
    target.mDradetroIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.dradetroIndicatorContainer, "field 'mDradetroIndicatorContainer'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.sampleStockView = Utils.findRequiredViewAsType(source, R.id.sample_view, "field 'sampleStockView'", SampleStockView.class);
    target.mFuturesDetailView = Utils.findRequiredViewAsType(source, R.id.futures_detail, "field 'mFuturesDetailView'", FuturesDetailView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HcScrollView.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
    // Only canvas1, canvas2 and canvas4 are bound as StockCanvas. Each of these ids must hold a
    // StockCanvas, or a subclass of it, in the layout, or the type check throws.
    target.mCanvas1 = Utils.findRequiredViewAsType(source, R.id.canvas1, "field 'mCanvas1'", StockCanvas.class);
    target.mCanvas2 = Utils.findRequiredViewAsType(source, R.id.canvas2, "field 'mCanvas2'", StockCanvas.class);
    target.mCanvas4 = Utils.findRequiredViewAsType(source, R.id.canvas4, "field 'mCanvas4'", StockCanvas.class);
    target.mStockCanvasLayout = Utils.findRequiredViewAsType(source, R.id.stockCanvasLayout, "field 'mStockCanvasLayout'", StockCanvasLayout.class);
    target.mCanvas4Layout = Utils.findRequiredViewAsType(source, R.id.canvas4_linearlayout, "field 'mCanvas4Layout'", LinearLayout.class);
    // The loading indicator is typed as AVLoadingIndicatorView from the com.wang.avi library, so
    // the layout must use that widget or a subclass under addStockLoading.
    target.mAddStockLoading = Utils.findRequiredViewAsType(source, R.id.addStockLoading, "field 'mAddStockLoading'", AVLoadingIndicatorView.class);
    target.mLandContainer = Utils.findRequiredViewAsType(source, R.id.landContainer, "field 'mLandContainer'", RelativeLayout.class);
    // The add-stock image and the jstl image are plain ImageViews. Android's setOnClickListener
    // also marks a view clickable, so the layout does not need to declare them clickable.
    view = Utils.findRequiredView(source, R.id.addStock, "field 'addimage' and method 'onViewClicked'");
    target.addimage = Utils.castView(view, R.id.addStock, "field 'addimage'", ImageView.class);
    addimageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jstl, "field 'jstlImage' and method 'onViewClicked'");
    target.jstlImage = Utils.castView(view, R.id.jstl, "field 'jstlImage'", ImageView.class);
    jstlImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The five landscape text fields are required lookups. Every layout this activity inflates
    // must contain them, even where they stay hidden, or binding throws.
    target.mLandName = Utils.findRequiredViewAsType(source, R.id.landName, "field 'mLandName'", TextView.class);
    target.mLandPrice = Utils.findRequiredViewAsType(source, R.id.landPrice, "field 'mLandPrice'", TextView.class);
    target.mLandRate = Utils.findRequiredViewAsType(source, R.id.landRate, "field 'mLandRate'", TextView.class);
    target.mLandVol = Utils.findRequiredViewAsType(source, R.id.landVol, "field 'mLandVol'", TextView.class);
    target.mLandValue = Utils.findRequiredViewAsType(source, R.id.landValue, "field 'mLandValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.landZoom, "field 'mLandZoom' and method 'onViewClicked'");
    target.mLandZoom = Utils.castView(view, R.id.landZoom, "field 'mLandZoom'", ImageButton.class);
    landZoomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab layout is bound without a listener. The prev and next buttons after it each get
    // their own holder and listener.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.prev, "field 'mPrevButton' and method 'onViewClicked'");
    target.mPrevButton = Utils.castView(view, R.id.prev, "field 'mPrevButton'", ImageButton.class);
    prevButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNextButton' and method 'onViewClicked'");
    target.mNextButton = Utils.castView(view, R.id.next, "field 'mNextButton'", ImageButton.class);
    nextButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commonIndicator, "field 'mCommonIndicatorButton' and method 'onViewClicked'");
    target.mCommonIndicatorButton = Utils.castView(view, R.id.commonIndicator, "field 'mCommonIndicatorButton'", ImageButton.class);
    commonIndicatorButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dradetroIndicator, "field 'mDradetroIndicatorButton' and method 'onViewClicked'");
    target.mDradetroIndicatorButton = Utils.castView(view, R.id.dradetroIndicator, "field 'mDradetroIndicatorButton'", ImageButton.class);
    dradetroIndicatorButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreOperation, "field 'mMoreOperationButton' and method 'onViewClicked'");
    target.mMoreOperationButton = Utils.castView(view, R.id.moreOperation, "field 'mMoreOperationButton'", ImageButton.class);
    moreOperationButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Several quote fields read ids whose names differ from the field names: mRise reads
    // markUpView, mRate reads riseView and mVol reads turnoverView. Go by the id, not the field
    // name, when editing the layout.
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.newPriceView, "field 'mPrice'", TextView.class);
    target.mRise = Utils.findRequiredViewAsType(source, R.id.markUpView, "field 'mRise'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.riseView, "field 'mRate'", TextView.class);
    target.mOpen = Utils.findRequiredViewAsType(source, R.id.openView, "field 'mOpen'", TextView.class);
    target.mHigh = Utils.findRequiredViewAsType(source, R.id.highView, "field 'mHigh'", TextView.class);
    target.mLow = Utils.findRequiredViewAsType(source, R.id.lowView, "field 'mLow'", TextView.class);
    target.mVol = Utils.findRequiredViewAsType(source, R.id.turnoverView, "field 'mVol'", TextView.class);
    // These four use findOptionalViewAsType, which returns null instead of throwing when the id is
    // absent. The activity must therefore null-check more_buyrise1, more_buynum1, more_sellrise1
    // and more_sellnum1 before use. The type check still applies when the view exists.
    target.more_buyrise1 = Utils.findOptionalViewAsType(source, R.id.more_buyrise1, "field 'more_buyrise1'", TextView.class);
    target.more_buynum1 = Utils.findOptionalViewAsType(source, R.id.more_buynum1, "field 'more_buynum1'", TextView.class);
    target.more_sellrise1 = Utils.findOptionalViewAsType(source, R.id.more_sellrise1, "field 'more_sellrise1'", TextView.class);
    target.more_sellnum1 = Utils.findOptionalViewAsType(source, R.id.more_sellnum1, "field 'more_sellnum1'", TextView.class);
    // The cycle container is only a field. The five period buttons that follow each have their own
    // listener holder, and the choice among them is made in onViewClicked from the view argument.
    target.mCycleContainer = Utils.findRequiredViewAsType(source, R.id.cycleContainer, "field 'mCycleContainer'", LinearLayout.class);
    // The period buttons are typed as Button. Changing one of them to another widget in the layout
    // makes castView throw during binding.
    view = Utils.findRequiredView(source, R.id.cycle_fenshi, "field 'mCycleFenShi' and method 'onViewClicked'");
    target.mCycleFenShi = Utils.castView(view, R.id.cycle_fenshi, "field 'mCycleFenShi'", Button.class);
    cycleFenShiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_minute, "field 'mCycleMin' and method 'onViewClicked'");
    target.mCycleMin = Utils.castView(view, R.id.cycle_minute, "field 'mCycleMin'", Button.class);
    cycleMinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_day, "field 'mCycleDay' and method 'onViewClicked'");
    target.mCycleDay = Utils.castView(view, R.id.cycle_day, "field 'mCycleDay'", Button.class);
    cycleDayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_week, "field 'mCycleWeek' and method 'onViewClicked'");
    target.mCycleWeek = Utils.castView(view, R.id.cycle_week, "field 'mCycleWeek'", Button.class);
    cycleWeekClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_month, "field 'mCycleMonth' and method 'onViewClicked'");
    target.mCycleMonth = Utils.castView(view, R.id.cycle_month, "field 'mCycleMonth'", Button.class);
    cycleMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lock controls are ImageViews made clickable by their listeners. Their holders are
    // cleared in unbind in the same order they are registered here.
    view = Utils.findRequiredView(source, R.id.indicatorLockMain, "field 'mIndicatorLockMain' and method 'onViewClicked'");
    target.mIndicatorLockMain = Utils.castView(view, R.id.indicatorLockMain, "field 'mIndicatorLockMain'", ImageView.class);
    indicatorLockMainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.indicatorLockSecond, "field 'mIndicatorLockSecond' and method 'onViewClicked'");
    target.mIndicatorLockSecond = Utils.castView(view, R.id.indicatorLockSecond, "field 'mIndicatorLockSecond'", ImageView.class);
    indicatorLockSecondClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ids here are homilykitsLock and homilykitsLockSecond, while the fields are
    // mDradetroKitsLock and mDradetroKitsLockSecond. A rename in the layout has to update these id
    // references, not the field names.
    view = Utils.findRequiredView(source, R.id.homilykitsLock, "field 'mDradetroKitsLock' and method 'onViewClicked'");
    target.mDradetroKitsLock = Utils.castView(view, R.id.homilykitsLock, "field 'mDradetroKitsLock'", ImageView.class);
    dradetroKitsLockClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.homilykitsLockSecond, "field 'mDradetroKitsLockSecond' and method 'onViewClicked'");
    target.mDradetroKitsLockSecond = Utils.castView(view, R.id.homilykitsLockSecond, "field 'mDradetroKitsLockSecond'", ImageView.class);
    dradetroKitsLockSecondClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The drawing-line frame and the two indicator layouts are field-only bindings. FrameLayout
    // and LinearLayout are the types checked here.
    target.mDrawLineLayout = Utils.findRequiredViewAsType(source, R.id.drawLineLayout, "field 'mDrawLineLayout'", FrameLayout.class);
    target.mCommonIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.commonIndicatorLayout, "field 'mCommonIndicatorLayout'", LinearLayout.class);
    target.mDradetroIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.dradetroIndicatorLayout, "field 'mDradetroIndicatorLayout'", LinearLayout.class);
    // The drawing-tool close button is an ImageButton. The drawing options after it are TextViews,
    // which respond to clicks only because a listener is attached here.
    view = Utils.findRequiredView(source, R.id.drawline_close, "field 'drawline_close' and method 'onViewClicked'");
    target.drawline_close = Utils.castView(view, R.id.drawline_close, "field 'drawline_close'", ImageButton.class);
    drawlineCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawline_straight, "field 'mDrawLineStraight' and method 'onViewClicked'");
    target.mDrawLineStraight = Utils.castView(view, R.id.drawline_straight, "field 'mDrawLineStraight'", TextView.class);
    drawLineStraightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawline_ray, "field 'mDrawLineRay' and method 'onViewClicked'");
    target.mDrawLineRay = Utils.castView(view, R.id.drawline_ray, "field 'mDrawLineRay'", TextView.class);
    drawLineRayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawline_fold, "field 'mDrawLineFold' and method 'onViewClicked'");
    target.mDrawLineFold = Utils.castView(view, R.id.drawline_fold, "field 'mDrawLineFold'", TextView.class);
    drawLineFoldClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawline_move, "field 'mDrawLineMove' and method 'onViewClicked'");
    target.mDrawLineMove = Utils.castView(view, R.id.drawline_move, "field 'mDrawLineMove'", TextView.class);
    drawLineMoveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawline_clear, "field 'mDrawLineClear' and method 'onViewClicked'");
    target.mDrawLineClear = Utils.castView(view, R.id.drawline_clear, "field 'mDrawLineClear'", TextView.class);
    drawLineClearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the order-book fields above, this is optional: mSharesNoData is null when the layout
    // has no sharesNoData view.
    target.mSharesNoData = Utils.findOptionalViewAsType(source, R.id.sharesNoData, "field 'mSharesNoData'", TextView.class);
    // The zoom buttons are bound without a listener. Any click handling for them is set up by the
    // activity itself and is not removed by unbind.
    target.mZoomIn = Utils.findRequiredViewAsType(source, R.id.zoomin, "field 'mZoomIn'", ImageButton.class);
    target.mZoomOut = Utils.findRequiredViewAsType(source, R.id.zoomout, "field 'mZoomOut'", ImageButton.class);
    // The load-more button follows the same pattern as the other clickable views: field, holder,
    // then debouncing listener.
    view = Utils.findRequiredView(source, R.id.btn_loadmore, "field 'mLoadMoreBtn' and method 'onViewClicked'");
    target.mLoadMoreBtn = Utils.castView(view, R.id.btn_loadmore, "field 'mLoadMoreBtn'", ImageButton.class);
    loadMoreBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The value, name and code text fields close the required lookups. Each one throws if its id
    // is absent.
    target.mValue = Utils.findRequiredViewAsType(source, R.id.valueView, "field 'mValue'", TextView.class);
    target.stockName = Utils.findRequiredViewAsType(source, R.id.stock_name, "field 'stockName'", TextView.class);
    target.stockCode = Utils.findRequiredViewAsType(source, R.id.stock_code, "field 'stockCode'", TextView.class);
    // Only a listener is bound for common_set_button, and the activity has no field for it. The
    // view is reachable only through commonSetButtonClick and the argument passed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.common_set_button, "method 'onViewClicked'");
    commonSetButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the binding. The activity's view fields are nulled first, then each stored view has
   * its listener removed, which drops the references those listeners hold to the activity.
   */
  @Override
  public void unbind() {
    // Read into a local, so the field can be cleared at once while the rest of the method still
    // reaches the activity.
    StockActivity target = this.target;
    // A second call finds the field already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From this point the binding holds no reference to the activity, even if a later step throws.
    this.target = null;

    // Nulls every field the constructor assigned, including the optional ones, which may already
    // be null. After this the activity must not use its views through these fields.
    target.mF10 = null;
    target.mF10Container = null;
    target.webview = null;
    target.mPb = null;
    target.f10image = null;
    target.commonIndicatorClose = null;
    target.mDradetroIndicatorClose = null;
    target.mCommonIndicatorContainer = null;
    target.mDradetroIndicatorContainer = null;
    target.mToolbar = null;
    target.sampleStockView = null;
    target.mFuturesDetailView = null;
    target.scrollView = null;
    target.mLayoutContainer = null;
    target.mCanvas1 = null;
    target.mCanvas2 = null;
    target.mCanvas4 = null;
    target.mStockCanvasLayout = null;
    target.mCanvas4Layout = null;
    target.mAddStockLoading = null;
    target.mLandContainer = null;
    target.addimage = null;
    target.jstlImage = null;
    target.mLandName = null;
    target.mLandPrice = null;
    target.mLandRate = null;
    target.mLandVol = null;
    target.mLandValue = null;
    target.mLandZoom = null;
    target.mTabLayout = null;
    target.mPrevButton = null;
    target.mNextButton = null;
    target.mCommonIndicatorButton = null;
    target.mDradetroIndicatorButton = null;
    target.mMoreOperationButton = null;
    target.mPrice = null;
    target.mRise = null;
    target.mRate = null;
    target.mOpen = null;
    target.mHigh = null;
    target.mLow = null;
    target.mVol = null;
    target.more_buyrise1 = null;
    target.more_buynum1 = null;
    target.more_sellrise1 = null;
    target.more_sellnum1 = null;
    target.mCycleContainer = null;
    target.mCycleFenShi = null;
    target.mCycleMin = null;
    target.mCycleDay = null;
    target.mCycleWeek = null;
    target.mCycleMonth = null;
    target.mIndicatorLockMain = null;
    target.mIndicatorLockSecond = null;
    target.mDradetroKitsLock = null;
    target.mDradetroKitsLockSecond = null;
    target.mDrawLineLayout = null;
    target.mCommonIndicatorLayout = null;
    target.mDradetroIndicatorLayout = null;
    target.drawline_close = null;
    target.mDrawLineStraight = null;
    target.mDrawLineRay = null;
    target.mDrawLineFold = null;
    target.mDrawLineMove = null;
    target.mDrawLineClear = null;
    target.mSharesNoData = null;
    target.mZoomIn = null;
    target.mZoomOut = null;
    target.mLoadMoreBtn = null;
    target.mValue = null;
    target.stockName = null;
    target.stockCode = null;

    // The holders are non-null here because a constructor that failed any lookup threw before
    // returning, so no such binding exists to unbind. Setting the listener to null removes the
    // anonymous listener, and the activity it captured, from the view.
    f10ButtonClick.setOnClickListener(null);
    f10ButtonClick = null;
    f10imageClick.setOnClickListener(null);
    f10imageClick = null;
    commonIndicatorCloseClick.setOnClickListener(null);
    commonIndicatorCloseClick = null;
    dradetroIndicatorCloseClick.setOnClickListener(null);
    dradetroIndicatorCloseClick = null;
    addimageClick.setOnClickListener(null);
    addimageClick = null;
    jstlImageClick.setOnClickListener(null);
    jstlImageClick = null;
    landZoomClick.setOnClickListener(null);
    landZoomClick = null;
    prevButtonClick.setOnClickListener(null);
    prevButtonClick = null;
    nextButtonClick.setOnClickListener(null);
    nextButtonClick = null;
    commonIndicatorButtonClick.setOnClickListener(null);
    commonIndicatorButtonClick = null;
    dradetroIndicatorButtonClick.setOnClickListener(null);
    dradetroIndicatorButtonClick = null;
    moreOperationButtonClick.setOnClickListener(null);
    moreOperationButtonClick = null;
    cycleFenShiClick.setOnClickListener(null);
    cycleFenShiClick = null;
    cycleMinClick.setOnClickListener(null);
    cycleMinClick = null;
    cycleDayClick.setOnClickListener(null);
    cycleDayClick = null;
    cycleWeekClick.setOnClickListener(null);
    cycleWeekClick = null;
    cycleMonthClick.setOnClickListener(null);
    cycleMonthClick = null;
    indicatorLockMainClick.setOnClickListener(null);
    indicatorLockMainClick = null;
    indicatorLockSecondClick.setOnClickListener(null);
    indicatorLockSecondClick = null;
    dradetroKitsLockClick.setOnClickListener(null);
    dradetroKitsLockClick = null;
    dradetroKitsLockSecondClick.setOnClickListener(null);
    dradetroKitsLockSecondClick = null;
    drawlineCloseClick.setOnClickListener(null);
    drawlineCloseClick = null;
    drawLineStraightClick.setOnClickListener(null);
    drawLineStraightClick = null;
    drawLineRayClick.setOnClickListener(null);
    drawLineRayClick = null;
    drawLineFoldClick.setOnClickListener(null);
    drawLineFoldClick = null;
    drawLineMoveClick.setOnClickListener(null);
    drawLineMoveClick = null;
    drawLineClearClick.setOnClickListener(null);
    drawLineClearClick = null;
    loadMoreBtnClick.setOnClickListener(null);
    loadMoreBtnClick = null;
    // The last holder is the field-less common_set_button view, which is cleared like the rest.
    commonSetButtonClick.setOnClickListener(null);
    commonSetButtonClick = null;
  }
}
