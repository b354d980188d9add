/*
 * Binds a list of SearchResultItem rows into a RecyclerView through BaseQuickAdapter, and lets the
 * user check rows, drag them or send one to the top. Checks and moves are reported to the
 * SearchResultCheckedCallback given at construction. Each reorder is also written through
 * DBOperateUtil inside a DBThreadUtil task, so the in-memory order and the stored favorite order
 * change together. A drag calls onItemSwap while it runs to move items in the list, then
 * onItemMoveStop when it ends, which renumbers locations and stores the new spot relative to the
 * item above. Hidden rows collapse to zero height, and the first real height seen is kept in
 * rowHeight so rows can be restored.
 */
package com.dradetro.hwfavoritestock.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.hwstockdisplayoldtype.util.DensityUtil;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwfavoritestock.LinearTopSmoothScroller;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.bean.SearchResultItem;
import com.dradetro.hwfavoritestock.calback.OnItemPositionListener;
import com.dradetro.hwfavoritestock.calback.SearchResultCheckedCallback;
import com.dradetro.hwfavoritestock.util.DBOperateUtil;
import com.dradetro.hwfavoritestock.util.DBThreadUtil;

import java.util.Collections;
import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultItem, BaseViewHolder> implements OnItemPositionListener {
    SearchResultCheckedCallback searchResultCheckedCallback;
    /**
     * Height taken from a row's layout params just before the first hidden row is zeroed. It stays
     * null until some item is hidden, and is then shared by every row that is shown again.
     */
    private Integer rowHeight;

    public SearchResultAdapter(List<SearchResultItem> data, SearchResultCheckedCallback searchResultCheckedCallback) {
        super(R.layout.item_search_result_hw, data);
        this.searchResultCheckedCallback = searchResultCheckedCallback;
    }

    /**
     * Hidden items return early after collapsing. Visible items get their height back, then their
     * name, code and check state. The checkbox, drag-handle and move-to-top listeners are set
     * again on every bind, because holders are reused for other items.
     */
    @Override
    protected void convert(BaseViewHolder holder, SearchResultItem item) {
        if (item == null) {
            return;
        }
        if (item.isHide()) {
            holder.itemView.setVisibility(View.GONE);
            ViewGroup.LayoutParams hideParams = holder.itemView.getLayoutParams();
            // Only the first capture counts, since a recycled row may already have height 0 and
            // must not overwrite the real value.
            if (rowHeight == null) {
                rowHeight = hideParams.height;
            }
            hideParams.height = 0;
            holder.itemView.setLayoutParams(hideParams);
            return;
        }
        // Holders are recycled and may still be GONE from a hidden item, so visibility and height
        // are reset on every bind.
        holder.itemView.setVisibility(View.VISIBLE);
        if (rowHeight != null) {
            ViewGroup.LayoutParams showParams = holder.itemView.getLayoutParams();
            showParams.height = rowHeight;
            holder.itemView.setLayoutParams(showParams);
        }
        // A temporary Stock holding only code and type is what StockNameAndCodeUtil needs to look
        // up the name in the current language. Both inner code and code come from the item's stock
        // code.
        Stock stock = new Stock();
        stock.setInnerCode(item.getStockCode());
        stock.setCode(item.getStockCode());
        stock.setType(item.getType());
        holder.setText(R.id.name, StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(getContext()).getParam(), stock));
        holder.setText(R.id.code, item.getStockCode());
        CheckBox checkBox = holder.getView(R.id.item_checkbox);
        checkBox.setChecked(item.isChecked());
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.hwfavorite_checkbox_search_result);
        checkBox.setChecked(item.isChecked());
        drawable.setBounds(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(25), DensityUtil.dip2px(20));
        checkBox.setCompoundDrawables(drawable, null, null, null);
        // The model is flipped first and then copied onto the box, so the item stays the source of
        // truth when the holder is rebound.
        checkBox.setOnClickListener(v -> {
            item.setChecked(!item.isChecked());
            checkBox.setChecked(item.isChecked());
            searchResultCheckedCallback.itemChecked(item);
        });
        // A long press only marks the drag handle as pressed, and returning true consumes the
        // event.
        holder.getView(R.id.item_drag).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.getView(R.id.item_drag).setPressed(true);
                return true;
            }
        });
        // Position 0 is already the top, so nothing happens there. Otherwise the list scrolls up
        // by one row height, the item moves to index 0 in memory with a full refresh, the callback
        // is told, and the stored order is updated on a DBThreadUtil task.
        holder.getView(R.id.move_top).setOnClickListener(view -> {
            int location = holder.getLayoutPosition();
            if (location == 0) {
                return;
            }
            int itemHeitht = holder.itemView.getHeight();
            getRecyclerView().smoothScrollBy(0, -itemHeitht);
            moveItemSwapAndNotify(location, 0);
            searchResultCheckedCallback.itemMove();
            Toast.makeText(getContext(), getContext().getString(R.string.hwfavorite_moved_top), Toast.LENGTH_SHORT).show();

            DBThreadUtil.run(() -> {
                DBOperateUtil.moveFavoriteGroup2Top(item.getGroupId(), item.getStockCode(), item.getType());
            });
        });
        setMarkVisible(holder.getView(R.id.rz_rq), holder.getView(R.id.zc), holder.getView(R.id.cy), holder.getView(R.id.kc), holder.getView(R.id.new_stock), item);
    }

    /**
     * Static, so it needs only the views and the item. All five tags are hidden first, then shown
     * from the '|'-separated category codes, matched case-insensitively. For example, "rz|K" shows
     * rzText and kcText, and "Rq" also shows rzText.
     */
    public static void setMarkVisible(TextView rzText, TextView zcText, TextView cyText, TextView kcText, TextView nweStocktext, SearchResultItem item) {
        rzText.setVisibility(View.GONE);
        zcText.setVisibility(View.GONE);
        cyText.setVisibility(View.GONE);
        kcText.setVisibility(View.GONE);
        nweStocktext.setVisibility(View.GONE);


        String category = item.getCategory();
        if (category != null) {
            // split takes a regex, so the pipe is escaped. An empty category yields one empty
            // token, which matches no tag.
            String[] s = category.split("\\|");
            for (String s1 : s) {
                if (s1 == null) {
                    return;
                }
                if ("Rz".equalsIgnoreCase(s1) || "Rq".equalsIgnoreCase(s1)) {
                    rzText.setVisibility(View.VISIBLE);
                } else if ("Zc".equalsIgnoreCase(s1)) {
                    zcText.setVisibility(View.VISIBLE);
                } else if ("K".equalsIgnoreCase(s1)) {
                    kcText.setVisibility(View.VISIBLE);
                } else if ("N".equalsIgnoreCase(s1)) {
                    nweStocktext.setVisibility(View.VISIBLE);
                } else if ("Cx".equalsIgnoreCase(s1)) {

                }
            }
        }
        // cyText depends only on this type value, not on the category tokens.
        if (item.getType() == 4619) {
            cyText.setVisibility(View.VISIBLE);
        }

    }

    public void setOriginStockVisible(TextView textView, SearchResultItem item) {
        if (item == null) {
            textView.setVisibility(View.GONE);
            return;
        }
        String stockCode = item.getStockCode();
        switch (stockCode) {
            case "ZH0023":
                break;
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onItemMoved(int position) {
    }

    /**
     * Runs once when a drag ends. Locations are renumbered to match list indexes, then the item at
     * the given index is stored after its upper neighbour, or at the top if it is first. A
     * negative index is clamped to 0. For example, a drop at index 3 stores the item after the one
     * now at index 2.
     */
    @Override
    public void onItemMoveStop(int oldPosition) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setLocation(i);
        }
        if (oldPosition < 0) {
            oldPosition = 0;
        }
        SearchResultItem item = getData().get(oldPosition);
        searchResultCheckedCallback.itemMove();
        if (oldPosition > 0) {
            // The neighbour is taken here, before the task is queued, so the task works with the
            // pair as it stood at drop time.
            SearchResultItem itemupper = getData().get(oldPosition - 1);
            DBThreadUtil.run(() -> {
                DBOperateUtil.moveFavoriteGroup(item.getGroupId(), item.getStockCode(), item.getType(), itemupper.getStockCode(), itemupper.getType());
            });
        } else {
            DBThreadUtil.run(() -> {
                DBOperateUtil.moveFavoriteGroup2Top(item.getGroupId(), item.getStockCode(), item.getType());
            });
        }
    }

    /**
     * Moves one element from oldPosition to newPostion by adjacent swaps, which shifts the items
     * between them by one. For example, 1→3 swaps (1,2) and then (2,3): the element lands at 3,
     * and the old 2 and 3 move to 1 and 2. notifyItemMoved lets the RecyclerView animate only that
     * move during a drag.
     */
    @Override
    public void onItemSwap(int oldPosition, int newPostion) {
        if (oldPosition < newPostion) {
            for (int i = oldPosition; i < newPostion; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = oldPosition; i > newPostion; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(oldPosition, newPostion);
    }

    /**
     * Same shifting as onItemSwap, but the whole list is refreshed, so every row is rebound with
     * listeners that read the new positions.
     */
    public void moveItemSwapAndNotify(int oldPosition, int newPostion) {
        if (oldPosition < newPostion) {
            for (int i = oldPosition; i < newPostion; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = oldPosition; i > newPostion; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Needs the adapter attached to a RecyclerView that has a layout manager; the scroller is
     * aimed at index P.
     */
    public void scrollItemToTop(int P) {
        LinearTopSmoothScroller linearTopSmoothScroller =
                new LinearTopSmoothScroller(getContext(), false);
        linearTopSmoothScroller.setTargetPosition(P);
        getRecyclerView().getLayoutManager().startSmoothScroll(linearTopSmoothScroller);
    }

    /**
     * Only the models change; the caller must refresh the adapter for the boxes to update. A null
     * argument fails when it is unboxed.
     */
    public void setAllCheckState(Boolean checked) {
        for (SearchResultItem item : getData()) {
            item.setChecked(checked);
        }
    }

    /**
     * Counts checked items across all data, hidden ones included, so the result can exceed the
     * number of visible rows.
     */
    public int getNowSelectedItemCount() {
        int count = 0;
        for (SearchResultItem item : getData()) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

}
