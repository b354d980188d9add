/*
 * Connects a stock-chart activity's fields to the views in its layout and sends clicks on two
 * navigation views back to it. The constructor looks up every required view by id, assigns it to a
 * field on the activity and attaches click listeners. Calling unbind() reverses all of this. The
 * binder keeps the activity and the two clickable views so it can later clear the fields and
 * remove the listeners. A binder can be unbound only once.
 */
package com.solrevik.xjp.ui.stock.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevik.xjp.R;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class JSTLStockActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null here means the bindings are already cleared.
     */
    private JSTLStockActivity target;

    /**
     * These two views are kept only so unbind can remove the click listeners it attached.
     */
    private View prevView;
    private View nextView;

    public JSTLStockActivity_ViewBinding(JSTLStockActivity target) {
        // The default search root is the window's decor view, so the activity's layout must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public JSTLStockActivity_ViewBinding(JSTLStockActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // quoted field name appears in that error.
        target.mAddStockLoading = Utils.findRequiredViewAsType(source, R.id.addStockLoading, "field 'mAddStockLoading'", AVLoadingIndicatorView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.newPriceView, "field 'mPrice'", TextView.class);
        target.mRate = Utils.findRequiredViewAsType(source, R.id.riseView, "field 'mRate'", TextView.class);
        target.mRise = Utils.findRequiredViewAsType(source, R.id.markUpView, "field 'mRise'", TextView.class);
        target.mOpen = Utils.findRequiredViewAsType(source, R.id.openView, "field 'mOpen'", TextView.class);
        target.mHigh = Utils.findRequiredViewAsType(source, R.id.highView, "field 'mHigh'", TextView.class);
        target.mLow = Utils.findRequiredViewAsType(source, R.id.lowView, "field 'mLow'", TextView.class);
        target.mVol = Utils.findRequiredViewAsType(source, R.id.turnoverView, "field 'mVol'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'mAmount'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mStockCanvasLayout = Utils.findRequiredViewAsType(source, R.id.stockCanvasLayout, "field 'mStockCanvasLayout'", StockCanvasLayout.class);
        target.mCanvasTop = Utils.findRequiredViewAsType(source, R.id.canvas1, "field 'mCanvasTop'", StockCanvas.class);
        target.mCanvasmid = Utils.findRequiredViewAsType(source, R.id.canvas2, "field 'mCanvasmid'", StockCanvas.class);
        target.mCanvasBottom = Utils.findRequiredViewAsType(source, R.id.canvas4, "field 'mCanvasBottom'", StockCanvas.class);
        target.stockName = Utils.findRequiredViewAsType(source, R.id.stock_name, "field 'stockName'", TextView.class);
        target.stockCode = Utils.findRequiredViewAsType(source, R.id.stock_code, "field 'stockCode'", TextView.class);
        target.multicolorDragonx = Utils.findRequiredViewAsType(source, R.id.multicolor_dragonx, "field 'multicolorDragonx'", TextView.class);
        target.bankerChips = Utils.findRequiredViewAsType(source, R.id.banker_chips, "field 'bankerChips'", TextView.class);
        target.thendLadder = Utils.findRequiredViewAsType(source, R.id.thend_ladder, "field 'thendLadder'", TextView.class);
        // Both prev and next call the same onViewClicked, so the activity must tell them apart by
        // the clicked view's id.
        prevView = Utils.findRequiredView(source, R.id.prev, "method 'onViewClicked'");
        // The debouncing listener drops a second click that arrives before the main thread resets
        // it, so a fast double tap reaches onViewClicked once.
        prevView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        nextView = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        JSTLStockActivity target = this.target;
        // Reading the target and then clearing it makes a second unbind call hit this check and
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddStockLoading = null;
        target.mPrice = null;
        target.mRate = null;
        target.mRise = null;
        target.mOpen = null;
        target.mHigh = null;
        target.mLow = null;
        target.mVol = null;
        target.mAmount = null;
        target.mToolbar = null;
        target.mStockCanvasLayout = null;
        target.mCanvasTop = null;
        target.mCanvasmid = null;
        target.mCanvasBottom = null;
        target.stockName = null;
        target.stockCode = null;
        target.multicolorDragonx = null;
        target.bankerChips = null;
        target.thendLadder = null;

        // The anonymous listeners capture the activity, so detaching them stops the views from
        // keeping it reachable.
        prevView.setOnClickListener(null);
        prevView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
