/*
 * Binds the stock_detail_top_view layout's nine top_stock_* views, plus its LinearLayout root, to
 * typed final fields. inflate builds the tree and passes its root to bind. bind resolves every id
 * in a fixed order before constructing the binding. The first id that finds no view is named in a
 * NullPointerException, so a returned binding always holds all nine views.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * Instances exist only through bind, because the constructor is private. The fields are final and
 * set once.
 */
public final class StockDetailTopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView topStockAmount;

  @NonNull
  public final AppCompatTextView topStockClose;

  @NonNull
  public final AppCompatTextView topStockHigh;

  @NonNull
  public final AppCompatTextView topStockLow;

  @NonNull
  public final AppCompatTextView topStockOpen;

  /**
   * topStockRate and topStockRise are typed as TextView, while the other seven are
   * AppCompatTextView. A view under each id must be an instance of its field's type, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView topStockRate;

  @NonNull
  public final TextView topStockRise;

  @NonNull
  public final AppCompatTextView topStockTurnover;

  @NonNull
  public final AppCompatTextView topStockVol;

  private StockDetailTopViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView topStockAmount, @NonNull AppCompatTextView topStockClose,
      @NonNull AppCompatTextView topStockHigh, @NonNull AppCompatTextView topStockLow,
      @NonNull AppCompatTextView topStockOpen, @NonNull TextView topStockRate,
      @NonNull TextView topStockRise, @NonNull AppCompatTextView topStockTurnover,
      @NonNull AppCompatTextView topStockVol) {
    this.rootView = rootView;
    this.topStockAmount = topStockAmount;
    this.topStockClose = topStockClose;
    this.topStockHigh = topStockHigh;
    this.topStockLow = topStockLow;
    this.topStockOpen = topStockOpen;
    this.topStockRate = topStockRate;
    this.topStockRise = topStockRise;
    this.topStockTurnover = topStockTurnover;
    this.topStockVol = topStockVol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() itself, and the root's layout
   * parameters from the layout are not applied through a container.
   */
  @NonNull
  public static StockDetailTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation. It is attached only when
   * attachToParent is true, and then it must not be null.
   */
  @NonNull
  public static StockDetailTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_detail_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id throws here even when the root has already been added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout with all nine ids somewhere below it.
   */
  @NonNull
  public static StockDetailTopViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with the id of that view for the error message.
    int id;
    // Example: if every id except top_stock_vol is found, all eight earlier lookups run, and the
    // ninth breaks out with id set to R.id.top_stock_vol.
    missingId: {
      id = R.id.top_stock_amount;
      AppCompatTextView topStockAmount = ViewBindings.findChildViewById(rootView, id);
      if (topStockAmount == null) {
        break missingId;
      }

      id = R.id.top_stock_close;
      AppCompatTextView topStockClose = ViewBindings.findChildViewById(rootView, id);
      if (topStockClose == null) {
        break missingId;
      }

      id = R.id.top_stock_high;
      AppCompatTextView topStockHigh = ViewBindings.findChildViewById(rootView, id);
      if (topStockHigh == null) {
        break missingId;
      }

      id = R.id.top_stock_low;
      AppCompatTextView topStockLow = ViewBindings.findChildViewById(rootView, id);
      if (topStockLow == null) {
        break missingId;
      }

      id = R.id.top_stock_open;
      AppCompatTextView topStockOpen = ViewBindings.findChildViewById(rootView, id);
      if (topStockOpen == null) {
        break missingId;
      }

      id = R.id.top_stock_rate;
      TextView topStockRate = ViewBindings.findChildViewById(rootView, id);
      if (topStockRate == null) {
        break missingId;
      }

      id = R.id.top_stock_rise;
      TextView topStockRise = ViewBindings.findChildViewById(rootView, id);
      if (topStockRise == null) {
        break missingId;
      }

      id = R.id.top_stock_turnover;
      AppCompatTextView topStockTurnover = ViewBindings.findChildViewById(rootView, id);
      if (topStockTurnover == null) {
        break missingId;
      }

      id = R.id.top_stock_vol;
      AppCompatTextView topStockVol = ViewBindings.findChildViewById(rootView, id);
      if (topStockVol == null) {
        break missingId;
      }

      // All nine references are non-null here. Only the root cast can still fail, with
      // ClassCastException.
      return new StockDetailTopViewBinding((LinearLayout) rootView, topStockAmount, topStockClose,
          topStockHigh, topStockLow, topStockOpen, topStockRate, topStockRise, topStockTurnover,
          topStockVol);
    }
    // The message carries the full resource name, in package:type/entry form, of the first missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
