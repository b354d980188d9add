/*
 * Binds the dialog_chose_indicator layout, giving typed access to its LinearLayout root, a close
 * ImageView and a RecyclerView. inflate builds the tree and forwards it to bind. bind requires
 * both children and throws NullPointerException naming whichever id it could not resolve first.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class DialogChoseIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIndicatorSwitchingIv;

  @NonNull
  public final RecyclerView indicatorSwitchingRv;

  private DialogChoseIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIndicatorSwitchingIv, @NonNull RecyclerView indicatorSwitchingRv) {
    this.rootView = rootView;
    this.closeIndicatorSwitchingIv = closeIndicatorSwitchingIv;
    this.indicatorSwitchingRv = indicatorSwitchingRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoseIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoseIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind. addView then
    // attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chose_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoseIndicatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If close_indicator_switching_iv is missing, the break happens at once, so
    // indicator_switching_rv is never searched and the message names the close view.
    missingId: {
      id = R.id.close_indicator_switching_iv;
      ImageView closeIndicatorSwitchingIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIndicatorSwitchingIv == null) {
        break missingId;
      }

      id = R.id.indicator_switching_rv;
      RecyclerView indicatorSwitchingRv = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSwitchingRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogChoseIndicatorBinding((LinearLayout) rootView, closeIndicatorSwitchingIv,
          indicatorSwitchingRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
