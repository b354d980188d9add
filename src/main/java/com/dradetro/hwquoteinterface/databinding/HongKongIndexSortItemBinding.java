/*
 * Binds the hong_kong_index_sort_item layout, a ConstraintLayout root with one AppCompatTextView,
 * softName. inflate inflates the layout and calls bind. bind resolves the single child and is the
 * only path to the private constructor.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class HongKongIndexSortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView softName;

  private HongKongIndexSortItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView softName) {
    this.rootView = rootView;
    this.softName = softName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HongKongIndexSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HongKongIndexSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.hong_kong_index_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HongKongIndexSortItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // With only one child, a break here always leaves id equal to R.id.soft_name, so the
      // exception names that view.
      id = R.id.soft_name;
      AppCompatTextView softName = ViewBindings.findChildViewById(rootView, id);
      if (softName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new HongKongIndexSortItemBinding((ConstraintLayout) rootView, softName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
