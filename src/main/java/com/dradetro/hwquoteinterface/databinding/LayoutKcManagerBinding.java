/*
 * Binds layout_kc_manager to a LinearLayout root and six ImageView references, which bind looks up
 * in a fixed order. Both inflate overloads inflate the layout unattached, optionally add it to a
 * parent, and then hand it to bind. bind either returns a binding whose six views are all
 * non-null, or throws and names the first id it could not find.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * A view binding for the {@code layout_kc_manager.xml} layout.
 *
 * <p>Wraps an inflated root view and provides typed references to each view with an {@code
 * android:id}.
 */
public final class LayoutKcManagerBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's top element must be a LinearLayout,
   * or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /** The view for {@code R.id.id_k_chart_unfold}. */
  @NonNull
  public final ImageView idKChartUnfold;

  /** The view for {@code R.id.id_k_icon_add}. */
  @NonNull
  public final ImageView idKIconAdd;

  /** The view for {@code R.id.id_k_icon_left_shift}. */
  @NonNull
  public final ImageView idKIconLeftShift;

  /** The view for {@code R.id.id_k_icon_reduction}. */
  @NonNull
  public final ImageView idKIconReduction;

  /** The view for {@code R.id.id_k_icon_right_shift}. */
  @NonNull
  public final ImageView idKIconRightShift;

  /** The view for {@code R.id.id_k_icon_unfold}. */
  @NonNull
  public final ImageView idKIconUnfold;

  /**
   * Private, so the only instances are those bind builds after all six lookups return non-null
   * views.
   */
  private LayoutKcManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView idKChartUnfold,
      @NonNull ImageView idKIconAdd, @NonNull ImageView idKIconLeftShift,
      @NonNull ImageView idKIconReduction, @NonNull ImageView idKIconRightShift,
      @NonNull ImageView idKIconUnfold) {
    this.rootView = rootView;
    this.idKChartUnfold = idKChartUnfold;
    this.idKIconAdd = idKIconAdd;
    this.idKIconLeftShift = idKIconLeftShift;
    this.idKIconReduction = idKIconReduction;
    this.idKIconRightShift = idKIconRightShift;
    this.idKIconUnfold = idKIconUnfold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKcManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKcManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so parent only supplies layout params. parent must
    // be non-null whenever attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_kc_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKcManagerBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up id so a missing view can be named in the exception.
    int id;
    // The lookup order matters only for the error message. If both id_k_icon_add and
    // id_k_icon_unfold are absent, id holds id_k_icon_add when the break happens, so only that id
    // is named.
    missingId: {
      id = R.id.id_k_chart_unfold;
      ImageView idKChartUnfold = ViewBindings.findChildViewById(rootView, id);
      if (idKChartUnfold == null) {
        break missingId;
      }

      id = R.id.id_k_icon_add;
      ImageView idKIconAdd = ViewBindings.findChildViewById(rootView, id);
      if (idKIconAdd == null) {
        break missingId;
      }

      id = R.id.id_k_icon_left_shift;
      ImageView idKIconLeftShift = ViewBindings.findChildViewById(rootView, id);
      if (idKIconLeftShift == null) {
        break missingId;
      }

      id = R.id.id_k_icon_reduction;
      ImageView idKIconReduction = ViewBindings.findChildViewById(rootView, id);
      if (idKIconReduction == null) {
        break missingId;
      }

      id = R.id.id_k_icon_right_shift;
      ImageView idKIconRightShift = ViewBindings.findChildViewById(rootView, id);
      if (idKIconRightShift == null) {
        break missingId;
      }

      id = R.id.id_k_icon_unfold;
      ImageView idKIconUnfold = ViewBindings.findChildViewById(rootView, id);
      if (idKIconUnfold == null) {
        break missingId;
      }

      // All six views are known to be non-null here. The cast of rootView is the one remaining
      // step that can still fail.
      return new LayoutKcManagerBinding((LinearLayout) rootView, idKChartUnfold, idKIconAdd,
          idKIconLeftShift, idKIconReduction, idKIconRightShift, idKIconUnfold);
    }
    // id is still set to the failing lookup's id from the block above, and it is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
