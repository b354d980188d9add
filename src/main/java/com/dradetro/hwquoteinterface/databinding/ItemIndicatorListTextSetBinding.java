/*
 * Binds the item_indicator_list_text_set layout, whose root is a ConstraintLayout, to an object
 * that holds its image view and its text view as final fields. Both inflate overloads end in bind,
 * which looks up each child by id under the root and hands them to the private constructor. If a
 * required child is missing, bind throws NullPointerException naming that id, so no half-filled
 * object is ever returned.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ItemIndicatorListTextSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView indicatorTypeItemText;

  @NonNull
  public final ConstraintLayout indicatorTypeItemTextContainer;

  private ItemIndicatorListTextSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull AppCompatTextView indicatorTypeItemText,
      @NonNull ConstraintLayout indicatorTypeItemTextContainer) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicatorTypeItemText = indicatorTypeItemText;
    this.indicatorTypeItemTextContainer = indicatorTypeItemTextContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndicatorListTextSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached;
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndicatorListTextSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root instead of parent, which
    // is the view bind needs. The parent still supplies layout params, and attaching happens
    // separately through addView. Passing attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.item_indicator_list_text_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndicatorListTextSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imageView;
      // The generic lookup takes its type from the variable, so a view with this id of another
      // class fails here with ClassCastException rather than being returned as null.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.indicator_type_item_text;
      AppCompatTextView indicatorTypeItemText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTypeItemText == null) {
        break missingId;
      }

      // The container is the root itself cast to ConstraintLayout, not a child found by id, so
      // this field and getRoot() return the same object.
      ConstraintLayout indicatorTypeItemTextContainer = (ConstraintLayout) rootView;

      return new ItemIndicatorListTextSetBinding((ConstraintLayout) rootView, imageView,
          indicatorTypeItemText, indicatorTypeItemTextContainer);
    }
    // Names the first missing view in lookup order, e.g.
    // "com.dradetro.hwquoteinterface:id/imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
