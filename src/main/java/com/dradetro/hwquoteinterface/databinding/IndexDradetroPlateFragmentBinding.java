/*
 * Gives typed access to the loading indicator, sort button, sort list and stock list in
 * R.layout.index_dradetro_plate_fragment. The inflate overloads load that layout and pass its root
 * to bind. bind resolves the children by ID in declaration order and stops at the first one that
 * is absent. The stock list is a StockListView from the com.solrevik package and is found the same
 * way as the platform widgets.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.dradetro.hwquoteinterface.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds the views of R.layout.index_dradetro_plate_fragment. All four child references are non-null,
 * since bind throws before constructing if any one is missing.
 */
public final class IndexDradetroPlateFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  @NonNull
  public final ImageView sortMore;

  @NonNull
  public final RecyclerView sortRecycleview;

  @NonNull
  public final StockListView stockListView;

  private IndexDradetroPlateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading, @NonNull ImageView sortMore,
      @NonNull RecyclerView sortRecycleview, @NonNull StockListView stockListView) {
    this.rootView = rootView;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
    this.sortMore = sortMore;
    this.sortRecycleview = sortRecycleview;
    this.stockListView = stockListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexDradetroPlateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexDradetroPlateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, even when attachToParent is true, so the result is always the
    // layout root. Passing parent here only lets layout params be resolved against it.
    View root = inflater.inflate(R.layout.index_dradetro_plate_fragment, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexDradetroPlateFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent the error names the
      // earliest of them in this sequence.
      id = R.id.qupteinterface_loading;
      AVLoadingIndicatorView qupteinterfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (qupteinterfaceLoading == null) {
        break missingId;
      }

      id = R.id.sort_more;
      ImageView sortMore = ViewBindings.findChildViewById(rootView, id);
      if (sortMore == null) {
        break missingId;
      }

      id = R.id.sort_recycleview;
      RecyclerView sortRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (sortRecycleview == null) {
        break missingId;
      }

      id = R.id.stock_list_view;
      // The lookup result is cast to StockListView at this assignment, so a view with this ID of
      // another class fails with ClassCastException, not the missing-ID error.
      StockListView stockListView = ViewBindings.findChildViewById(rootView, id);
      if (stockListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new IndexDradetroPlateFragmentBinding((ConstraintLayout) rootView,
          qupteinterfaceLoading, sortMore, sortRecycleview, stockListView);
    }
    // For example, if sort_more is absent, id still holds R.id.sort_more when the block is left,
    // and getResourceName turns it into the full package:id/sort_more name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
