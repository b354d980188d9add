/*
 * Inflates or wraps the fragment_malaysia_market layout and exposes a SkinTabLayout and a
 * FrameLayout, all under a RelativeLayout root. Both inflate overloads route the root through
 * bind. bind checks the two children in order and constructs the holder only when both are found;
 * otherwise it throws with the first missing id.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.generaltools.view.SkinTabLayout;
import com.dradetro.hwquoteinterface.R;

public final class FragmentMalaysiaMarketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SkinTabLayout quotationTablayout;

  @NonNull
  public final FrameLayout quoteContainer;

  private FragmentMalaysiaMarketBinding(@NonNull RelativeLayout rootView,
      @NonNull SkinTabLayout quotationTablayout, @NonNull FrameLayout quoteContainer) {
    this.rootView = rootView;
    this.quotationTablayout = quotationTablayout;
    this.quoteContainer = quoteContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMalaysiaMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMalaysiaMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but not attached; the addView
    // below attaches it only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_malaysia_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMalaysiaMarketBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break carries the failing id to the
    // exception below.
    missingId: {
      // This id constant is shared with FragmentHongKongMarketBinding. The lookup searches only
      // this rootView's tree.
      id = R.id.quotation_tablayout;
      SkinTabLayout quotationTablayout = ViewBindings.findChildViewById(rootView, id);
      if (quotationTablayout == null) {
        break missingId;
      }

      id = R.id.quote_container;
      FrameLayout quoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteContainer == null) {
        break missingId;
      }

      // Unlike the sibling bindings, this root must be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new FragmentMalaysiaMarketBinding((RelativeLayout) rootView, quotationTablayout,
          quoteContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
