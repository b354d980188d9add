/*
 * Wraps the title bar layout: it inflates the layout or takes a view already inflated, finds the
 * back icon, centre text, cloud icon, search icon and send-data text by id, and keeps them as
 * final fields next to the root ConstraintLayout. Callers use inflate or bind once and then read
 * the fields. bind fails at once if any of the five views is absent.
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

public final class TitleBarFavoriteStockHwBinding implements ViewBinding {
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

  private TitleBarFavoriteStockHwBinding(@NonNull ConstraintLayout rootView,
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
  public static TitleBarFavoriteStockHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarFavoriteStockHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below, so root is
    // the inflated layout itself and not the parent. Passing attachToParent as true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.title_bar_favorite_stock_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarFavoriteStockHwBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. Breaking out of this labelled block on the
    // first null therefore leaves id naming the missing view for the error message, and the later
    // views are not searched.
    missingId: {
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

      // The root is cast to ConstraintLayout, so bind expects the layout's top-level view to be
      // one.
      return new TitleBarFavoriteStockHwBinding((ConstraintLayout) rootView, idBack,
          idTitleBarCenterText, idTitleBarCloud, idTitleBarSearsh, idTitleSendData);
    }
    // Turns the numeric id into its resource name, in the package:id/name form, so the exception
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
