/*
 * Lets list rows be reordered by dragging, but only while the row's drag handle is pressed, and
 * forwards each move to an OnItemPositionListener. A long press starts the process, and
 * getMovementFlags allows vertical, or in a grid four-way, movement only if item_drag is pressed.
 * Each step passes through onMove to onItemSwap. When the row is dropped, clearView restores the
 * background and reports the final position to onItemMoveStop. Swipe flags are always 0.
 */
package com.dradetro.hwfavoritestock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.calback.OnItemPositionListener;
import com.dradetro.skinapi.utils.SkinResources;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private OnItemPositionListener mItemPositionListener;
    private Context mContext;

    public MyItemTouchHelperCallback(OnItemPositionListener itemPositionListener, Context context) {
        this.mItemPositionListener = itemPositionListener;
        this.mContext = context;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Any long press asks for a drag, but getMovementFlags decides whether the row may
        // actually move.
        return true;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        Log.d("ItemTouchHelperCallback", "getMovementFlags: ");
        int dragFlags = 0;
        Log.d("ItemTouchHelperCallback", "viewHolder.getAdapterPosition() : " + viewHolder.getAdapterPosition());
        // Every row must contain an item_drag view; otherwise findViewById returns null and this
        // call throws.
        boolean pressed = viewHolder.itemView.findViewById(R.id.item_drag).isPressed();
        Log.d("ItemTouchHelperCallback", "isPressed : " + pressed);
        if (pressed) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // A grid can move in four directions; any other layout manager allows only up and
            // down.
            if (manager instanceof GridLayoutManager) {
                dragFlags |= ItemTouchHelper.UP;
                dragFlags |= ItemTouchHelper.DOWN;
                dragFlags |= ItemTouchHelper.LEFT;
                dragFlags |= ItemTouchHelper.RIGHT;
            } else {
                //上下拖动
                dragFlags |= ItemTouchHelper.UP;
                dragFlags |= ItemTouchHelper.DOWN;
            }
        }
        // Swipe flags are 0, so a user swipe never leads to onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Log.d("ItemTouchHelperCallback", "getMovementFlags: ");
        // Layout positions are passed on, and returning true tells ItemTouchHelper the adapter has
        // already applied the move.
        int fromPosition = viewHolder.getLayoutPosition();
        int toPosition = target.getLayoutPosition();
        mItemPositionListener.onItemSwap(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Log.d("ItemTouchHelperCallback", "getMovementFlags: ");
        mItemPositionListener.onItemMoved(viewHolder.getLayoutPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        Log.d("ItemTouchHelperCallback", "onSelectedChanged: ");
        // The highlight is applied when a drag or swipe starts; clearView sets it back to
        // transparent.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //选中时改变背景色
            viewHolder.itemView.setBackgroundColor(SkinResources.getInstance().getColor(R.color.bg_color_general_F6));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //拖拽结束后恢复背景色
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        Log.d("ItemTouchHelperCallback", "clearView: getLayoutPosition " + viewHolder.getLayoutPosition());
        Log.d("ItemTouchHelperCallback", "clearView: getOldPosition " + viewHolder.getOldPosition());
        // Reports the dropped row's final layout position before super.clearView resets the view's
        // drag state.
        mItemPositionListener.onItemMoveStop(viewHolder.getLayoutPosition());
        super.clearView(recyclerView, viewHolder);
    }


}
