/*
 * Looks up the group list and loading indicator of FavoriteGroupActivity by id and stores them in
 * its fields. unbind nulls both fields and throws if it is called a second time.
 */
package com.solrevik.xjp.ui.favorite.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.xjp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FavoriteGroupActivity_ViewBinding implements Unbinder {
  private FavoriteGroupActivity target;

  public FavoriteGroupActivity_ViewBinding(FavoriteGroupActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FavoriteGroupActivity_ViewBinding(FavoriteGroupActivity target, View source) {
    this.target = target;

    target.groupsListView = Utils.findRequiredViewAsType(source, R.id.groups, "field 'groupsListView'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    FavoriteGroupActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupsListView = null;
    target.mLoading = null;
  }
}
