/*
 * Backs a list view of stock-diagnosis entries: each row inflates the personal_dynamic layout and
 * shows an entry's title, source, time, like count and review count. The adapter keeps its own
 * list, which starts empty; rows appear only after replaceAllItem, addItems or addItem, and each
 * of those calls notifyDataSetChanged so the view redraws from the updated list.
 */
package com.solrevik.xjp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.modal.StockDiagnoseEntity;
import com.solrevik.xjp.parsejson.RequestDataMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊股
 */
public class ClinicalStocksAdapter extends BaseAdapter {

    private Resources mRes;
    /**
     * Private to the adapter; getCount, getItem and getView all read it, so it changes only
     * through the methods of this class.
     */
    private List<StockDiagnoseEntity> list = new ArrayList<>();
    private LayoutInflater mInflater;

    public ClinicalStocksAdapter(Context context, List<StockDiagnoseEntity> items) {
        mInflater = LayoutInflater.from(context);
        mRes = context.getResources();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id shifts when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: a new row is inflated and its five text views looked up once, then
        // stored as the view's tag; a recycled convertView gets those views back from the tag
        // without another lookup.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params of the XML root are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.personal_dynamic, null);

            holder.title = convertView.findViewById(R.id.dynamic_title);
            holder.from = convertView.findViewById(R.id.dynamic_from);
            holder.time = convertView.findViewById(R.id.dynamic_time);
            holder.likeCount = convertView.findViewById(R.id.dynamic_like_count);
            holder.reviewsCount = convertView.findViewById(R.id.dynamic_reviews_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(list.get(position).getTitle());
        holder.from.setText(mRes.getString(R.string.from) + RequestDataMode.getFrom(list.get(position).getFrom()));
        // Appending "" turns the value into text, so the CharSequence form of setText is used
        // rather than the one taking a resource id.
        holder.time.setText(list.get(position).getTime() + "");
        holder.likeCount.setText(list.get(position).getLike_count() + "");
        holder.reviewsCount.setText(list.get(position).getReviews_count() + "");
        return convertView;
    }

    public void replaceAllItem(List<StockDiagnoseEntity> items) {
        // A null list leaves the current rows untouched but still triggers a redraw; an empty list
        // clears every row.
        if (items != null) {
            list.clear();
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<StockDiagnoseEntity> items) {
        if (items != null) {
            // Appends after the existing rows; duplicates are kept.
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(StockDiagnoseEntity entity) {
        if (entity != null) {
            list.add(entity);
        }
        notifyDataSetChanged();
    }

    /**
     * For callers that changed an entry's fields in place and need the rows redrawn.
     */
    public void change() {
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView title;//标题
        private TextView from;//来自
        private TextView time;//时间
        private TextView likeCount;//点赞数量
        private TextView reviewsCount;//评论数量
    }

}
