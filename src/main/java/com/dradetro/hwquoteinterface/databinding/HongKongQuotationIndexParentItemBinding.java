/*
 * Binds hong_kong_quotation_index_parent_item: a LinearLayout root with a RecyclerView, two
 * TextViews and a StockListView. inflate inflates the layout and calls bind. bind looks up the
 * four children by id and creates the binding only if none is missing; a missing one ends in a
 * NullPointerException that names its id.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.dradetro.hwquoteinterface.R;

public final class HongKongQuotationIndexParentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a plain RecyclerView; this class sets neither an adapter nor a layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView areaDataContainer;

  @NonNull
  public final TextView areaMore;

  @NonNull
  public final TextView areaName;

  @NonNull
  public final StockListView stockListView;

  private HongKongQuotationIndexParentItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView areaDataContainer, @NonNull TextView areaMore,
      @NonNull TextView areaName, @NonNull StockListView stockListView) {
    this.rootView = rootView;
    this.areaDataContainer = areaDataContainer;
    this.areaMore = areaMore;
    this.areaName = areaName;
    this.stockListView = stockListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HongKongQuotationIndexParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HongKongQuotationIndexParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets parent supply LayoutParams
    // while leaving attachment to the flag. A null parent with the flag set to true fails at
    // addView.
    View root = inflater.inflate(R.layout.hong_kong_quotation_index_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HongKongQuotationIndexParentItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup, so the value seen after a break belongs to the first
      // missing view. For example, if only stock_list_view is absent, the three earlier lookups
      // pass and the message names stock_list_view.
      id = R.id.area_data_container;
      RecyclerView areaDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (areaDataContainer == null) {
        break missingId;
      }

      id = R.id.area_more;
      TextView areaMore = ViewBindings.findChildViewById(rootView, id);
      if (areaMore == null) {
        break missingId;
      }

      id = R.id.area_name;
      TextView areaName = ViewBindings.findChildViewById(rootView, id);
      if (areaName == null) {
        break missingId;
      }

      id = R.id.stock_list_view;
      StockListView stockListView = ViewBindings.findChildViewById(rootView, id);
      if (stockListView == null) {
        break missingId;
      }

      return new HongKongQuotationIndexParentItemBinding((LinearLayout) rootView, areaDataContainer,
          areaMore, areaName, stockListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
