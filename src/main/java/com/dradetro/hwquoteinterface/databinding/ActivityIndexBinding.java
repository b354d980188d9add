/*
 * Binds the index screen layout, R.layout.activity_index, to a holder of four required children: a
 * divider view, a SkinTabLayout, a toolbar wrapped in its own binding and a ViewPager. inflate
 * creates the views and calls bind, which resolves each child by id and throws
 * NullPointerException naming the first absent one. Otherwise bind returns an instance whose final
 * fields, plus getRoot, give direct access to those views.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dradetro.generaltools.view.SkinTabLayout;
import com.dradetro.hwquoteinterface.R;

public final class ActivityIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final SkinTabLayout tlTab;

  /**
   * Nested binding built from the view with id tool, kept instead of the raw view.
   */
  @NonNull
  public final HwToolbarQuoteinterfaceWhiteBinding tool;

  @NonNull
  public final ViewPager viewPagerContainer;

  private ActivityIndexBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull SkinTabLayout tlTab, @NonNull HwToolbarQuoteinterfaceWhiteBinding tool,
      @NonNull ViewPager viewPagerContainer) {
    this.rootView = rootView;
    this.line = line;
    this.tlTab = tlTab;
    this.tool = tool;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.line;
      // ViewBindings.findChildViewById searches only the children of rootView; a rootView that is
      // not a ViewGroup yields null here, so line is reported missing.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      SkinTabLayout tlTab = ViewBindings.findChildViewById(rootView, id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // The toolbar binding is built before viewPager_container is checked, so if the pager is
      // missing the nested binding has already been created and is dropped when the exception is
      // thrown.
      HwToolbarQuoteinterfaceWhiteBinding binding_tool = HwToolbarQuoteinterfaceWhiteBinding.bind(tool);

      id = R.id.viewPager_container;
      ViewPager viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown after all four lookups succeeded.
      return new ActivityIndexBinding((ConstraintLayout) rootView, line, tlTab, binding_tool,
          viewPagerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
