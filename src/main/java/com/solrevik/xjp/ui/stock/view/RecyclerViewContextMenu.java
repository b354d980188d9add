/*
 * A RecyclerView that supplies standard context menu info for long-pressed rows. When a child asks
 * for a context menu, it records that child's adapter position and item id, then lets the normal
 * menu flow read them back through getContextMenuInfo.
 */
package com.solrevik.xjp.ui.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewContextMenu extends RecyclerView {

    /**
     * Holds the info for the most recent long-press; it stays null until the first one.
     */
    private AdapterView.AdapterContextMenuInfo adapterContextMenuInfo;

    public RecyclerViewContextMenu(Context context) {
        super(context);
    }

    public RecyclerViewContextMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewContextMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AdapterView.AdapterContextMenuInfo getContextMenuInfo() {
        return adapterContextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        final int longPressPosition = getChildAdapterPosition(originalView);
        final long longPressId = getChildItemId(originalView);
        // Set before calling super, because super starts building the menu, which reads
        // getContextMenuInfo; without stable ids in the adapter, the id is RecyclerView.NO_ID.
        adapterContextMenuInfo = new AdapterView.AdapterContextMenuInfo(originalView, longPressPosition, longPressId);
        return super.showContextMenuForChild(originalView);
    }

}
