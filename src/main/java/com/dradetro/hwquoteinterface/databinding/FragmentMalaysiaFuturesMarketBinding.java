/*
 * Inflates or wraps the fragment_malaysia_futures_market layout and exposes its RecyclerView and
 * its title TextView as typed fields. Both inflate overloads pass the inflated root to bind. bind
 * checks both children in order and builds the holder only if both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentMalaysiaFuturesMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView malaysiaFuturesContainer;

  @NonNull
  public final TextView viewTitle;

  private FragmentMalaysiaFuturesMarketBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView malaysiaFuturesContainer, @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.malaysiaFuturesContainer = malaysiaFuturesContainer;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMalaysiaFuturesMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMalaysiaFuturesMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters.
    // The explicit addView below attaches it only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_malaysia_futures_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMalaysiaFuturesMarketBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets either failed lookup break straight to the error code while id still
    // holds that lookup's id.
    missingId: {
      id = R.id.malaysia_futures_container;
      RecyclerView malaysiaFuturesContainer = ViewBindings.findChildViewById(rootView, id);
      if (malaysiaFuturesContainer == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentMalaysiaFuturesMarketBinding((LinearLayout) rootView,
          malaysiaFuturesContainer, viewTitle);
    }
    // For example, if view_title is absent, the message ends with its full resource name in
    // package:id/view_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
