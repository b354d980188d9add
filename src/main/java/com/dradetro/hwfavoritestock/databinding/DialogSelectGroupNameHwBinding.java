/*
 * Binds the dialog_select_group_name_hw layout, a LinearLayout root with an ImageView, a TextView,
 * a nested LinearLayout and a RecyclerView. inflate builds the root and delegates to bind. bind
 * resolves the four children in order and constructs the binding once all are found. Otherwise it
 * throws a NullPointerException with the resource name of the first missing id.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;

public final class DialogSelectGroupNameHwBinding implements ViewBinding {
  /**
   * Returned by getRoot, and bind fills it with the view it was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView enterButton;

  @NonNull
  public final LinearLayout overMaxCountTip;

  @NonNull
  public final RecyclerView selectGroupNameRv;

  private DialogSelectGroupNameHwBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeDialog, @NonNull TextView enterButton,
      @NonNull LinearLayout overMaxCountTip, @NonNull RecyclerView selectGroupNameRv) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.enterButton = enterButton;
    this.overMaxCountTip = overMaxCountTip;
    this.selectGroupNameRv = selectGroupNameRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectGroupNameHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGroupNameHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only, and when attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.dialog_select_group_name_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGroupNameHwBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so if close_dialog and enter_button are both absent the message
    // names close_dialog, since it is checked first.
    int id;
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.enter_button;
      TextView enterButton = rootView.findViewById(id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.over_max_count_tip;
      LinearLayout overMaxCountTip = rootView.findViewById(id);
      if (overMaxCountTip == null) {
        break missingId;
      }

      id = R.id.select_group_name_rv;
      RecyclerView selectGroupNameRv = rootView.findViewById(id);
      if (selectGroupNameRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new DialogSelectGroupNameHwBinding((LinearLayout) rootView, closeDialog, enterButton,
          overMaxCountTip, selectGroupNameRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
