/*
 * Binds the stock_detaile_land_xuanbiao layout: three TextViews and a RecyclerView found by id
 * below the root, with the root LinearLayout exposed a second time as landIndicatorContainer.
 * inflate passes the built tree to bind. bind resolves the ids in order and throws
 * NullPointerException naming the first id it cannot find.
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

import com.dradetro.hwquoteinterface.R;

/**
 * The constructor is private, so bind is the only source of instances, and all five fields are set
 * once.
 */
public final class StockDetaileLandXuanbiaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addWeight;

  /**
   * Refers to the same object as rootView, so this field and getRoot() can be used
   * interchangeably.
   */
  @NonNull
  public final LinearLayout landIndicatorContainer;

  @NonNull
  public final TextView ordinary;

  @NonNull
  public final TextView removeWeight;

  @NonNull
  public final RecyclerView rightIndicatorRv;

  private StockDetaileLandXuanbiaoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addWeight, @NonNull LinearLayout landIndicatorContainer,
      @NonNull TextView ordinary, @NonNull TextView removeWeight,
      @NonNull RecyclerView rightIndicatorRv) {
    this.rootView = rootView;
    this.addWeight = addWeight;
    this.landIndicatorContainer = landIndicatorContainer;
    this.ordinary = ordinary;
    this.removeWeight = removeWeight;
    this.rightIndicatorRv = rightIndicatorRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockDetaileLandXuanbiaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, and bind runs after the root has already
   * been added.
   */
  @NonNull
  public static StockDetaileLandXuanbiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_detaile_land_xuanbiao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockDetaileLandXuanbiaoBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with the id of that view for the error message.
    int id;
    missingId: {
      id = R.id.add_weight;
      TextView addWeight = ViewBindings.findChildViewById(rootView, id);
      if (addWeight == null) {
        break missingId;
      }

      // The indicator container is the root view itself.
      LinearLayout landIndicatorContainer = (LinearLayout) rootView;

      // The root cast just above runs after the add_weight lookup. A missing add_weight is
      // reported even when the root is not a LinearLayout. Otherwise a wrong root type throws
      // ClassCastException before ordinary is looked up.
      id = R.id.ordinary;
      TextView ordinary = ViewBindings.findChildViewById(rootView, id);
      if (ordinary == null) {
        break missingId;
      }

      id = R.id.remove_weight;
      TextView removeWeight = ViewBindings.findChildViewById(rootView, id);
      if (removeWeight == null) {
        break missingId;
      }

      id = R.id.right_indicator_rv;
      RecyclerView rightIndicatorRv = ViewBindings.findChildViewById(rootView, id);
      if (rightIndicatorRv == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as landIndicatorContainer.
      return new StockDetaileLandXuanbiaoBinding(landIndicatorContainer, addWeight,
          landIndicatorContainer, ordinary, removeWeight, rightIndicatorRv);
    }
    // getResourceName turns the id of the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
