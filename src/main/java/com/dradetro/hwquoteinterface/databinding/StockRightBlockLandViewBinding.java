/*
 * Ties the views of the stock_right_block_land_view layout to typed fields so callers need no
 * lookups of their own. Both inflate overloads end in bind, which looks up each required child and
 * either builds the object or throws. The root LinearLayout is kept as the private root and also
 * as the public dealDetailContainer, so both name one view.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.generaltools.viewgroup.RecyclerViewAtAppBarLayout;
import com.dradetro.hwquoteinterface.R;

public final class StockRightBlockLandViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dealDetailContainer;

  @NonNull
  public final AppCompatTextView idWeiBi;

  @NonNull
  public final AppCompatTextView idWeiCha;

  @NonNull
  public final RecyclerViewAtAppBarLayout stockLandRightRv;

  @NonNull
  public final CheckedTextView transToDetailed;

  @NonNull
  public final CheckedTextView transToFifthGear;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * the tree.
   */
  private StockRightBlockLandViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dealDetailContainer, @NonNull AppCompatTextView idWeiBi,
      @NonNull AppCompatTextView idWeiCha, @NonNull RecyclerViewAtAppBarLayout stockLandRightRv,
      @NonNull CheckedTextView transToDetailed, @NonNull CheckedTextView transToFifthGear) {
    this.rootView = rootView;
    this.dealDetailContainer = dealDetailContainer;
    this.idWeiBi = idWeiBi;
    this.idWeiCha = idWeiCha;
    this.stockLandRightRv = stockLandRightRv;
    this.transToDetailed = transToDetailed;
    this.transToFifthGear = transToFifthGear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockRightBlockLandViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockRightBlockLandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater.inflate with attach set returns the
    // parent rather than the layout's root. Adding the view by hand keeps root on the inflated
    // tree for bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.stock_right_block_land_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockRightBlockLandViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that was not found.
    int id;
    missingId: {
      // The root doubles as this container with no id lookup; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout dealDetailContainer = (LinearLayout) rootView;

      id = R.id.id_wei_bi;
      // findChildViewById searches below the root and gives null when the id is absent; any null
      // breaks to the throw.
      AppCompatTextView idWeiBi = ViewBindings.findChildViewById(rootView, id);
      if (idWeiBi == null) {
        break missingId;
      }

      id = R.id.id_wei_cha;
      AppCompatTextView idWeiCha = ViewBindings.findChildViewById(rootView, id);
      if (idWeiCha == null) {
        break missingId;
      }

      id = R.id.stock_land_right_rv;
      RecyclerViewAtAppBarLayout stockLandRightRv = ViewBindings.findChildViewById(rootView, id);
      if (stockLandRightRv == null) {
        break missingId;
      }

      id = R.id.trans_to_detailed;
      CheckedTextView transToDetailed = ViewBindings.findChildViewById(rootView, id);
      if (transToDetailed == null) {
        break missingId;
      }

      id = R.id.trans_to_fifth_gear;
      CheckedTextView transToFifthGear = ViewBindings.findChildViewById(rootView, id);
      if (transToFifthGear == null) {
        break missingId;
      }

      return new StockRightBlockLandViewBinding((LinearLayout) rootView, dealDetailContainer,
          idWeiBi, idWeiCha, stockLandRightRv, transToDetailed, transToFifthGear);
    }
    // Reached only by a break. For example, if trans_to_detailed is missing, the four lookups
    // before it succeed, id still holds R.id.trans_to_detailed, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
