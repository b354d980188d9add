/*
 * Wraps the item_favorite_un_select_hw layout, whose LinearLayout root must contain one TextView.
 * inflate creates the tree and passes it to bind, which returns the binding or throws with the
 * missing id's name. It uses the same id_favorite_item_text id as the selected-item binding, but
 * the root types differ, so a root accepted by one bind fails the other's cast.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;

public final class ItemFavoriteUnSelectHwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idFavoriteItemText;

  private ItemFavoriteUnSelectHwBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idFavoriteItemText) {
    this.rootView = rootView;
    this.idFavoriteItemText = idFavoriteItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteUnSelectHwBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are derived from the root's layout attributes yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteUnSelectHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that bind receives this layout's LinearLayout root and not the parent.
    // Requesting attachment without a parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_favorite_un_select_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteUnSelectHwBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The single lookup decides the outcome. If it is found the binding is built, and if not the
      // message names id_favorite_item_text.
      id = R.id.id_favorite_item_text;
      TextView idFavoriteItemText = rootView.findViewById(id);
      if (idFavoriteItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemFavoriteUnSelectHwBinding((LinearLayout) rootView, idFavoriteItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
