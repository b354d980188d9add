/*
 * Wraps the item_group_add_hw layout, a RelativeLayout root with one required TextView found by
 * id_group_name. inflate builds the tree and delegates to bind, which constructs the binding only
 * if that view exists and otherwise throws naming the id.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;

public final class ItemGroupAddHwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idGroupName;

  private ItemGroupAddHwBinding(@NonNull RelativeLayout rootView, @NonNull TextView idGroupName) {
    this.rootView = rootView;
    this.idGroupName = idGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupAddHwBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout attributes produce no LayoutParams until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupAddHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets this layout's root. A given parent only shapes the
    // LayoutParams, and attaching with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_group_add_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupAddHwBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id_group_name is also the text id in the can't-selected, selected and unselected group
      // bindings. Each binding only finds it within the root it is given.
      id = R.id.id_group_name;
      TextView idGroupName = rootView.findViewById(id);
      if (idGroupName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemGroupAddHwBinding((RelativeLayout) rootView, idGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
