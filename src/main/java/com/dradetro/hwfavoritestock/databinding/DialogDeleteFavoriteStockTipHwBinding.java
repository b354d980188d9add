/*
 * Binds the dialog_delete_favorite_stock_tip_hw layout, a CardView root with two TextViews.
 * Callers go through inflate or pass an existing root to bind. bind resolves both children by id
 * and throws a NullPointerException naming the first id that finds no view.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;

public final class DialogDeleteFavoriteStockTipHwBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView idBack;

  @NonNull
  public final TextView idDeleteStock;

  private DialogDeleteFavoriteStockTipHwBinding(@NonNull CardView rootView,
      @NonNull TextView idBack, @NonNull TextView idDeleteStock) {
    this.rootView = rootView;
    this.idBack = idBack;
    this.idDeleteStock = idDeleteStock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteFavoriteStockTipHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteFavoriteStockTipHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards leaves attachment under the caller's flag.
    View root = inflater.inflate(R.layout.dialog_delete_favorite_stock_tip_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteFavoriteStockTipHwBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id_back is checked first, so if both children are missing the message names id_back.
      id = R.id.id_back;
      TextView idBack = rootView.findViewById(id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.id_delete_stock;
      TextView idDeleteStock = rootView.findViewById(id);
      if (idDeleteStock == null) {
        break missingId;
      }

      // Reached only when both views are found, and the cast requires the root to be a CardView.
      return new DialogDeleteFavoriteStockTipHwBinding((CardView) rootView, idBack, idDeleteStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
