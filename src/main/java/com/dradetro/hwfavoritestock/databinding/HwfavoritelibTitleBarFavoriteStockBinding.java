/*
 * Binds the five required children of the hwfavoritelib_title_bar_favorite_stock layout to typed
 * fields on its ConstraintLayout root. Both inflate overloads end in bind, which looks up each id
 * in turn. It builds the binding only when none is missing, and otherwise throws with the name of
 * the first absent id.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;

public final class HwfavoritelibTitleBarFavoriteStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView idBack;

  @NonNull
  public final TextView idTitleBarCenterText;

  @NonNull
  public final ImageView idTitleBarCloud;

  @NonNull
  public final ImageView idTitleBarSearsh;

  @NonNull
  public final TextView idTitleSendData;

  private HwfavoritelibTitleBarFavoriteStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView idBack, @NonNull TextView idTitleBarCenterText,
      @NonNull ImageView idTitleBarCloud, @NonNull ImageView idTitleBarSearsh,
      @NonNull TextView idTitleSendData) {
    this.rootView = rootView;
    this.idBack = idBack;
    this.idTitleBarCenterText = idTitleBarCenterText;
    this.idTitleBarCloud = idTitleBarCloud;
    this.idTitleBarSearsh = idTitleBarSearsh;
    this.idTitleSendData = idTitleSendData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwfavoritelibTitleBarFavoriteStockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams are created from the root's layout attributes at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwfavoritelibTitleBarFavoriteStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the ConstraintLayout itself, which bind
    // casts. A non-null parent only provides LayoutParams.
    View root = inflater.inflate(R.layout.hwfavoritelib_title_bar_favorite_stock, parent, false);
    // true requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwfavoritelibTitleBarFavoriteStockBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // For example, with id_back and id_title_bar_center_text present but id_title_bar_cloud
      // absent, the third check breaks out and the error names id_title_bar_cloud. The last two
      // ids are never searched.
      id = R.id.id_back;
      ImageView idBack = rootView.findViewById(id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.id_title_bar_center_text;
      TextView idTitleBarCenterText = rootView.findViewById(id);
      if (idTitleBarCenterText == null) {
        break missingId;
      }

      id = R.id.id_title_bar_cloud;
      ImageView idTitleBarCloud = rootView.findViewById(id);
      if (idTitleBarCloud == null) {
        break missingId;
      }

      id = R.id.id_title_bar_searsh;
      ImageView idTitleBarSearsh = rootView.findViewById(id);
      if (idTitleBarSearsh == null) {
        break missingId;
      }

      id = R.id.id_title_send_data;
      TextView idTitleSendData = rootView.findViewById(id);
      if (idTitleSendData == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, and that
      // can only happen after all five lookups succeed.
      return new HwfavoritelibTitleBarFavoriteStockBinding((ConstraintLayout) rootView, idBack,
          idTitleBarCenterText, idTitleBarCloud, idTitleBarSearsh, idTitleSendData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
