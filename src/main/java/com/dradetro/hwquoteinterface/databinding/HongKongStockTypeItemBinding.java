/*
 * Binds the hong_kong_stock_type_item layout, a LinearLayout root with a plain View and a TextView
 * under it, into one object with a final field for each. Both inflate methods end in bind, which
 * finds the two children by id and throws, naming the resource, if either is absent.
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

public final class HongKongStockTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View indexLine;

  @NonNull
  public final TextView name;

  private HongKongStockTypeItemBinding(@NonNull LinearLayout rootView, @NonNull View indexLine,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.indexLine = indexLine;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HongKongStockTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HongKongStockTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false leaves attaching to the addView call below, which runs only on request.
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.hong_kong_stock_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HongKongStockTypeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // indexLine is checked before name, so when both are missing the message names index_line.
      id = R.id.index_line;
      View indexLine = ViewBindings.findChildViewById(rootView, id);
      if (indexLine == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HongKongStockTypeItemBinding((LinearLayout) rootView, indexLine, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
