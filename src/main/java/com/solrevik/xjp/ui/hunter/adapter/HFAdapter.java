/*
 * Adapts a list of Banker.Result entries to a RecyclerView and can wrap them with one header view
 * at position 0 and one footer view at the last position. getItemCount and getItemViewType both
 * work out the layout from whether mHeaderView and mFooterView are set. getRealPosition removes
 * the header slot to map an adapter position back into mDatas. Data rows inflate item_surprise and
 * show the entry's name plus an icon chosen by its zbid and by the language code given at
 * construction. Under a GridLayoutManager, header and footer rows span the full width.
 */
package com.solrevik.xjp.ui.hunter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.hunter.modal.Banker;

import java.util.ArrayList;

/**
 * @FileName:com.solrevik.xjp.ui.hunter.adapter.HFAdapter.java
 */
public class HFAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //全局记录mHeaderView、mFooterView、mEmptyView
    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;

    //定义item的种类
    private static final int TYPE_EMPTY = -1;
    /**
     * Header and footer types are returned only when the matching view is set, and only at the
     * first and last positions.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;

    /**
     * Optional; while it is null, data rows get no click listener.
     */
    private OnItemClickListener mListener;
    private boolean showEmpty = false;

    /**
     * The list is held by reference, so addDatas also appends into the list the caller passed in.
     */
    private ArrayList<Banker.Result> mDatas;
    /**
     * Compared against "cn" and "tw" to choose between the _cn and _en drawables for zbids 82, 83
     * and 84.
     */
    private String mLanguage;

    public HFAdapter(String language, ArrayList<Banker.Result> data){
        this.mDatas = data;
        mLanguage = language;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, Banker.Result result);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header is assigned before notifying, so RecyclerView sees a getItemCount that
        // already counts it.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    //获取FooterView
    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The footer is assigned before notifying, so getItemCount() - 1 is already its slot. With
        // 4 data rows and a header, this notifies position 5.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 直接调用此方法传入新的值
     * @param newDatas
     */
    public void addDatas(ArrayList<Banker.Result> newDatas){
        // Appends rather than replaces, and notifyDataSetChanged rebinds every row, header and
        // footer included.
        mDatas.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_EMPTY){
            return new ListHolder(mEmptyView);
        }
        // Header and footer holders wrap the stored views as they are, and ListHolder skips its
        // child lookups for them.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ListHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ListHolder(mFooterView);
        }

        // Any other type inflates a data row. Passing false for attachToRoot lets RecyclerView add
        // the view itself while still using the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_surprise, parent, false);
        return new ListHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows are bound; the content of header and footer comes from whoever supplied
        // those views.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ListHolder) {
                // When a header exists, the layout position is shifted down by one, so position 1
                // reads mDatas.get(0).
                final int pos = getRealPosition(holder);
                final Banker.Result data = mDatas.get(pos);

                // Zbids 76, 77 and 78 each get one fixed icon, while 82, 83 and 84 pick a _cn or
                // _en drawable by language. Any other zbid sets no image.
                switch (data.getZbid()){
                    case "76":
                        ((ListHolder)holder).image.setImageResource(R.drawable.icon_ndxs);
                        break;
                    case "82":
                        if(mLanguage.equals("cn") || mLanguage.equals("tw")){
                            ((ListHolder)holder).image.setImageResource(R.drawable.icon_ndxs_lhb_cn);
                        }else{
                            ((ListHolder)holder).image.setImageResource(R.drawable.icon_ndxs_lhb_en);
                        }
                        break;
                    case "77":
                        ((ListHolder)holder).image.setImageResource(R.drawable.icon_dnyx);
                        break;
                    case "83":
                        if(mLanguage.equals("cn") || mLanguage.equals("tw")){
                            ((ListHolder)holder).image.setImageResource(R.drawable.icon_dnyx_lhb_cn);
                        }else{
                            ((ListHolder)holder).image.setImageResource(R.drawable.icon_dnyx_lhb_en);
                        }
                        break;
                    case "78":
                        ((ListHolder)holder).image.setImageResource(R.drawable.icon_jnsf);
                        break;
                    case "84":
                        if(mLanguage.equals("cn") || mLanguage.equals("tw")){
                            ((ListHolder)holder).image.setImageResource(R.drawable.icon_jnsf_lhb_cn);
                        }else{
                            ((ListHolder)holder).image.setImageResource(R.drawable.icon_jnsf_lhb_en);
                        }
                        break;
                }
                ((ListHolder)holder).name.setText(data.getName());
                if (mListener != null) {
                    // The callback captures the data index and entry from this bind, not the
                    // adapter position.
                    holder.itemView.setOnClickListener((view)-> mListener.onItemClick(pos, data));
                }
            }
        }

    }

    /**
     * Removes the header slot from the layout position. The footer needs no correction because it
     * comes after every data row.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * With both header and footer set and 3 data rows, getItemCount is 5. Position 0 is
     * TYPE_HEADER, 4 is TYPE_FOOTER, and 1 to 3 are TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }

        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for each of header and footer that is set, so an empty mDatas with both
        // views still gives 2 rows.
        if (mHeaderView == null && mFooterView == null) {
            return mDatas.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return mDatas.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return mDatas.size() + 1;
        } else {
            return mDatas.size() + 2;
        }
    }

    /**
     * 自定义ViewHolder
     */
    class ListHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView name;

        /**
         * Header and footer views return before the lookups, which leaves image and name null.
         * onBindViewHolder reads those fields only for TYPE_NORMAL rows.
         */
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

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup; other managers keep their defaults.
        if(manager instanceof GridLayoutManager){
            GridLayoutManager gridManager = ((GridLayoutManager)manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take getSpanCount() columns, so with a span count of 3
                    // they fill a whole row while each data item takes one cell.
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER)
                            ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
