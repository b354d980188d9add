/*
 * Binds the item_pankou_block_view layout, a LinearLayout root holding a left and a right text
 * view, to an object exposing both views. The inflate overloads produce the root and pass it to
 * bind. bind finds the left view first and then the right one, and throws NullPointerException
 * naming the first id it cannot find. Both views must be present, so the resulting fields are
 * never null.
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

public final class ItemPankouBlockViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pankouLeftText;

  @NonNull
  public final TextView pankouRightText;

  private ItemPankouBlockViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pankouLeftText, @NonNull TextView pankouRightText) {
    this.rootView = rootView;
    this.pankouLeftText = pankouLeftText;
    this.pankouRightText = pankouRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPankouBlockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPankouBlockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflated root as the return value; a true attachToParent with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.item_pankou_block_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPankouBlockViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.pankou_left_text;
      // If both sides are missing, only pankou_left_text is reported, because this lookup runs
      // first and breaks out at once.
      TextView pankouLeftText = ViewBindings.findChildViewById(rootView, id);
      if (pankouLeftText == null) {
        break missingId;
      }

      id = R.id.pankou_right_text;
      TextView pankouRightText = ViewBindings.findChildViewById(rootView, id);
      if (pankouRightText == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type throws
      // ClassCastException instead of the missing-view error.
      return new ItemPankouBlockViewBinding((LinearLayout) rootView, pankouLeftText,
          pankouRightText);
    }
    // The message carries the full resource name, e.g.
    // "com.dradetro.hwquoteinterface:id/pankou_right_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
