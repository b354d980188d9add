/*
 * Binds R.layout.item_global_index, a LinearLayout row with name, price, rate and rise text views,
 * to typed fields. itemContainer is the root view itself, while the four texts are looked up by ID
 * in bind. Either all four are found and a binding is returned, or bind throws, naming the first
 * missing one.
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

public final class ItemGlobalIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(), assigned from the root in bind, not found by ID.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView rise;

  private ItemGlobalIndexBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull TextView name, @NonNull TextView price,
      @NonNull TextView rate, @NonNull TextView rise) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.name = name;
    this.price = price;
    this.rate = rate;
    this.rise = rise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlobalIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlobalIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the row root is returned. A parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_global_index, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlobalIndexBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // This cast runs before any ID is assigned, so a root that is not a LinearLayout throws
      // ClassCastException, never the missing-ID error.
      LinearLayout itemContainer = (LinearLayout) rootView;

      // The texts are checked in the order name, price, rate, rise. With price and rise both
      // absent, the error names price.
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

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rise;
      TextView rise = ViewBindings.findChildViewById(rootView, id);
      if (rise == null) {
        break missingId;
      }

      // itemContainer and rootView are the same object, passed twice so the row root is reachable
      // under both names.
      return new ItemGlobalIndexBinding((LinearLayout) rootView, itemContainer, name, price, rate,
          rise);
    }
    // Reached only after id has been set by at least one lookup, because every break follows an
    // assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
