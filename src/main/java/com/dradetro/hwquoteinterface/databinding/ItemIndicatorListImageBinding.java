/*
 * Binds R.layout.item_indicator_list_image, a LinearLayout root with one image view, to a typed
 * field. inflate loads the layout and bind either finds land_indicator_image and builds the
 * binding, or throws, naming that ID.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ItemIndicatorListImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView landIndicatorImage;

  private ItemIndicatorListImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView landIndicatorImage) {
    this.rootView = rootView;
    this.landIndicatorImage = landIndicatorImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndicatorListImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndicatorListImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root is returned. The parent is only used for
    // layout params.
    View root = inflater.inflate(R.layout.item_indicator_list_image, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndicatorListImageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.land_indicator_image;
      // The single lookup, so a failed bind here always reports land_indicator_image.
      ImageView landIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (landIndicatorImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemIndicatorListImageBinding((LinearLayout) rootView, landIndicatorImage);
    }
    // getResourceName turns the int ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
