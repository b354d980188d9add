/*
 * A horizontal scroll view that copies its scroll position onto other StockScrollViews registered
 * through add. Whenever this view's offset changes, each registered view is scrolled to the same x
 * and y, which keeps a group of rows moving together. Duplicate registrations are ignored, so each
 * follower is moved once per change.
 */
package hc.com.robot.ui.robotiron.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class StockScrollView extends HorizontalScrollView {

	/**
	 * Views that follow this one's scroll offset; filled only through add.
	 */
	private List<StockScrollView> mStockScrollView = new ArrayList<StockScrollView>();

	public StockScrollView(Context context) {
		super(context);
	}

	public StockScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StockScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public void add(StockScrollView stockScrollView) {
		if (mStockScrollView.contains(stockScrollView)) {
			return;
		}
		mStockScrollView.add(stockScrollView);
	}

	/**
	 * Pushes the new offsets (l, t) to every follower before the base class handles the change.
	 */
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		for (int i = 0; i < mStockScrollView.size(); i++) {
			StockScrollView sc = mStockScrollView.get(i);
			sc.scrollTo(l, t);	
		}


		super.onScrollChanged(l, t, oldl, oldt);
	}


}
