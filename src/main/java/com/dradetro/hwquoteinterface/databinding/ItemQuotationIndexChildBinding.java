/*
 * Binds the item_quotation_index_child layout, a LinearLayout root, to an object exposing a
 * container field and four text views for name, price, range and rate. Two of those views are
 * typed as AppCompatTextView and two as plain TextView. inflate produces the root and bind
 * resolves the children in order, returning a complete binding or throwing NullPointerException
 * for the first missing id. The container is the root itself, so it and getRoot() refer to the
 * same view.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ItemQuotationIndexChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final AppCompatTextView range;

  @NonNull
  public final AppCompatTextView rate;

  private ItemQuotationIndexChildBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull TextView name, @NonNull TextView price,
      @NonNull AppCompatTextView range, @NonNull AppCompatTextView rate) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.name = name;
    this.price = price;
    this.range = range;
    this.rate = rate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuotationIndexChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuotationIndexChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the method gets back the inflated root rather than parent; a true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_quotation_index_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuotationIndexChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if every child exists.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.range;
      // The inferred type here is AppCompatTextView, so a plain TextView carrying this id throws
      // ClassCastException instead of returning null.
      AppCompatTextView range = ViewBindings.findChildViewById(rootView, id);
      if (range == null) {
        break missingId;
      }

      id = R.id.rate;
      AppCompatTextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      return new ItemQuotationIndexChildBinding((LinearLayout) rootView, itemContainer, name, price,
          range, rate);
    }
    // If price is the first id not found, the message reads "Missing required view with ID:
    // com.dradetro.hwquoteinterface:id/price", and range and rate are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
