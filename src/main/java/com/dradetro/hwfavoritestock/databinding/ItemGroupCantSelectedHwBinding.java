/*
 * Wraps the item_group_cant_selected_hw layout: a RelativeLayout root that must hold an ImageView
 * and a TextView. inflate creates the tree and hands the root to bind. bind checks
 * cant_selected_img first and id_group_name second, and builds the binding only when both exist.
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

public final class ItemGroupCantSelectedHwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cantSelectedImg;

  @NonNull
  public final TextView idGroupName;

  private ItemGroupCantSelectedHwBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cantSelectedImg, @NonNull TextView idGroupName) {
    this.rootView = rootView;
    this.cantSelectedImg = cantSelectedImg;
    this.idGroupName = idGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupCantSelectedHwBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no LayoutParams from the root's attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupCantSelectedHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives this layout's root. Attachment happens afterwards and
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_group_cant_selected_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupCantSelectedHwBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order matters for the message. If both views are absent, the break happens here and the
      // error names cant_selected_img, not id_group_name.
      id = R.id.cant_selected_img;
      ImageView cantSelectedImg = rootView.findViewById(id);
      if (cantSelectedImg == null) {
        break missingId;
      }

      id = R.id.id_group_name;
      TextView idGroupName = rootView.findViewById(id);
      if (idGroupName == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new ItemGroupCantSelectedHwBinding((RelativeLayout) rootView, cantSelectedImg,
          idGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
