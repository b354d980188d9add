/*
 * Binds the item_stock_kline_more_function layout, a ConstraintLayout root holding an image and a
 * text view, to an object exposing both views. Both inflate overloads end in bind, which finds the
 * image first and then the text, and throws NullPointerException naming the first id it cannot
 * find. A returned binding therefore always has both views set.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ItemStockKlineMoreFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stockFunctionImage;

  @NonNull
  public final TextView stockFunctionText;

  private ItemStockKlineMoreFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stockFunctionImage, @NonNull TextView stockFunctionText) {
    this.rootView = rootView;
    this.stockFunctionImage = stockFunctionImage;
    this.stockFunctionText = stockFunctionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockKlineMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, so it gets no parent layout params and remains detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockKlineMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value for bind; inflate with attach true
    // would return parent. The parent is still used for layout params, and attachToParent only
    // triggers the separate addView.
    View root = inflater.inflate(R.layout.item_stock_kline_more_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockKlineMoreFunctionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.stock_function_image;
      // The first miss stops the search: when the image is absent, the error names
      // stock_function_image and the text view is never looked up.
      ImageView stockFunctionImage = ViewBindings.findChildViewById(rootView, id);
      if (stockFunctionImage == null) {
        break missingId;
      }

      id = R.id.stock_function_text;
      TextView stockFunctionText = ViewBindings.findChildViewById(rootView, id);
      if (stockFunctionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; because the cast follows the lookups, a wrong root
      // type raises ClassCastException only after both children are found.
      return new ItemStockKlineMoreFunctionBinding((ConstraintLayout) rootView, stockFunctionImage,
          stockFunctionText);
    }
    // The message carries the full resource name, e.g.
    // "com.dradetro.hwquoteinterface:id/stock_function_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
