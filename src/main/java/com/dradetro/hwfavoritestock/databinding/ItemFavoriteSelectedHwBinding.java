/*
 * Wraps the item_favorite_selected_hw layout, whose RelativeLayout root must contain one TextView.
 * inflate builds the view tree and delegates to bind, which either returns the binding or throws a
 * NullPointerException naming the missing id.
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

public final class ItemFavoriteSelectedHwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idFavoriteItemText;

  private ItemFavoriteSelectedHwBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView idFavoriteItemText) {
    this.rootView = rootView;
    this.idFavoriteItemText = idFavoriteItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteSelectedHwBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its XML attributes until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteSelectedHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root, which bind expects. Attaching,
    // if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite_selected_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteSelectedHwBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Only one child is required, so the only id the error can ever name is
      // id_favorite_item_text.
      id = R.id.id_favorite_item_text;
      TextView idFavoriteItemText = rootView.findViewById(id);
      if (idFavoriteItemText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after the lookup
      // has already succeeded.
      return new ItemFavoriteSelectedHwBinding((RelativeLayout) rootView, idFavoriteItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
