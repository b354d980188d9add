/*
 * Keeps registered RecyclerViews and DirectionScrollViews scrolling together. Each added list gets
 * a scroll listener that copies its user-driven movement to every other list. That listener also
 * forwards state changes to an optional RecyclerViewScroollListener, read at call time. Each added
 * DirectionScrollView gets a scroll-change listener that moves every other scroller to the same
 * position, or to the mirrored one when their reverse flags differ. Both view lists are read when
 * an event fires, so views added later are included.
 */
package com.solrevik.xjp.ui.quote.view;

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

public class SlideWrapperView extends RelativeLayout {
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

  public void add(RecyclerView... listViews) {
    for (RecyclerView lv : listViews) {
      add(lv);
    }
  }

  public void add(RecyclerView listView) {
    listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if(recyclerViewScroollListener != null){
          recyclerViewScroollListener.onScrollStateChanged(recyclerView, newState);
        }
      }

      @Override
      public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only a dragging or flinging list spreads its movement; the scrollBy calls leave the
        // other lists idle, so their own onScrolled does not echo the movement back.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
          for (int i = 0; i < mRecyclerViews.size(); i++) {
            RecyclerView scrollView = mRecyclerViews.get(i);
            // Lists are told apart by id, so lists that share an id, such as two with no id set,
            // do not follow each other.
            if (scrollView.getId() != recyclerView.getId()) {
              scrollView.scrollBy(dx, dy);
            }
          }
        }
      }

    });
    mRecyclerViews.add(listView);
  }


  /**
   *  监听第一个recyclerView是否滑动到底部
  *
  * */
  public void setRecyclerViewScroollListener(){
    // Requires at least one list to have been added; otherwise get(0) throws
    // IndexOutOfBoundsException.
    mRecyclerViews.get(0).addOnScrollListener(new RecyclerView.OnScrollListener() {//滑动的监听
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);
        View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
        if (lastChildView != null) {
          int lastChildBottom = lastChildView.getBottom();//最后一个item的底部坐标
          int recyclerBottom = recyclerView.getBottom() - recyclerView.getTop(); //列表容器的底部坐标
          int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);//最后一个item的position
          //说明滑动到底部了
          if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
            Toast.makeText(mContext, "滑动到底部了",Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
  }

  public void setRecyclerViewScroollListener(RecyclerViewScroollListener recyclerViewScroollListener) {
    this.recyclerViewScroollListener = recyclerViewScroollListener;
  }

  public interface RecyclerViewScroollListener{
    void onScrollStateChanged(RecyclerView recyclerView, int newState);
  }

  public void add(DirectionScrollView... scrollViews) {
    for (DirectionScrollView sv : scrollViews) {
      add(sv);
    }
  }

  public void add(DirectionScrollView scrollView) {
    // The listener needs API 23; on older versions views are only recorded and do not follow each
    // other. DirectionScrollView stores the listener and installs it at its next reset.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      scrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        DirectionScrollView scrollView1 = (DirectionScrollView) view;
        for (int i = 0; i < mDirectionScrollViews.size(); i++) {
          DirectionScrollView sv = mDirectionScrollViews.get(i);
          if (sv.getId() == view.getId()) {
            continue;
          }

          int x = sv.getWidth();
          x += scrollX;

          if (scrollView1.reverse != sv.reverse) {
            // Mirrors the position for views with opposite reverse flags: with sv 300 px wide, its
            // child 1000 px wide and scrollX 100, sv goes to 1000 - (300 + 100) = 600.
            x = sv.childViewWidth - x;
          } else {
            x = scrollX;
          }
          sv.scrollTo(x, scrollY);
        }
      });
    }
    mDirectionScrollViews.add(scrollView);
  }
}
