/*
 * Binds the item_quotation_block_child layout, a LinearLayout root, to an object holding a
 * container field and four text views: name, rise, constituent name and constituent proportion.
 * The inflate overloads create the view tree and call bind on its root. bind first takes the
 * container from the root itself, then resolves the four text views by id in a fixed order. The
 * first missing one ends the search with a NullPointerException naming it.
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

public final class ItemQuotationBlockChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blockItemContainer;

  @NonNull
  public final TextView constituentName;

  @NonNull
  public final TextView constituentProportion;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rise;

  private ItemQuotationBlockChildBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blockItemContainer, @NonNull TextView constituentName,
      @NonNull TextView constituentProportion, @NonNull TextView name, @NonNull TextView rise) {
    this.rootView = rootView;
    this.blockItemContainer = blockItemContainer;
    this.constituentName = constituentName;
    this.constituentProportion = constituentProportion;
    this.name = name;
    this.rise = rise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuotationBlockChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuotationBlockChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false so that the return value is the inflated root and not parent; any
    // attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.item_quotation_block_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuotationBlockChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The container is the root cast to LinearLayout, not a child found by id, so
      // blockItemContainer and getRoot() return the same view. A root of another type throws
      // ClassCastException before any lookup.
      LinearLayout blockItemContainer = (LinearLayout) rootView;

      // The lookups run in this order: constituent_name, constituent_proportion, name, rise. If
      // constituent_proportion and rise are both missing, the error names constituent_proportion.
      id = R.id.constituent_name;
      TextView constituentName = ViewBindings.findChildViewById(rootView, id);
      if (constituentName == null) {
        break missingId;
      }

      id = R.id.constituent_proportion;
      TextView constituentProportion = ViewBindings.findChildViewById(rootView, id);
      if (constituentProportion == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rise;
      TextView rise = ViewBindings.findChildViewById(rootView, id);
      if (rise == null) {
        break missingId;
      }

      return new ItemQuotationBlockChildBinding((LinearLayout) rootView, blockItemContainer,
          constituentName, constituentProportion, name, rise);
    }
    // Names the first missing view in lookup order, e.g. "com.dradetro.hwquoteinterface:id/rise".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
