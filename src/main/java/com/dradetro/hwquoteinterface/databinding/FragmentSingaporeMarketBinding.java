/*
 * Binds the fragment_singapore_market layout: a RelativeLayout root holding a loading indicator
 * and a LinearLayout container. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks both children up by id and builds the instance through the private constructor,
 * so neither child field is null on a built binding.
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

public final class FragmentSingaporeMarketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  @NonNull
  public final LinearLayout usMarketFragemntContainer;

  private FragmentSingaporeMarketBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading,
      @NonNull LinearLayout usMarketFragemntContainer) {
    this.rootView = rootView;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
    this.usMarketFragemntContainer = usMarketFragemntContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingaporeMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root element's layout_ attributes have no container to build
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingaporeMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so attaching happens only through the addView below;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_singapore_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingaporeMarketBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was not found.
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

      return new FragmentSingaporeMarketBinding((RelativeLayout) rootView, qupteinterfaceLoading,
          usMarketFragemntContainer);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
