/*
 * Binds the fragment_us_market layout: a RelativeLayout root holding a SkinTabLayout, a loading
 * indicator and a LinearLayout container. inflate produces the root view and passes it to bind.
 * bind resolves the three children by id and builds the instance only if all three were found.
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

import com.dradetro.generaltools.view.SkinTabLayout;
import com.dradetro.hwquoteinterface.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentUsMarketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SkinTabLayout quotationTablayout;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  @NonNull
  public final LinearLayout usMarketFragemntContainer;

  private FragmentUsMarketBinding(@NonNull RelativeLayout rootView,
      @NonNull SkinTabLayout quotationTablayout,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading,
      @NonNull LinearLayout usMarketFragemntContainer) {
    this.rootView = rootView;
    this.quotationTablayout = quotationTablayout;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
    this.usMarketFragemntContainer = usMarketFragemntContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload: the layout is inflated on its own and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_us_market, parent, false);
    // Attaching here rather than through the inflater keeps the LayoutParams that parent
    // generated, while the caller still chooses whether the view is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsMarketBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the order quotation_tablayout, qupteinterface_loading,
      // us_market_fragemnt_container; if several are missing, only the first reaches the
      // exception.
      id = R.id.quotation_tablayout;
      SkinTabLayout quotationTablayout = ViewBindings.findChildViewById(rootView, id);
      if (quotationTablayout == null) {
        break missingId;
      }

      id = R.id.qupteinterface_loading;
      AVLoadingIndicatorView qupteinterfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (qupteinterfaceLoading == null) {
        break missingId;
      }

      id = R.id.us_market_fragemnt_container;
      LinearLayout usMarketFragemntContainer = ViewBindings.findChildViewById(rootView, id);
      if (usMarketFragemntContainer == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new FragmentUsMarketBinding((RelativeLayout) rootView, quotationTablayout,
          qupteinterfaceLoading, usMarketFragemntContainer);
    }
    // For example, if the tab layout is missing, id still equals R.id.quotation_tablayout, and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
