/*
 * Binds the view_market_block_layout layout, a LinearLayout root with three required children
 * found by id. viewMarketIndexContainer is the root itself, so it and getRoot return one view. The
 * inflate overloads end in bind, which checks each child in turn and throws on the first one
 * missing.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.global.view.CustomGradview;

public final class ViewMarketBlockLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreIndexBtn;

  @NonNull
  public final CustomGradview quoteIndexDataContainer;

  @NonNull
  public final LinearLayout viewMarketIndexContainer;

  @NonNull
  public final TextView viewTitle;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private ViewMarketBlockLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreIndexBtn, @NonNull CustomGradview quoteIndexDataContainer,
      @NonNull LinearLayout viewMarketIndexContainer, @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.moreIndexBtn = moreIndexBtn;
    this.quoteIndexDataContainer = quoteIndexDataContainer;
    this.viewMarketIndexContainer = viewMarketIndexContainer;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarketBlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarketBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the layout's root rather than the parent. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_market_block_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarketBlockLayoutBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, which becomes the error text if that lookup fails.
    int id;
    missingId: {
      id = R.id.more_index_btn;
      // findChildViewById searches below the root and returns null for an absent id; a null breaks
      // out to the throw.
      TextView moreIndexBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreIndexBtn == null) {
        break missingId;
      }

      id = R.id.quote_index_data_container;
      CustomGradview quoteIndexDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteIndexDataContainer == null) {
        break missingId;
      }

      // The root is cast after the first two lookups but before view_title. A root that is not a
      // LinearLayout therefore throws ClassCastException here, even if view_title is missing too.
      LinearLayout viewMarketIndexContainer = (LinearLayout) rootView;

      id = R.id.view_title;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      return new ViewMarketBlockLayoutBinding((LinearLayout) rootView, moreIndexBtn,
          quoteIndexDataContainer, viewMarketIndexContainer, viewTitle);
    }
    // If view_title is missing, for example, id holds R.id.view_title and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
