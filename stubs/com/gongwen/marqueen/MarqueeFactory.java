package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MarqueeView's MarqueeFactory (com.gongwen:marqueelibrary, not served): makes one
 * item view per datum with generateMarqueeItemView, hands them to the MarqueeView it is set on
 * (again on each setData) and reports a tap on an item with its datum and position.
 */
public abstract class MarqueeFactory<T extends View, E> {

    public interface OnItemClickListener<V extends View, D> {
        void onItemClickListener(ViewHolder<V, D> holder);
    }

    public static class ViewHolder<V extends View, D> {
        public V mView;
        public D data;
        public int position;

        public ViewHolder(V view, D data, int position) {
            this.mView = view;
            this.data = data;
            this.position = position;
        }
    }

    protected Context mContext;
    protected List<E> datas;
    protected List<T> mViews = new ArrayList<>();
    private OnItemClickListener<T, E> onItemClickListener;
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context context) {
        this.mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        this.datas = datas;
        mViews.clear();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                final T view = generateMarqueeItemView(datas.get(i));
                final ViewHolder<T, E> holder = new ViewHolder<>(view, datas.get(i), i);
                view.setOnClickListener(v -> {
                    if (onItemClickListener != null) onItemClickListener.onItemClickListener(holder);
                });
                mViews.add(view);
            }
        }
        if (mMarqueeView != null) mMarqueeView.refreshChildViews();
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        this.onItemClickListener = listener;
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    void attach(MarqueeView marqueeView) {
        this.mMarqueeView = marqueeView;
    }
}
