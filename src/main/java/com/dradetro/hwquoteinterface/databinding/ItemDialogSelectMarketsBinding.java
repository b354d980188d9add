/*
 * Binds R.layout.item_dialog_select_markets, a LinearLayout row with a market name label, to typed
 * fields. Unlike the other child fields, itemSelectMarketContaier is not looked up: it is the root
 * view itself, so only the name lookup can fail in bind.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ItemDialogSelectMarketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemMarketName;

  /**
   * Refers to the same object as getRoot(), since bind assigns the root to it, not a looked-up
   * child.
   */
  @NonNull
  public final LinearLayout itemSelectMarketContaier;

  private ItemDialogSelectMarketsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemMarketName, @NonNull LinearLayout itemSelectMarketContaier) {
    this.rootView = rootView;
    this.itemMarketName = itemMarketName;
    this.itemSelectMarketContaier = itemSelectMarketContaier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSelectMarketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSelectMarketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below, never by the inflater, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.item_dialog_select_markets, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogSelectMarketsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.item_market_name;
      // The only lookup in bind, so any missing-ID error from this class names item_market_name.
      TextView itemMarketName = ViewBindings.findChildViewById(rootView, id);
      if (itemMarketName == null) {
        break missingId;
      }

      // Casting the root instead of searching for it means a non-LinearLayout root throws
      // ClassCastException here, before the constructor call.
      LinearLayout itemSelectMarketContaier = (LinearLayout) rootView;

      return new ItemDialogSelectMarketsBinding((LinearLayout) rootView, itemMarketName,
          itemSelectMarketContaier);
    }
    // Reached only from the single break above, so id here is always R.id.item_market_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
