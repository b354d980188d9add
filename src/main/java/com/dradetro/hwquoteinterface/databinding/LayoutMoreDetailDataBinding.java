/*
 * Binds layout_more_detail_data to a LinearLayout root with two required children: a plain View
 * under id_detail_popup_window_back and a RecyclerView under id_detail_popup_window_rv. inflate
 * creates the layout unattached, adds it to the parent if asked, and forwards it to bind. bind
 * looks up both children in that order and throws if either is missing.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * A view binding for the {@code layout_more_detail_data.xml} layout.
 *
 * <p>Wraps an inflated root view and provides typed references to each view with an {@code
 * android:id}.
 */
public final class LayoutMoreDetailDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The view for {@code R.id.id_detail_popup_window_back}. */
  @NonNull
  public final View idDetailPopupWindowBack;

  /** The view for {@code R.id.id_detail_popup_window_rv}. */
  @NonNull
  public final RecyclerView idDetailPopupWindowRv;

  /**
   * Private, so instances come only from bind, after both lookups succeed.
   */
  private LayoutMoreDetailDataBinding(@NonNull LinearLayout rootView,
      @NonNull View idDetailPopupWindowBack, @NonNull RecyclerView idDetailPopupWindowRv) {
    this.rootView = rootView;
    this.idDetailPopupWindowBack = idDetailPopupWindowBack;
    this.idDetailPopupWindowRv = idDetailPopupWindowRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreDetailDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreDetailDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout params. Passing
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_more_detail_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreDetailDataBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.id_detail_popup_window_back;
      View idDetailPopupWindowBack = ViewBindings.findChildViewById(rootView, id);
      if (idDetailPopupWindowBack == null) {
        break missingId;
      }

      id = R.id.id_detail_popup_window_rv;
      // The result is assigned to a RecyclerView variable, so a view with this id of another type
      // fails with ClassCastException, not with the missing-view exception.
      RecyclerView idDetailPopupWindowRv = ViewBindings.findChildViewById(rootView, id);
      if (idDetailPopupWindowRv == null) {
        break missingId;
      }

      return new LayoutMoreDetailDataBinding((LinearLayout) rootView, idDetailPopupWindowBack,
          idDetailPopupWindowRv);
    }
    // Example: if only the back view is absent, the break happens with id equal to
    // R.id.id_detail_popup_window_back. The RecyclerView is then never looked up, and only the
    // back view's id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
