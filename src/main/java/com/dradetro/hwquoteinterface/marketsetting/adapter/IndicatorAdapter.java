/*
 * Adapts a list of indicator categories into rows that each show a category title and a nested
 * vertical list of that category's indicators. Each bind of a row creates a fresh
 * IndicatorChildAdapter over the category's indicator list, turns on dragging in it, and wires
 * child clicks. A click on a child row's settings container starts IndicatorDetailActivity with
 * that row's IndicatorInfo as a serialized extra. mChildAdapter is overwritten on every bind, so
 * it only ever refers to the child adapter of the row bound most recently.
 */
package com.dradetro.hwquoteinterface.marketsetting.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.marketsetting.activity.IndicatorDetailActivity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListEntity;
import com.dradetro.skinapi.utils.SkinResources;

import java.io.Serializable;
import java.util.List;

public class IndicatorAdapter extends BaseQuickAdapter<IndicatorListEntity, BaseViewHolder> {

    /**
     * Held as an Activity because it is used both to build the child layout manager and to call
     * startActivity from the click listener.
     */
    private Activity mContext;
    private  List<IndicatorListEntity> mList;
    /**
     * Reassigned inside convert for every row, so after a scroll it points at whichever row was
     * bound last, not at any particular category.
     */
    private IndicatorChildAdapter mChildAdapter;

    /**
     * The list becomes the adapter's data, one category per row, each inflated from the type-item
     * layout.
     */
    public IndicatorAdapter(Activity context, List<IndicatorListEntity> list) {
        super(R.layout.hw_indicator_setting_type_item, list);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IndicatorListEntity indicatorListEntity) {

        //指标分类
        TextView indicatorNameTv = helper.getView(R.id.title);


        // The title must be non-null: equals is called on it, so a null title throws
        // NullPointerException. Three specific one-character titles are replaced by short labels,
        // and any other title is shown unchanged.
        if (indicatorListEntity.getTitle().equals("标")) {
            indicatorNameTv.setText("C");
        } else if (indicatorListEntity.getTitle().equals("弘")) {
            indicatorNameTv.setText("H");
        } else if (indicatorListEntity.getTitle().equals("机")) {
            indicatorNameTv.setText("AI");
        } else {
            indicatorNameTv.setText(indicatorListEntity.getTitle());
        }
        indicatorNameTv.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_indicator_list_title_bg));


        //指标集合
        RecyclerView childRecycleView = (RecyclerView) helper.findView(R.id.child_recycleview);
        // A recycled row view may still hold another category's child list, so a new layout
        // manager and a new adapter are attached on every bind.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        childRecycleView.setLayoutManager(manager);
        mChildAdapter = new IndicatorChildAdapter(mContext, indicatorListEntity.getIndicatorList());
        childRecycleView.setAdapter(mChildAdapter);
        // Disabling nested scrolling keeps the inner list from scrolling on its own inside the
        // outer list.
        childRecycleView.setNestedScrollingEnabled(false);

        mChildAdapter.getDraggableModule().setDragEnabled(true);
        // Sets both horizontal directions, START and END, as the swipe flags on the drag module's
        // touch-helper callback.
        mChildAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        // All three callbacks are empty, so dragging triggers no extra work here beyond what the
        // drag module itself does.
        mChildAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder sourceViewHolder, int from, RecyclerView.ViewHolder targetViewHolder, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        });

        // Both ids must be registered for their clicks to reach the listener; a click on the name
        // view arrives too, but the id check below ignores it.
        mChildAdapter.addChildClickViewIds(R.id.indicator_name);
        mChildAdapter.addChildClickViewIds(R.id.indicator_detail_setting_container);
        mChildAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Only the settings gear opens the indicator detail page
                if (view.getId() == R.id.indicator_detail_setting_container) {
                    Intent intent = new Intent(mContext, IndicatorDetailActivity.class);
                    // i is the row's position in the child adapter, and it is used to index the
                    // category's own indicator list captured from convert.
                    intent.putExtra("indicator", (Serializable) indicatorListEntity.getIndicatorList().get(i));
                    mContext.startActivity(intent);
                }
            }
        });
    }


}
