/*
 * Binds hong_kong_quotation_block_fragment: a RelativeLayout root holding a LinearLayout data
 * container and a loading indicator. inflate builds the view tree and passes it to bind. bind
 * finds both children by id and calls the private constructor only when neither is missing.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class HongKongQuotationBlockFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout blockParentDataContainer;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  private HongKongQuotationBlockFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout blockParentDataContainer,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading) {
    this.rootView = rootView;
    this.blockParentDataContainer = blockParentDataContainer;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HongKongQuotationBlockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's own layout_ attributes unapplied until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HongKongQuotationBlockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so that any attaching happens in the explicit addView below,
    // while parent is still used to build LayoutParams.
    View root = inflater.inflate(R.layout.hong_kong_quotation_block_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HongKongQuotationBlockFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The container is checked before the loading indicator; if both are missing, the message
      // names block_parent_data_container.
      id = R.id.block_parent_data_container;
      LinearLayout blockParentDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockParentDataContainer == null) {
        break missingId;
      }

      id = R.id.qupteinterface_loading;
      AVLoadingIndicatorView qupteinterfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (qupteinterfaceLoading == null) {
        break missingId;
      }

      return new HongKongQuotationBlockFragmentBinding((RelativeLayout) rootView,
          blockParentDataContainer, qupteinterfaceLoading);
    }
    // Reached only by a break: the id left by the failed lookup is resolved to its resource name
    // and reported in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
