/*
 * Wraps the item_only_line layout, whose root has no children that need binding, so the object
 * holds only the root and hands it back from getRoot(). inflate creates the view and may attach
 * it, and bind simply stores whatever view it receives.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwquoteinterface.R;

public final class ItemOnlyLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemOnlyLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlyLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlyLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.item_only_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlyLineBinding bind(@NonNull View rootView) {
    // An explicit check, since bind has no child lookup that would fail first on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast and no lookups, so a root of any View type is accepted.
    return new ItemOnlyLineBinding(rootView);
  }
}
