/*
 * Binds the view_market_index_layout layout to typed fields. inflate builds the view tree and
 * hands it to bind, which looks up each required child by ID and builds the binding. The root
 * LinearLayout also serves as viewMarketIndexContainer, so that field and getRoot return the same
 * object. If a child is missing, construction stops with a NullPointerException that names the
 * absent ID.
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

public final class ViewMarketIndexLayoutBinding implements ViewBinding {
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

  private ViewMarketIndexLayoutBinding(@NonNull LinearLayout rootView,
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
  public static ViewMarketIndexLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarketIndexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent is passed only so its layout params apply, and
    // attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_market_index_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarketIndexLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the ID of the
    // first missing view, which the exception message then names.
    missingId: {
      id = R.id.more_index_btn;
      TextView moreIndexBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreIndexBtn == null) {
        break missingId;
      }

      id = R.id.quote_index_data_container;
      CustomGradview quoteIndexDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteIndexDataContainer == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than searched for. A root that is
      // not a LinearLayout fails here with ClassCastException.
      LinearLayout viewMarketIndexContainer = (LinearLayout) rootView;

      id = R.id.view_title;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      return new ViewMarketIndexLayoutBinding((LinearLayout) rootView, moreIndexBtn,
          quoteIndexDataContainer, viewMarketIndexContainer, viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
