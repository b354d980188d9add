/*
 * Binds the alert_favorite_stock_name_input_hw layout, whose LinearLayout root holds a title
 * TextView, an EditText, an ImageView, two more TextViews, a counter and an error tip. inflate
 * produces the root and calls bind. bind resolves the children in a fixed order, stops at the
 * first missing id, and throws a NullPointerException with that id's resource name. One field is
 * not looked up at all but is the root itself, so the binding holds the root twice.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;

public final class AlertFavoriteStockNameInputHwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText favoriteGroupNameEdit;

  /**
   * Refers to the same object as rootView, because it is filled from the root and not from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout idDialogPasswordInputPater;

  @NonNull
  public final ImageView imageDeleteText;

  @NonNull
  public final TextView inputCanal;

  @NonNull
  public final TextView inputEnter;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textInputErrorTip;

  private AlertFavoriteStockNameInputHwBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTitle, @NonNull EditText favoriteGroupNameEdit,
      @NonNull LinearLayout idDialogPasswordInputPater,
      @NonNull ImageView imageDeleteText, @NonNull TextView inputCanal,
      @NonNull TextView inputEnter, @NonNull TextView textCount,
      @NonNull TextView textInputErrorTip) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.favoriteGroupNameEdit = favoriteGroupNameEdit;
    this.idDialogPasswordInputPater = idDialogPasswordInputPater;
    this.imageDeleteText = imageDeleteText;
    this.inputCanal = inputCanal;
    this.inputEnter = inputEnter;
    this.textCount = textCount;
    this.textInputErrorTip = textInputErrorTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertFavoriteStockNameInputHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertFavoriteStockNameInputHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and a true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.alert_favorite_stock_name_input_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertFavoriteStockNameInputHwBinding bind(@NonNull View rootView) {
    // Holds the id last searched, and the root-derived field never changes it, so errors still
    // name a real child id.
    int id;
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.favorite_group_name_edit;
      EditText favoriteGroupNameEdit = rootView.findViewById(id);
      if (favoriteGroupNameEdit == null) {
        break missingId;
      }

      // Taken from the root directly instead of from a child lookup, so it can never be null and
      // needs no check, but the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout idDialogPasswordInputPater = (LinearLayout) rootView;

      id = R.id.image_delete_text;
      ImageView imageDeleteText = rootView.findViewById(id);
      if (imageDeleteText == null) {
        break missingId;
      }

      id = R.id.input_canal;
      TextView inputCanal = rootView.findViewById(id);
      if (inputCanal == null) {
        break missingId;
      }

      id = R.id.input_enter;
      TextView inputEnter = rootView.findViewById(id);
      if (inputEnter == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = rootView.findViewById(id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_input_error_tip;
      TextView textInputErrorTip = rootView.findViewById(id);
      if (textInputErrorTip == null) {
        break missingId;
      }

      // The first and fourth arguments are the same root object, and reaching this point means all
      // seven child lookups succeeded.
      return new AlertFavoriteStockNameInputHwBinding((LinearLayout) rootView, dialogTitle,
          favoriteGroupNameEdit, idDialogPasswordInputPater, imageDeleteText, inputCanal,
          inputEnter, textCount, textInputErrorTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
