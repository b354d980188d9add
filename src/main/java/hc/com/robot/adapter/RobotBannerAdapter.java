/*
 * Pager adapter that shows a list of views as an endless loop.
 */
package hc.com.robot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * banner 适配器
 */
public class RobotBannerAdapter extends PagerAdapter {

    private List<View> mList;

    public RobotBannerAdapter(Context mContext, List<View> mList) {
        this.mList=mList;
    }

    /**
     * @return 返回轮播多页
     */
    @Override
    public int getCount() {
        // A null or empty list yields zero pages; otherwise Integer.MAX_VALUE lets the user keep
        // swiping, and positions wrap by modulo.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return Integer.MAX_VALUE;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    //使父view添加我的子view
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions map back into the list by remainder, e.g. with 3 views position 7 shows index
        // 1.
        View childView = mList.get(position % mList.size());
        // 同一个view可能已被相邻条目添加，先从原父容器移除
        if (childView.getParent() != null) {
            ((ViewGroup) childView.getParent()).removeView(childView);
        }
        container.addView(childView);
        return childView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same remainder mapping finds the view to detach, matching what instantiateItem added
        // for this position.
        View childView = mList.get(position % mList.size());
        // 销毁childView
        container.removeView(childView);
    }
}
