/*
 * Binds the stock_land_stock_list layout, whose ConstraintLayout root must hold a RecyclerView
 * under land_left_stock_rv. inflate builds the tree and passes the root to bind. bind returns a
 * binding holding both views, or throws NullPointerException naming the id when the list is
 * missing.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class StockLandStockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child this binding checks. It is non-null in every instance because bind breaks out
   * before construction if the lookup fails.
   */
  @NonNull
  public final RecyclerView landLeftStockRv;

  private StockLandStockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView landLeftStockRv) {
    this.rootView = rootView;
    this.landLeftStockRv = landLeftStockRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockLandStockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockLandStockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent, if any, only shapes layout parameters until the
    // explicit addView below.
    View root = inflater.inflate(R.layout.stock_land_stock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockLandStockListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with the id of that view for the error message.
    int id;
    missingId: {
      id = R.id.land_left_stock_rv;
      RecyclerView landLeftStockRv = ViewBindings.findChildViewById(rootView, id);
      if (landLeftStockRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, but only after
      // the list has been found.
      return new StockLandStockListBinding((ConstraintLayout) rootView, landLeftStockRv);
    }
    // Since there is a single lookup, any message here names land_left_stock_rv in full resource
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
