/*
 * Binds one row of R.layout.item_all_market, which holds a name label and an item_select_index
 * view, to typed fields. Callers inflate the row and bind resolves both children, throwing with
 * the first absent ID. There is no shared state: each call builds a new object over the views it
 * is given.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ItemAllMarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAllMarketName;

  /**
   * Kept as a plain View, so any view class with this ID is accepted without a cast error.
   */
  @NonNull
  public final View itemSelectIndex;

  private ItemAllMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAllMarketName, @NonNull View itemSelectIndex) {
    this.rootView = rootView;
    this.itemAllMarketName = itemAllMarketName;
    this.itemSelectIndex = itemSelectIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. The parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_all_market, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllMarketBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.item_all_market_name;
      TextView itemAllMarketName = ViewBindings.findChildViewById(rootView, id);
      if (itemAllMarketName == null) {
        break missingId;
      }

      id = R.id.item_select_index;
      // Checked after the name, so when both are absent only item_all_market_name is reported.
      View itemSelectIndex = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectIndex == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemAllMarketBinding((ConstraintLayout) rootView, itemAllMarketName,
          itemSelectIndex);
    }
    // The message carries the resource name of whichever ID was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
