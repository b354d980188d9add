/*
 * Binds R.layout.item_indicator_list_h, a LinearLayout root with a single text view, to a typed
 * field. inflate loads the layout and bind either finds indicator_type_item_text or throws, naming
 * that ID.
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

public final class ItemIndicatorListHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indicatorTypeItemText;

  private ItemIndicatorListHBinding(@NonNull LinearLayout rootView,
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
  public static ItemIndicatorListHBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays unattached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndicatorListHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout root is what gets bound. The parent, if any, only
    // resolves layout params.
    View root = inflater.inflate(R.layout.item_indicator_list_h, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndicatorListHBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.indicator_type_item_text;
      // The only lookup in bind, so any missing-ID error from this class names
      // indicator_type_item_text.
      TextView indicatorTypeItemText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTypeItemText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ItemIndicatorListHBinding((LinearLayout) rootView, indicatorTypeItemText);
    }
    // The int ID is turned into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
