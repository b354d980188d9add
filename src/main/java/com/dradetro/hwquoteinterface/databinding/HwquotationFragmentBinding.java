/*
 * Wraps the root and six child views of R.layout.hwquotation_fragment in one object, so callers
 * get typed references without repeating lookups. Either inflate overload loads the layout and
 * hands its root to bind. bind looks up each required child by ID in a fixed order and either
 * returns a fully populated binding or throws, naming the first ID it could not find. The tool
 * child is wrapped in its own HwhomeToolbarLayoutBinding instead of being kept as a plain view.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Instances come only from bind, through the private constructor, so every public field is set to
 * a found view by the time a caller can see it.
 */
public final class HwquotationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView hwMarketRecyclerview;

  @NonNull
  public final FrameLayout marketFramelayoutContainer;

  @NonNull
  public final ImageView moreMarketSelectBtn;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  /**
   * Nested binding built from the tool child view by HwhomeToolbarLayoutBinding.bind, so the
   * toolbar's own children are reached through this object.
   */
  @NonNull
  public final HwhomeToolbarLayoutBinding tool;

  @NonNull
  public final View view;

  private HwquotationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView hwMarketRecyclerview,
      @NonNull FrameLayout marketFramelayoutContainer, @NonNull ImageView moreMarketSelectBtn,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading, @NonNull HwhomeToolbarLayoutBinding tool,
      @NonNull View view) {
    this.rootView = rootView;
    this.hwMarketRecyclerview = hwMarketRecyclerview;
    this.marketFramelayoutContainer = marketFramelayoutContainer;
    this.moreMarketSelectBtn = moreMarketSelectBtn;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
    this.tool = tool;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwquotationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwquotationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. The parent is still passed
    // so the root's layout params are resolved against it, and the returned view is the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.hwquotation_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwquotationFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.hw_market_recyclerview;
      RecyclerView hwMarketRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (hwMarketRecyclerview == null) {
        break missingId;
      }

      id = R.id.market_framelayout_container;
      FrameLayout marketFramelayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (marketFramelayoutContainer == null) {
        break missingId;
      }

      id = R.id.more_market_select_btn;
      ImageView moreMarketSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreMarketSelectBtn == null) {
        break missingId;
      }

      id = R.id.qupteinterface_loading;
      AVLoadingIndicatorView qupteinterfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (qupteinterfaceLoading == null) {
        break missingId;
      }

      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // The nested binding is built before view is looked up, so a failure inside the toolbar
      // layout comes out of this call ahead of any missing-ID error for view.
      HwhomeToolbarLayoutBinding binding_tool = HwhomeToolbarLayoutBinding.bind(tool);

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new HwquotationFragmentBinding((ConstraintLayout) rootView, hwMarketRecyclerview,
          marketFramelayoutContainer, moreMarketSelectBtn, qupteinterfaceLoading, binding_tool,
          view);
    }
    // Only the first missing ID is reported. If both more_market_select_btn and view are absent,
    // id still holds R.id.more_market_select_btn at the break, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
