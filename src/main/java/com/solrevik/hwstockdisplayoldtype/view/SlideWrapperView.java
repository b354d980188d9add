/*
 * A RelativeLayout that keeps registered lists and horizontal scroll views moving together. Each
 * added RecyclerView gets a listener that, while it is not idle, replays its dx and dy on every
 * other registered list and passes state changes to one optional listener. On API 23+, each added
 * DirectionScrollView gets a listener that moves every other registered one to a matching offset,
 * mirrored when their reverse flags differ. Peers are told apart by view id, so registered views
 * need distinct ids.
 */
package com.solrevik.hwstockdisplayoldtype.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SlideWrapperView extends RelativeLayout  {

    private List<RecyclerView> mRecyclerViews = new ArrayList<>();

    private List<DirectionScrollView> mDirectionScrollViews = new ArrayList<>();

    private RecyclerViewScroollListener recyclerViewScroollListener;

    private Context mContext;

    public SlideWrapperView(Context context) {
        super(context);
        mContext = context;
    }

    public SlideWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SlideWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void add(RecyclerView... recyclerViews) {
        for (RecyclerView recyclerView : recyclerViews) {
            add(recyclerView);
        }
    }

    public void add(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerViewScroollListener != null) {
                    recyclerViewScroollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Deltas are forwarded only while this list's scroll state is not idle.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    for (int i = 0; i < mRecyclerViews.size(); i++) {
                        RecyclerView otherRecyclerView = mRecyclerViews.get(i);

                        // Matching is by id, so two lists sharing an id, such as both having no
                        // id, never move each other.
                        if (otherRecyclerView.getId() != recyclerView.getId()) {
                            otherRecyclerView.scrollBy(dx, dy);
                        }
                    }
                }
            }
        });
        mRecyclerViews.add(recyclerView);
    }

    /**
     * Adds to the first registered list a listener that shows a toast when the last item's bottom
     * meets the list's bottom. At least one list must be added first, or get(0) throws
     * IndexOutOfBoundsException.
     */
    public void setRecyclerViewScroollListener() {
        mRecyclerViews.get(0).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View lastView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastView != null) {//可能为null
                    int lastViewBottom = lastView.getBottom();
                    // The list's height, in the same coordinates as its children's bottoms.
                    int recyclerViewBottom = recyclerView.getBottom() - recyclerView.getTop();
                    int lastPosition = recyclerView.getLayoutManager().getPosition(lastView);
                    //判断lastView是否在底部，是否为最后一项
                    if (lastViewBottom == recyclerViewBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        Toast.makeText(mContext, "滑动到底部了", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    public void add(DirectionScrollView... directionScrollViews) {
        for (DirectionScrollView directionScrollView : directionScrollViews) {
            add(directionScrollView);
        }
    }

    public void add(DirectionScrollView directionScrollView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This goes through DirectionScrollView's override, which stores the listener; its
            // internal listener installed in reset then calls it.
            directionScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                DirectionScrollView directionScrollViewV = (DirectionScrollView) v;
                for (int i = 0; i < mDirectionScrollViews.size(); i++) {
                    DirectionScrollView otherDirectionScrollView = mDirectionScrollViews.get(i);
                    if (otherDirectionScrollView.getId() != v.getId()) {
                        // When the directions differ, the target offset is the other view's child
                        // width minus (scrollX + the other view's width). For example, scrollX
                        // 100, width 300 and child 1000 give 600, so one view's left edge lines up
                        // with the other's right edge. When the directions are the same, scrollX
                        // is copied as it is.
                        int sX = scrollX + otherDirectionScrollView.getWidth();
                        if (directionScrollViewV.reverse != otherDirectionScrollView.reverse) {
                            sX = otherDirectionScrollView.childViewWidth - sX;
                        } else {
                            sX = scrollX;
                        }
                        otherDirectionScrollView.scrollTo(sX, scrollY);
                    }
                }
            });
        }
        mDirectionScrollViews.add(directionScrollView);
    }

    /**
     * Only stores the state listener. This differs from the no-argument overload, which installs
     * the bottom check.
     */
    public void setRecyclerViewScroollListener(RecyclerViewScroollListener recyclerViewScroollListener) {
        this.recyclerViewScroollListener = recyclerViewScroollListener;
    }

    public interface RecyclerViewScroollListener {

        void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState);

    }

}
