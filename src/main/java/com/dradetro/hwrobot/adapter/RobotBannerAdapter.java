package com.dradetro.hwrobot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class RobotBannerAdapter extends PagerAdapter {
    private List<View> mList;

    public RobotBannerAdapter(Context context, List<View> list) {
        mList = list;
    }

    /**
     * 初始化每个条目要显示的内容
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Any position maps back into the list. An empty list never reaches here, because getCount
        // then reports zero pages.
        View view = mList.get(position % mList.size());
        // 同一个view可能已被相邻条目添加，先从原父容器移除
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // 把view对象添加到container中
        container.addView(view);

        return view;
    }

    /**
     * 销毁条目
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mList.get(position % mList.size()));
    }

    /**
     * ViewPager的条目总数
     */
    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        if ((mList == null) || mList.isEmpty()) {
            return 0;
        }
        // Reports Integer.MAX_VALUE so the pager scrolls without end; every position is wrapped
        // onto the list with position % size.
        return Integer.MAX_VALUE;
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
