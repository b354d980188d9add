/*
 * Inflates or wraps the dialog_swich_market layout and exposes its one RecyclerView as a typed
 * field. Both inflate overloads end in bind, which checks that the view exists before it builds
 * the holder.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class DialogSwichMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView swichMarketRecyclerview;

  private DialogSwichMarketBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView swichMarketRecyclerview) {
    this.rootView = rootView;
    this.swichMarketRecyclerview = swichMarketRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwichMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwichMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout parameters without
    // attaching the root; attaching then happens once, just below, and only when asked. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_swich_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwichMarketBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the view that was not
    // found, and the code after the block reports that id.
    missingId: {
      id = R.id.swich_market_recyclerview;
      RecyclerView swichMarketRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (swichMarketRecyclerview == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new DialogSwichMarketBinding((LinearLayout) rootView, swichMarketRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
