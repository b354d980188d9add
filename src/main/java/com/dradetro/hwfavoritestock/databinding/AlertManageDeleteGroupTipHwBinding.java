/*
 * Binds the alert_manage_delete_group_tip_hw layout, a CardView root with a CheckBox and two
 * TextViews. inflate creates the root and passes it to bind. bind finds the three children by id
 * in order and builds the instance only when all are present. Otherwise it throws a
 * NullPointerException carrying the missing resource name.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;

public final class AlertManageDeleteGroupTipHwBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox deleteCheckbox;

  @NonNull
  public final TextView idBack;

  @NonNull
  public final TextView idDelete;

  private AlertManageDeleteGroupTipHwBinding(@NonNull CardView rootView,
      @NonNull CheckBox deleteCheckbox, @NonNull TextView idBack, @NonNull TextView idDelete) {
    this.rootView = rootView;
    this.deleteCheckbox = deleteCheckbox;
    this.idBack = idBack;
    this.idDelete = idDelete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertManageDeleteGroupTipHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertManageDeleteGroupTipHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but never attached here, and the addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_manage_delete_group_tip_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertManageDeleteGroupTipHwBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so a break leaves the failing id here for the message.
    int id;
    missingId: {
      id = R.id.delete_checkbox;
      CheckBox deleteCheckbox = rootView.findViewById(id);
      if (deleteCheckbox == null) {
        break missingId;
      }

      id = R.id.id_back;
      TextView idBack = rootView.findViewById(id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.id_delete;
      TextView idDelete = rootView.findViewById(id);
      if (idDelete == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new AlertManageDeleteGroupTipHwBinding((CardView) rootView, deleteCheckbox, idBack,
          idDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
