/*
 * Binds hong_kong_quotation_other_parent_item: a LinearLayout root holding a RecyclerView, an
 * ImageView and a TextView. Both inflate overloads end in bind, which resolves the three children
 * by id in order and passes them to the private constructor, so none of the child fields of a
 * built binding is null.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class HongKongQuotationOtherParentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView otherDataContainer;

  @NonNull
  public final ImageView otherImg;

  @NonNull
  public final TextView otherName;

  private HongKongQuotationOtherParentItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView otherDataContainer, @NonNull ImageView otherImg,
      @NonNull TextView otherName) {
    this.rootView = rootView;
    this.otherDataContainer = otherDataContainer;
    this.otherImg = otherImg;
    this.otherName = otherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HongKongQuotationOtherParentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached, and its layout_ attributes get no LayoutParams
    // from a container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HongKongQuotationOtherParentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hong_kong_quotation_other_parent_item, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HongKongQuotationOtherParentItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order is other_data_container, other_img, other_name; a break leaves id at the
      // first view that was not found and skips the rest.
      id = R.id.other_data_container;
      RecyclerView otherDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherDataContainer == null) {
        break missingId;
      }

      id = R.id.other_img;
      ImageView otherImg = ViewBindings.findChildViewById(rootView, id);
      if (otherImg == null) {
        break missingId;
      }

      id = R.id.other_name;
      TextView otherName = ViewBindings.findChildViewById(rootView, id);
      if (otherName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, which matches getRoot's return
      // type.
      return new HongKongQuotationOtherParentItemBinding((LinearLayout) rootView,
          otherDataContainer, otherImg, otherName);
    }
    // Turns the failing numeric id into its resource name, so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
