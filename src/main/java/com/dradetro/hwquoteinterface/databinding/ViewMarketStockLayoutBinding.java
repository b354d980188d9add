/*
 * Binds the view_market_stock_layout layout to typed fields: a title, a more button and a
 * StockListView. Either inflate overload ends in bind, which resolves each child in a fixed order
 * and returns a binding only once every lookup has succeeded. The LinearLayout root is exposed
 * twice, through getRoot and through viewMarketIndexContainer. An absent child is reported by
 * resource name in a NullPointerException.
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

import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.dradetro.hwquoteinterface.R;

public final class ViewMarketStockLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreIndexBtn;

  @NonNull
  public final StockListView stockListView;

  @NonNull
  public final LinearLayout viewMarketIndexContainer;

  @NonNull
  public final TextView viewTitle;

  private ViewMarketStockLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreIndexBtn, @NonNull StockListView stockListView,
      @NonNull LinearLayout viewMarketIndexContainer, @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.moreIndexBtn = moreIndexBtn;
    this.stockListView = stockListView;
    this.viewMarketIndexContainer = viewMarketIndexContainer;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarketStockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorthand leaves the inflated root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarketStockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When attachToParent is true the view is added
    // manually, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_market_stock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarketStockLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break carries out the ID of whichever
    // view was missing first, such as stock_list_view if the title and button were found.
    missingId: {
      id = R.id.more_index_btn;
      TextView moreIndexBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreIndexBtn == null) {
        break missingId;
      }

      id = R.id.stock_list_view;
      StockListView stockListView = ViewBindings.findChildViewById(rootView, id);
      if (stockListView == null) {
        break missingId;
      }

      // No lookup is done here. The root is reused as the container, so a root of any other class
      // throws ClassCastException at this cast.
      LinearLayout viewMarketIndexContainer = (LinearLayout) rootView;

      id = R.id.view_title;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      return new ViewMarketStockLayoutBinding((LinearLayout) rootView, moreIndexBtn, stockListView,
          viewMarketIndexContainer, viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
