/*
 * Looks up the list, select-all box, move and delete labels and progress indicator of
 * FavoriteEditActivity by id and stores them in its fields. Clicks on the move and delete views
 * are sent to the activity's onViewClicked. unbind undoes all of this and may be called only once
 * per binding.
 */
package com.solrevik.xjp.ui.favorite.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevik.xjp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FavoriteEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private FavoriteEditActivity target;

  /**
   * Kept only so unbind can detach this view's click listener after the activity's own field has
   * been nulled.
   */
  private View editMoveView;

  private View editDeleteView;

  public FavoriteEditActivity_ViewBinding(FavoriteEditActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FavoriteEditActivity_ViewBinding(final FavoriteEditActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.favorite_list, "field 'mRv'", RecyclerView.class);
    target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'mCheckAll'", CheckBox.class);
    // One lookup serves both the mTvMove field and the click listener, so the listener is attached
    // to the very view stored in the field.
    view = Utils.findRequiredView(source, R.id.edit_move, "field 'mTvMove' and method 'onViewClicked'");
    target.mTvMove = Utils.castView(view, R.id.edit_move, "field 'mTvMove'", TextView.class);
    editMoveView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.edit_delete, "field 'mTvDelete'", TextView.class);
    editDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.edit_progress, "field 'mProgressBar'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    FavoriteEditActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mCheckAll = null;
    target.mTvMove = null;
    target.mTvDelete = null;
    target.mProgressBar = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // the anonymous listeners.
    editMoveView.setOnClickListener(null);
    editMoveView = null;
    editDeleteView.setOnClickListener(null);
    editDeleteView = null;
  }
}
