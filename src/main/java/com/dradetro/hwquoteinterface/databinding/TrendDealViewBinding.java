/*
 * Binds the trend_deal_view layout: seven child views, found by id, become public fields, next to
 * the root LinearLayout. The layout reaches bind either from an inflate overload or as a tree the
 * caller already has. bind checks the children in a fixed order and throws on the first one it
 * cannot find. trendDealViewContainer and the private root are the same object, so getRoot and
 * that field are interchangeable.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.generaltools.viewgroup.RecyclerViewAtAppBarLayout;
import com.dradetro.hwquoteinterface.R;

public final class TrendDealViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView buyCount;

  @NonNull
  public final AppCompatTextView buyPrice;

  @NonNull
  public final AppCompatTextView buyText;

  @NonNull
  public final RecyclerViewAtAppBarLayout dealDetailList;

  @NonNull
  public final AppCompatTextView sellCount;

  @NonNull
  public final AppCompatTextView sellPrice;

  @NonNull
  public final AppCompatTextView sellText;

  @NonNull
  public final LinearLayout trendDealViewContainer;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private TrendDealViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView buyCount,
      @NonNull AppCompatTextView buyPrice, @NonNull AppCompatTextView buyText,
      @NonNull RecyclerViewAtAppBarLayout dealDetailList, @NonNull AppCompatTextView sellCount,
      @NonNull AppCompatTextView sellPrice, @NonNull AppCompatTextView sellText,
      @NonNull LinearLayout trendDealViewContainer) {
    this.rootView = rootView;
    this.buyCount = buyCount;
    this.buyPrice = buyPrice;
    this.buyText = buyText;
    this.dealDetailList = dealDetailList;
    this.sellCount = sellCount;
    this.sellPrice = sellPrice;
    this.sellText = sellText;
    this.trendDealViewContainer = trendDealViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendDealViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller owns placing the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendDealViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the layout's own root. The parent, if given,
    // only supplies layout params until addView runs. attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.trend_deal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendDealViewBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error after a break can name it.
    int id;
    missingId: {
      id = R.id.buy_count;
      // Each lookup searches the root's descendants and yields null when no view has the id; a
      // null jumps past the return to the throw.
      AppCompatTextView buyCount = ViewBindings.findChildViewById(rootView, id);
      if (buyCount == null) {
        break missingId;
      }

      id = R.id.buy_price;
      AppCompatTextView buyPrice = ViewBindings.findChildViewById(rootView, id);
      if (buyPrice == null) {
        break missingId;
      }

      id = R.id.buy_text;
      AppCompatTextView buyText = ViewBindings.findChildViewById(rootView, id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.deal_detail_list;
      RecyclerViewAtAppBarLayout dealDetailList = ViewBindings.findChildViewById(rootView, id);
      if (dealDetailList == null) {
        break missingId;
      }

      id = R.id.sell_count;
      AppCompatTextView sellCount = ViewBindings.findChildViewById(rootView, id);
      if (sellCount == null) {
        break missingId;
      }

      id = R.id.sell_price;
      AppCompatTextView sellPrice = ViewBindings.findChildViewById(rootView, id);
      if (sellPrice == null) {
        break missingId;
      }

      id = R.id.sell_text;
      AppCompatTextView sellText = ViewBindings.findChildViewById(rootView, id);
      if (sellText == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups, so a missing child is reported before a root
      // of the wrong type could raise ClassCastException.
      LinearLayout trendDealViewContainer = (LinearLayout) rootView;

      return new TrendDealViewBinding((LinearLayout) rootView, buyCount, buyPrice, buyText,
          dealDetailList, sellCount, sellPrice, sellText, trendDealViewContainer);
    }
    // If sell_price is missing, for example, buy_count through sell_count have passed, id holds
    // R.id.sell_price, and that resource name ends the message. Later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
