/*
 * Inflates or wraps the fragment_hong_kong_market layout and exposes three required children: a
 * plain divider-like View, a SkinTabLayout and a ViewPager. Both inflate overloads pass the root
 * to bind. bind looks the three up in order and builds the holder only if every one exists;
 * otherwise it throws, naming the first missing id.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dradetro.generaltools.view.SkinTabLayout;
import com.dradetro.hwquoteinterface.R;

public final class FragmentHongKongMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The line view is typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final SkinTabLayout quotationTablayout;

  @NonNull
  public final ViewPager quotationViewPager;

  private FragmentHongKongMarketBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull SkinTabLayout quotationTablayout, @NonNull ViewPager quotationViewPager) {
    this.rootView = rootView;
    this.line = line;
    this.quotationTablayout = quotationTablayout;
    this.quotationViewPager = quotationViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHongKongMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHongKongMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but not attached; it is added
    // below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hong_kong_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHongKongMarketBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // R.id.quotation_tablayout is also looked up by FragmentMalaysiaMarketBinding. Each search
      // covers only its own rootView tree, so the two layouts do not clash.
      id = R.id.quotation_tablayout;
      SkinTabLayout quotationTablayout = ViewBindings.findChildViewById(rootView, id);
      if (quotationTablayout == null) {
        break missingId;
      }

      id = R.id.quotation_viewPager;
      ViewPager quotationViewPager = ViewBindings.findChildViewById(rootView, id);
      if (quotationViewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentHongKongMarketBinding((LinearLayout) rootView, line, quotationTablayout,
          quotationViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
