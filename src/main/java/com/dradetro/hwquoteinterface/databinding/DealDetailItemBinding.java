/*
 * Wraps the deal_detail_item layout so callers get its root ConstraintLayout and five text views
 * as typed fields instead of looking them up themselves. Both inflate overloads build the view
 * tree and pass it to bind. bind can also be called directly on a tree inflated elsewhere, and it
 * constructs the binding only once all five children are found. All fields are final, so a binding
 * points at one view tree for its whole life.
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

public final class DealDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dealCount;

  @NonNull
  public final AppCompatTextView dealPrice;

  @NonNull
  public final AppCompatTextView dealTime;

  @NonNull
  public final AppCompatTextView kaiping;

  @NonNull
  public final AppCompatTextView zengcang;

  private DealDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dealCount, @NonNull AppCompatTextView dealPrice,
      @NonNull AppCompatTextView dealTime, @NonNull AppCompatTextView kaiping,
      @NonNull AppCompatTextView zengcang) {
    this.rootView = rootView;
    this.dealCount = dealCount;
    this.dealPrice = dealPrice;
    this.dealTime = dealTime;
    this.kaiping = kaiping;
    this.zengcang = zengcang;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is left
    // detached, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // so bind receives the right view. attachToParent must not be true with a null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.deal_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealDetailItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that was not
    // found. For example, if deal_count and deal_price exist but deal_time does not, the exception
    // names deal_time and kaiping is never searched.
    missingId: {
      id = R.id.deal_count;
      AppCompatTextView dealCount = ViewBindings.findChildViewById(rootView, id);
      if (dealCount == null) {
        break missingId;
      }

      id = R.id.deal_price;
      AppCompatTextView dealPrice = ViewBindings.findChildViewById(rootView, id);
      if (dealPrice == null) {
        break missingId;
      }

      id = R.id.deal_time;
      AppCompatTextView dealTime = ViewBindings.findChildViewById(rootView, id);
      if (dealTime == null) {
        break missingId;
      }

      id = R.id.kaiping;
      AppCompatTextView kaiping = ViewBindings.findChildViewById(rootView, id);
      if (kaiping == null) {
        break missingId;
      }

      id = R.id.zengcang;
      AppCompatTextView zengcang = ViewBindings.findChildViewById(rootView, id);
      if (zengcang == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new DealDetailItemBinding((ConstraintLayout) rootView, dealCount, dealPrice, dealTime,
          kaiping, zengcang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
