/*
 * Binds R.layout.index_shanghai_shenzhen_fragment to typed references for its loading indicator
 * and stock list. inflate loads the layout and bind fills both fields, or throws with the first ID
 * it cannot find, so a returned instance always holds both views.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.dradetro.hwquoteinterface.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class IndexShanghaiShenzhenFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  @NonNull
  public final StockListView stockListView;

  private IndexShanghaiShenzhenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading,
      @NonNull StockListView stockListView) {
    this.rootView = rootView;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
    this.stockListView = stockListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexShanghaiShenzhenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexShanghaiShenzhenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater. The parent only serves to resolve layout params,
    // and attaching happens below.
    View root = inflater.inflate(R.layout.index_shanghai_shenzhen_fragment, parent, false);
    // A null parent combined with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexShanghaiShenzhenFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The loading indicator is checked first. If it and the stock list are both missing, the
      // error names qupteinterface_loading.
      id = R.id.qupteinterface_loading;
      AVLoadingIndicatorView qupteinterfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (qupteinterfaceLoading == null) {
        break missingId;
      }

      id = R.id.stock_list_view;
      // The result is cast to StockListView on assignment, so a view of another class with this ID
      // throws ClassCastException.
      StockListView stockListView = ViewBindings.findChildViewById(rootView, id);
      if (stockListView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new IndexShanghaiShenzhenFragmentBinding((ConstraintLayout) rootView,
          qupteinterfaceLoading, stockListView);
    }
    // getResourceName turns the int held in id into its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
