/*
 * Binds the item_indicator_list_v layout, a LinearLayout root holding one required text view, to a
 * small object that exposes that text view. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, and then call bind. If the text view is not found under
 * the root, bind throws NullPointerException with the resource name of the missing id.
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

public final class ItemIndicatorListVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indicatorTypeItemText;

  private ItemIndicatorListVBinding(@NonNull LinearLayout rootView,
      @NonNull TextView indicatorTypeItemText) {
    this.rootView = rootView;
    this.indicatorTypeItemText = indicatorTypeItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndicatorListVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndicatorListVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated root itself rather than parent, while still
    // letting parent supply layout params. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_indicator_list_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndicatorListVBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.indicator_type_item_text;
      TextView indicatorTypeItemText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTypeItemText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // the child lookup has already succeeded.
      return new ItemIndicatorListVBinding((LinearLayout) rootView, indicatorTypeItemText);
    }
    // With only one lookup, the id here can only be indicator_type_item_text, giving a message
    // such as "Missing required view with ID:
    // com.dradetro.hwquoteinterface:id/indicator_type_item_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
