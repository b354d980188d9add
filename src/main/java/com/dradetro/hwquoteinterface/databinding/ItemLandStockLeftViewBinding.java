/*
 * Binds the item_land_stock_left_view layout to an object holding its LinearLayout root, a
 * container field and four text views for code, name, rate and rise. The inflate overloads create
 * the view tree and pass its root to bind. bind resolves the children one by one in a fixed order
 * and stops at the first one missing, throwing NullPointerException with that id's resource name.
 * The container field is not looked up at all; it is the root cast to LinearLayout.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ItemLandStockLeftViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView stockCode;

  @NonNull
  public final AppCompatTextView stockName;

  @NonNull
  public final AppCompatTextView stockRate;

  @NonNull
  public final AppCompatTextView stockRise;

  private ItemLandStockLeftViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull AppCompatTextView stockCode,
      @NonNull AppCompatTextView stockName, @NonNull AppCompatTextView stockRate,
      @NonNull AppCompatTextView stockRise) {
    this.rootView = rootView;
    this.container = container;
    this.stockCode = stockCode;
    this.stockName = stockName;
    this.stockRate = stockRate;
    this.stockRise = stockRise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLandStockLeftViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without parent layout params, so the caller attaches it and
    // its layout size comes from the layout file alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLandStockLeftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; inflating with attach true would
    // return parent and bind would then search the wrong tree. Attaching is done afterwards, and
    // only when asked, through parent.addView.
    View root = inflater.inflate(R.layout.item_land_stock_left_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLandStockLeftViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child is present; container and getRoot() then refer to
      // the same view.
      LinearLayout container = (LinearLayout) rootView;

      // The lookups run in field order and the first miss ends them, so if both stock_code and
      // stock_rise are absent the error names stock_code.
      id = R.id.stock_code;
      AppCompatTextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
        break missingId;
      }

      id = R.id.stock_name;
      AppCompatTextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_rate;
      AppCompatTextView stockRate = ViewBindings.findChildViewById(rootView, id);
      if (stockRate == null) {
        break missingId;
      }

      id = R.id.stock_rise;
      AppCompatTextView stockRise = ViewBindings.findChildViewById(rootView, id);
      if (stockRise == null) {
        break missingId;
      }

      return new ItemLandStockLeftViewBinding((LinearLayout) rootView, container, stockCode,
          stockName, stockRate, stockRise);
    }
    // getResourceName yields "package:type/entry", e.g.
    // "com.dradetro.hwquoteinterface:id/stock_rate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
