/*
 * Binds the dialog_all_markets_select layout, whose LinearLayout root holds a close ImageView, a
 * TextView and a RecyclerView. Either inflate overload forwards the new tree to bind. bind
 * resolves the three children in order and builds the binding only when all are present; otherwise
 * it throws, naming the first id it could not find.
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

public final class DialogAllMarketsSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView hongKongIndustryName;

  @NonNull
  public final RecyclerView selectMarketNameRv;

  private DialogAllMarketsSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeDialog, @NonNull TextView hongKongIndustryName,
      @NonNull RecyclerView selectMarketNameRv) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.hongKongIndustryName = hongKongIndustryName;
    this.selectMarketNameRv = selectMarketNameRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllMarketsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller adds it wherever it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllMarketsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params while keeping it
    // detached until addView. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_all_markets_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllMarketsSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If close_dialog is found but hong_kong_industry_name is not, the break leaves id at
    // R.id.hong_kong_industry_name and select_market_name_rv is never searched.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.hong_kong_industry_name;
      TextView hongKongIndustryName = ViewBindings.findChildViewById(rootView, id);
      if (hongKongIndustryName == null) {
        break missingId;
      }

      id = R.id.select_market_name_rv;
      RecyclerView selectMarketNameRv = ViewBindings.findChildViewById(rootView, id);
      if (selectMarketNameRv == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to a layout whose root is a LinearLayout; a
      // different root type raises ClassCastException.
      return new DialogAllMarketsSelectBinding((LinearLayout) rootView, closeDialog,
          hongKongIndustryName, selectMarketNameRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
