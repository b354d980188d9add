/*
 * Holds the views of one market-picker row: a RelativeLayout root plus a flag image, a checkable
 * market label and two text views. Inflation goes through bind, which casts the root, looks up the
 * four children in a fixed order, and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ItemSwitchMarketDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, cast in bind; the field gives direct public access to the
   * root without going through getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView flagMarket;

  @NonNull
  public final CheckedTextView market;

  @NonNull
  public final TextView nameMaket;

  @NonNull
  public final TextView stateData;

  private ItemSwitchMarketDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView flagMarket,
      @NonNull CheckedTextView market, @NonNull TextView nameMaket, @NonNull TextView stateData) {
    this.rootView = rootView;
    this.container = container;
    this.flagMarket = flagMarket;
    this.market = market;
    this.nameMaket = nameMaket;
    this.stateData = stateData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchMarketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchMarketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by hand below through
    // addView on parent, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_switch_market_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchMarketDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the cast of rootView in the other bindings, this one happens before any lookup, so
      // a root of another type throws ClassCastException before any missing ID is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.flag_market;
      ImageView flagMarket = ViewBindings.findChildViewById(rootView, id);
      if (flagMarket == null) {
        break missingId;
      }

      id = R.id.market;
      CheckedTextView market = ViewBindings.findChildViewById(rootView, id);
      if (market == null) {
        break missingId;
      }

      id = R.id.name_maket;
      TextView nameMaket = ViewBindings.findChildViewById(rootView, id);
      if (nameMaket == null) {
        break missingId;
      }

      id = R.id.state_data;
      TextView stateData = ViewBindings.findChildViewById(rootView, id);
      if (stateData == null) {
        break missingId;
      }

      return new ItemSwitchMarketDialogBinding((RelativeLayout) rootView, container, flagMarket,
          market, nameMaket, stateData);
    }
    // This point is reached only through a break. getResourceName turns the stored integer ID into
    // its full resource name, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
