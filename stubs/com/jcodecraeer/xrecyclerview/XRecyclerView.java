package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served): a RecyclerView that is
 * pulled down at its top to refresh. While pulled, a header above the rows shows the normal text,
 * past the threshold the release text; let go there, it shows the refreshing text and calls
 * LoadingListener.onRefresh() until refreshComplete() (the done text, then the header closes).
 * Loading more at the bottom calls onLoadMore() when enabled.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int STATE_NORMAL = 0, STATE_RELEASE = 1, STATE_REFRESHING = 2, STATE_DONE = 3;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private String normalText = "Pull to refresh";
    private String releaseText = "Release to refresh";
    private String refreshingText = "Refreshing";
    private String doneText = "Done";
    private int state = STATE_NORMAL;
    private float downY = -1;
    private int pull;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (50 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClipToPadding(false);
        // Load more fires once per reach of the end after a downward scroll, and not again until
        // loadMoreComplete or refreshComplete; no loading footer is drawn here, unlike
        // XRecyclerView, which shows one.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && loadingMoreEnabled && !loadingMore && loadingListener != null
                        && state != STATE_REFRESHING && !canScrollVertically(1)) {
                    loadingMore = true;
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
    }

    /** The style of the refresh spinner; this stand-in shows text only. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setHeaderNormalText(String text) {
        normalText = text;
    }

    public void setHeaderReleaseText(String text) {
        releaseText = text;
    }

    public void setHeaderRefreshingText(String text) {
        refreshingText = text;
    }

    public void setHeaderDoneText(String text) {
        doneText = text;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void refreshComplete() {
        loadingMore = false;
        if (state != STATE_REFRESHING) return;
        state = STATE_DONE;
        invalidate();
        postDelayed(() -> {
            state = STATE_NORMAL;
            setHeader(0);
        }, 300);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (state == STATE_REFRESHING || state == STATE_DONE) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) downY = e.getRawY();
                float dy = e.getRawY() - downY;
                if (dy > 0 && !canScrollVertically(-1)) {
                    setHeader((int) (dy / 2));
                    state = pull >= headerHeight ? STATE_RELEASE : STATE_NORMAL;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (state == STATE_RELEASE) {
                    state = STATE_REFRESHING;
                    setHeader(headerHeight);
                    if (loadingListener != null) loadingListener.onRefresh();
                    return true;
                } else if (pull > 0) {
                    setHeader(0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void setHeader(int height) {
        pull = height;
        // The header here is top padding with text drawn over it, so the adapter gets no extra
        // row, unlike XRecyclerView, which wraps the adapter with a header item.
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pull > 0) {
            String text = state == STATE_RELEASE ? releaseText : state == STATE_REFRESHING ? refreshingText
                    : state == STATE_DONE ? doneText : normalText;
            canvas.drawText(text, getWidth() / 2f, pull / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
