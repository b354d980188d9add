/*
 * Stand-in for CarGuo's CommonRecycler (com.shuyu:common-recycler, not served): a RecyclerView
 * adapter over a list of models, each row inflated from the model's layout id and drawn by the
 * holder class registered for that id. With load-more on, a footer row (the load-more model, its
 * extra tag set by setLoadMoreState) follows the list.
 */
package com.shuyu.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

public class CommonRecyclerAdapter extends RecyclerView.Adapter<RecyclerBaseHolder> {

    private final Context context;
    private final CommonRecyclerManager manager;
    private final List<? extends RecyclerBaseModel> datas;
    private boolean needLoadMore;
    private int loadMoreLayoutId;
    private RecyclerBaseModel loadMoreModel;

    public CommonRecyclerAdapter(Context context, CommonRecyclerManager manager, List<? extends RecyclerBaseModel> datas) {
        this.context = context;
        this.manager = manager;
        this.datas = datas;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        this.needLoadMore = needLoadMore;
    }

    public void setLoadMoreLayoutId(int loadMoreLayoutId) {
        this.loadMoreLayoutId = loadMoreLayoutId;
    }

    public void setLoadMoreModel(RecyclerBaseModel loadMoreModel) {
        this.loadMoreModel = loadMoreModel;
    }

    public void setLoadMoreState(int state) {
        if (loadMoreModel != null) loadMoreModel.setExtraTag(state);
    }

    public void notifychange() {
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return needLoadMore && loadMoreModel != null;
    }

    private RecyclerBaseModel modelAt(int position) {
        return position < datas.size() ? datas.get(position) : loadMoreModel;
    }

    @Override
    public int getItemCount() {
        return datas.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= datas.size()) {
            return loadMoreLayoutId != 0 ? loadMoreLayoutId : loadMoreModel.getResLayoutId();
        }
        return datas.get(position).getResLayoutId();
    }

    @Override
    public RecyclerBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String name = manager.getHolderClassName(viewType);
        if (name == null) {
            throw new IllegalStateException("no holder registered for layout " + viewType);
        }
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        RecyclerBaseHolder holder;
        try {
            holder = (RecyclerBaseHolder) Class.forName(name)
                    .getConstructor(Context.class, View.class).newInstance(context, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build holder " + name, e);
        }
        holder.createView(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerBaseHolder holder, int position) {
        holder.onBind(modelAt(position), position);
    }
}
