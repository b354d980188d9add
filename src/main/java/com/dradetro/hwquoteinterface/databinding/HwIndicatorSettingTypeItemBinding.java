/*
 * Exposes the RecyclerView and the TextView of the hw_indicator_setting_type_item layout as final
 * fields beside its ConstraintLayout root. Callers obtain it from inflate, which inflates the
 * layout and may add it to a parent, or from bind on an existing tree. bind returns a new instance
 * only when both children are found. If either is absent, it throws with the name of the one that
 * was missing.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class HwIndicatorSettingTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference is held; no adapter or layout manager is assigned to it here.
   */
  @NonNull
  public final RecyclerView childRecycleview;

  @NonNull
  public final TextView title;

  private HwIndicatorSettingTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView childRecycleview, @NonNull TextView title) {
    this.rootView = rootView;
    this.childRecycleview = childRecycleview;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwIndicatorSettingTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwIndicatorSettingTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, and only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hw_indicator_setting_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwIndicatorSettingTypeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // child_recycleview is looked up before title, so if both are absent the exception names
    // child_recycleview.
    missingId: {
      id = R.id.child_recycleview;
      RecyclerView childRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (childRecycleview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new HwIndicatorSettingTypeItemBinding((ConstraintLayout) rootView, childRecycleview,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
