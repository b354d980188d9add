/*
 * Binds hong_kong_quotation_index_fragment, whose RelativeLayout root holds a TextView, two
 * HongKongIndexStockView views, a CustomGradview, a LinearLayout and a loading indicator. Callers
 * inflate the layout through either inflate overload, which hands the root to bind. bind resolves
 * all six children by id in a fixed order and builds the binding only when every one was found.
 * Because the constructor is private, each child field of an instance is a non-null reference into
 * that one view tree.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.global.view.CustomGradview;
import com.dradetro.hwquoteinterface.quotation.hongkong.view.HongKongIndexStockView;
import com.wang.avi.AVLoadingIndicatorView;

public final class HongKongQuotationIndexFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView areaMore;

  /**
   * Same view type as indexStockContainer; the two are told apart only by their ids.
   */
  @NonNull
  public final HongKongIndexStockView hotSpotsContainer;

  @NonNull
  public final CustomGradview indexContainer;

  @NonNull
  public final LinearLayout indexParentDataContainer;

  @NonNull
  public final HongKongIndexStockView indexStockContainer;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  private HongKongQuotationIndexFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView areaMore, @NonNull HongKongIndexStockView hotSpotsContainer,
      @NonNull CustomGradview indexContainer, @NonNull LinearLayout indexParentDataContainer,
      @NonNull HongKongIndexStockView indexStockContainer,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading) {
    this.rootView = rootView;
    this.areaMore = areaMore;
    this.hotSpotsContainer = hotSpotsContainer;
    this.indexContainer = indexContainer;
    this.indexParentDataContainer = indexParentDataContainer;
    this.indexStockContainer = indexStockContainer;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HongKongQuotationIndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HongKongQuotationIndexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hong_kong_quotation_index_fragment, parent, false);
    // parent.addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HongKongQuotationIndexFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The six lookups run in field order, and the first null one breaks out with id still
      // holding its R.id value. For example, a missing index_container skips the last three
      // lookups and reports index_container.
      id = R.id.area_more;
      TextView areaMore = ViewBindings.findChildViewById(rootView, id);
      if (areaMore == null) {
        break missingId;
      }

      id = R.id.hot_spots_container;
      HongKongIndexStockView hotSpotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hotSpotsContainer == null) {
        break missingId;
      }

      id = R.id.index_container;
      CustomGradview indexContainer = ViewBindings.findChildViewById(rootView, id);
      if (indexContainer == null) {
        break missingId;
      }

      id = R.id.index_parent_data_container;
      LinearLayout indexParentDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (indexParentDataContainer == null) {
        break missingId;
      }

      id = R.id.index_stock_container;
      HongKongIndexStockView indexStockContainer = ViewBindings.findChildViewById(rootView, id);
      if (indexStockContainer == null) {
        break missingId;
      }

      id = R.id.qupteinterface_loading;
      AVLoadingIndicatorView qupteinterfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (qupteinterfaceLoading == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, the type getRoot returns; any other root type throws
      // ClassCastException here.
      return new HongKongQuotationIndexFragmentBinding((RelativeLayout) rootView, areaMore,
          hotSpotsContainer, indexContainer, indexParentDataContainer, indexStockContainer,
          qupteinterfaceLoading);
    }
    // getResourceName maps the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
