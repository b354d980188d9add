/*
 * Wraps the hw_indicator_detail_tips_item layout: a RelativeLayout root with two TextViews and a
 * CheckBox. The inflate overloads inflate the layout and call bind. bind looks up the three
 * children by id in a fixed order and constructs the binding when all three exist. Otherwise it
 * throws with the resource name of the first absent child.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * Carries no state of its own; the CheckBox's checked state lives in the view and is not read
 * here.
 */
public final class HwIndicatorDetailTipsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView circleTipsView;

  @NonNull
  public final TextView name;

  @NonNull
  public final CheckBox select;

  private HwIndicatorDetailTipsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView circleTipsView, @NonNull TextView name, @NonNull CheckBox select) {
    this.rootView = rootView;
    this.circleTipsView = circleTipsView;
    this.name = name;
    this.select = select;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwIndicatorDetailTipsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwIndicatorDetailTipsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches because it always receives false; a true attachToParent makes
    // the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hw_indicator_detail_tips_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwIndicatorDetailTipsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as circle_tips_view, name, select, and that order decides which id appears in
    // the exception when more than one is missing.
    missingId: {
      id = R.id.circle_tips_view;
      TextView circleTipsView = ViewBindings.findChildViewById(rootView, id);
      if (circleTipsView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.select;
      CheckBox select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // Throws ClassCastException before construction if the root is not a RelativeLayout.
      return new HwIndicatorDetailTipsItemBinding((RelativeLayout) rootView, circleTipsView, name,
          select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
