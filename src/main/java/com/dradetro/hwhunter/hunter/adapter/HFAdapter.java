/*
 * Feeds a RecyclerView with Banker.Result rows, optionally framed by one header view at the top
 * and one footer view at the bottom. getItemCount adds one slot for each of those views that is
 * set. getItemViewType maps position 0 to the header and the last position to the footer, and
 * getRealPosition takes the header slot off to index mDatas. onCreateViewHolder wraps the stored
 * header or footer view directly, and inflates item_surprise for data rows, which onBindViewHolder
 * fills with an icon chosen by zbid and language plus the name. In a grid, header and footer span
 * the full row.
 */
package com.dradetro.hwhunter.hunter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.hwhunter.R;
import com.dradetro.hwhunter.hunter.modal.Banker;

import java.util.ArrayList;

public class HFAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //设置几个ViewType
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;
    /**
     * Held by reference, so addDatas appends to the same list object the caller passed to the
     * constructor.
     */
    private ArrayList<Banker.Result> mDatas;
    /**
     * Compared with "cn" and "tw" in onBindViewHolder to pick Chinese or English icons for zbid 82
     * to 84.
     */
    private String mLanguage;
    //HeaderView和FooterView
    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;

    private boolean showEmpty = false;


    //构造函数，初始化数据
    public HFAdapter(String language, ArrayList<Banker.Result> data) {
        this.mDatas = data;
        this.mLanguage = language;

    }

    /**
     * Notifies position 0 because getItemViewType treats position 0 as the header whenever
     * mHeaderView is set.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    /**
     * The field is set first, so getItemCount already counts the footer; with 4 data rows and no
     * header the count is 5, and position 4, the new last slot, is notified.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Appends and then refreshes every row with notifyDataSetChanged rather than a ranged insert.
     */
    public void addDatas(ArrayList<Banker.Result> articles) {
        mDatas.addAll(articles);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new ListHolder(mEmptyView);
        }
        // Header and footer holders wrap the single stored view, and the ListHolder constructor
        // skips its view lookups for them.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ListHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ListHolder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_surprise, parent, false);// item布局
        return new ListHolder(layout);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //这里是根据位置来设置的type值
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            if (holder instanceof ListHolder) {
                // Shifted by the header slot before indexing mDatas; in the switch below, a zbid
                // not listed leaves the ImageView as it was.
                int realPosition = getRealPosition(holder);
                Banker.Result bank = mDatas.get(realPosition);//获取原始数据
                switch (bank.getZbid()) {

                    case "76":
                        ((ListHolder) holder).image.setImageResource(R.drawable.icon_ndxs);
                        break;
                    case "77":
                        ((ListHolder) holder).image.setImageResource(R.drawable.icon_dnyx);
                        break;
                    case "78":
                        ((ListHolder) holder).image.setImageResource(R.drawable.icon_jnsf);
                        break;
                    case "82":

                        // Only "cn" or "tw" get the Chinese icon; any other language, such as
                        // "en", gets the English one.
                        if (mLanguage.equals("cn") || mLanguage.equals("tw")) {
                            ((ListHolder) holder).image.setImageResource(R.drawable.icon_ndxs_lhb_cn);
                        } else {
                            ((ListHolder) holder).image.setImageResource(R.drawable.icon_ndxs_lhb_en);
                        }
                        break;
                    case "83":

                        if (mLanguage.equals("cn") || mLanguage.equals("tw")) {
                            ((ListHolder) holder).image.setImageResource(R.drawable.icon_dnyx_lhb_cn);
                        } else {
                            ((ListHolder) holder).image.setImageResource(R.drawable.icon_dnyx_lhb_en);
                        }
                        break;
                    case "84":
                        if (mLanguage.equals("cn") || mLanguage.equals("tw")) {
                            ((ListHolder) holder).image.setImageResource(R.drawable.icon_jnsf_lhb_cn);
                        } else {
                            ((ListHolder) holder).image.setImageResource(R.drawable.icon_jnsf_lhb_en);
                        }
                        break;
                }

                ((ListHolder) holder).name.setText(bank.getName());
                // The listener is read at bind time, so one set later reaches only rows bound
                // after it; the click reports the index and item captured here.
                if (mListener != null) {
                    holder.itemView.setOnClickListener(v -> {

                        mListener.onItemClick(realPosition, bank);

                    });
                }
            }
        }
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();

        // With a header, layout position 3 maps to mDatas index 2; without one, positions equal
        // indices.
        return mHeaderView == null ? position : position - 1;

    }

    @Override
    public int getItemViewType(int position) {
        //mHeaderView和mFooterView都为null
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // With a header, a footer and 5 rows there are 7 slots: 0 is the header, 6 is the footer,
        // and 1 to 5 are rows.
        if (mHeaderView != null && position == 0) {
            //第一条
            return TYPE_HEADER;
        } else if (mFooterView != null && position == getItemCount() - 1) {
            //最后一条
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {

        // The data size plus one slot for each of header and footer that is set, so 5 rows give 5,
        // 6 or 7.
        int positions;
        //没有HeaderView和FooterView
        if (mHeaderView == null && mFooterView == null) {
            positions = mDatas.size();
            //有HeaderView或FooterView之一
        } else if (mHeaderView == null || mFooterView == null) {
            positions = mDatas.size() + 1;
            //同时存在
        } else {
            positions = mDatas.size() + 2;
        }
        return positions;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take every span of the grid so they fill a whole row; data
                    // items take one span each.
                    return getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public View getFooterView() {
        return mFooterView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    class ListHolder extends RecyclerView.ViewHolder {

        /**
         * Stay null when the holder wraps the header or footer view.
         */
        TextView name;
        ImageView image;


        ListHolder(View itemView) {
            super(itemView);

            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            name = itemView.findViewById(R.id.text_ndis);
            image = itemView.findViewById(R.id.imag_ndxs);

        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the mDatas index and the item of a tapped data row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Banker.Result bank);
    }


}
