/*
 * Gives typed access to the activity_global_sample layout, whose root is a RelativeLayout rather
 * than a ConstraintLayout. The layout has a tips row built from a RelativeLayout, an ImageView and
 * a MarqueeView, an included toolbar, a loading indicator, and a StockListView from the
 * com.solrevik stock-display package. inflate builds the view tree and passes its root to bind.
 * bind looks up the six ids in order, turns the toolbar view into its own nested binding, and
 * either returns an instance with every field set or throws, naming the first missing id.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.global.view.MarqueeView;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityGlobalSampleBinding implements ViewBinding {
  /**
   * getRoot returns this root. bind casts the root it is given to RelativeLayout, so that root
   * must be a RelativeLayout or a subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout globalSampleTipsContainer;

  @NonNull
  public final ImageView globalSampleTipsIcon;

  @NonNull
  public final MarqueeView globalSampleTipsText;

  /**
   * This field holds a nested binding, not a View. The toolbar's own views are reached through
   * this binding's fields.
   */
  @NonNull
  public final HwToolbarQuoteinterfaceWhiteBinding globalSampleTool;

  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  /**
   * StockListView is looked up and stored like any other view. Nothing here configures it, so
   * filling it with data is left to whoever holds the binding.
   */
  @NonNull
  public final StockListView stockListView;

  private ActivityGlobalSampleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout globalSampleTipsContainer, @NonNull ImageView globalSampleTipsIcon,
      @NonNull MarqueeView globalSampleTipsText,
      @NonNull HwToolbarQuoteinterfaceWhiteBinding globalSampleTool,
      @NonNull AVLoadingIndicatorView qupteinterfaceLoading, @NonNull StockListView stockListView) {
    this.rootView = rootView;
    this.globalSampleTipsContainer = globalSampleTipsContainer;
    this.globalSampleTipsIcon = globalSampleTipsIcon;
    this.globalSampleTipsText = globalSampleTipsText;
    this.globalSampleTool = globalSampleTool;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
    this.stockListView = stockListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlobalSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the root is added to it by hand below when
    // attachToParent is set. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_global_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlobalSampleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The three tips_* views are checked first, then the toolbar, then the loading indicator,
      // and finally the stock list. A missing view further down is reported only if every view
      // before it was found.
      id = R.id.global_sample_tips_container;
      RelativeLayout globalSampleTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (globalSampleTipsContainer == null) {
        break missingId;
      }

      id = R.id.global_sample_tips_icon;
      ImageView globalSampleTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalSampleTipsIcon == null) {
        break missingId;
      }

      id = R.id.global_sample_tips_text;
      MarqueeView globalSampleTipsText = ViewBindings.findChildViewById(rootView, id);
      if (globalSampleTipsText == null) {
        break missingId;
      }

      id = R.id.global_sample_tool;
      // The include's root is checked for null before it is converted.
      // HwToolbarQuoteinterfaceWhiteBinding.bind then runs on it right away, so any exception that
      // bind throws propagates from here before the last two lookups.
      View globalSampleTool = ViewBindings.findChildViewById(rootView, id);
      if (globalSampleTool == null) {
        break missingId;
      }
      HwToolbarQuoteinterfaceWhiteBinding binding_globalSampleTool = HwToolbarQuoteinterfaceWhiteBinding.bind(globalSampleTool);

      id = R.id.qupteinterface_loading;
      AVLoadingIndicatorView qupteinterfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (qupteinterfaceLoading == null) {
        break missingId;
      }

      // For example, if only stock_list_view is missing, the first five lookups and the nested
      // bind all succeed. This sixth lookup then breaks, and the message names stock_list_view.
      id = R.id.stock_list_view;
      StockListView stockListView = ViewBindings.findChildViewById(rootView, id);
      if (stockListView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The constructor parameters have distinct
      // types, except that the root and the tips container are both RelativeLayouts, so those two
      // must not be swapped.
      return new ActivityGlobalSampleBinding((RelativeLayout) rootView, globalSampleTipsContainer,
          globalSampleTipsIcon, globalSampleTipsText, binding_globalSampleTool,
          qupteinterfaceLoading, stockListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
