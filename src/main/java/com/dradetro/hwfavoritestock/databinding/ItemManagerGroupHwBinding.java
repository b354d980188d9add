/*
 * Binds the four required children of the item_manager_group_hw layout to fields on its
 * RelativeLayout root. Both inflate overloads end in bind. bind looks up group_manage_delete,
 * group_manage_edit, group_manage_name and item_drag in that order, builds the binding when all
 * are found, and otherwise throws naming the first missing one.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;

public final class ItemManagerGroupHwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView groupManageDelete;

  @NonNull
  public final ImageView groupManageEdit;

  @NonNull
  public final TextView groupManageName;

  @NonNull
  public final ImageView itemDrag;

  private ItemManagerGroupHwBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView groupManageDelete, @NonNull ImageView groupManageEdit,
      @NonNull TextView groupManageName, @NonNull ImageView itemDrag) {
    this.rootView = rootView;
    this.groupManageDelete = groupManageDelete;
    this.groupManageEdit = groupManageEdit;
    this.groupManageName = groupManageName;
    this.itemDrag = itemDrag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagerGroupHwBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes produce no LayoutParams until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerGroupHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives this layout's root. A non-null parent only supplies
    // LayoutParams, and attaching without one throws NullPointerException.
    View root = inflater.inflate(R.layout.item_manager_group_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagerGroupHwBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // For example, if group_manage_delete and group_manage_edit exist but group_manage_name does
      // not, the third check breaks out, item_drag is never searched, and the error names
      // group_manage_name.
      id = R.id.group_manage_delete;
      ImageView groupManageDelete = rootView.findViewById(id);
      if (groupManageDelete == null) {
        break missingId;
      }

      id = R.id.group_manage_edit;
      ImageView groupManageEdit = rootView.findViewById(id);
      if (groupManageEdit == null) {
        break missingId;
      }

      id = R.id.group_manage_name;
      TextView groupManageName = rootView.findViewById(id);
      if (groupManageName == null) {
        break missingId;
      }

      // item_drag is also an id in the search-result binding. Each lookup only sees the tree under
      // its own root.
      id = R.id.item_drag;
      ImageView itemDrag = rootView.findViewById(id);
      if (itemDrag == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all four lookups succeed, and throws
      // ClassCastException for any other root type.
      return new ItemManagerGroupHwBinding((RelativeLayout) rootView, groupManageDelete,
          groupManageEdit, groupManageName, itemDrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
