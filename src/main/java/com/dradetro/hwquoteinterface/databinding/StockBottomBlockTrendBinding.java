/*
 * Binds the views of the stock_bottom_block_trend layout to typed final fields, so callers reach
 * them without doing their own id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when every one is found. The first id with no view ends the lookups and is named in
 * a NullPointerException, so a finished binding never holds a null field. Apart from these
 * references the object keeps no state, and no field changes after construction.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

/**
 * Holds one reference per required view plus the root. The constructor is private, so instances
 * come only from bind, after all 24 lookups have succeeded.
 */
public final class StockBottomBlockTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton blockTrend;

  @NonNull
  public final RadioGroup idChoseTypeOfBlock;

  /**
   * Declared as plain View, so any view class under id_trend_popup_window_back is accepted. Each
   * of the other fields has a narrower type, and a view of an unrelated class under its id makes
   * bind throw ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final View idTrendPopupWindowBack;

  @NonNull
  public final RadioButton indexTrend1;

  @NonNull
  public final RadioButton indexTrend2;

  @NonNull
  public final RadioButton indexTrend3;

  @NonNull
  public final RadioButton indexTrend4;

  /**
   * Each figure view, such as stockAmount, has a matching ...Text field. The two are separate
   * views under separate ids, and bind fails if either one is absent.
   */
  @NonNull
  public final AppCompatTextView stockAmount;

  @NonNull
  public final AppCompatTextView stockAmountText;

  /**
   * stockCanvasTop and stockCanvasBottom share the StockCanvas type and differ only by the id each
   * was found under. Swapping those ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final StockCanvas stockCanvasBottom;

  @NonNull
  public final StockCanvasLayout stockCanvasLayout;

  @NonNull
  public final StockCanvas stockCanvasTop;

  @NonNull
  public final AppCompatTextView stockName;

  @NonNull
  public final AppCompatTextView stockOpen;

  @NonNull
  public final AppCompatTextView stockOpenText;

  @NonNull
  public final AppCompatTextView stockPreClose;

  @NonNull
  public final AppCompatTextView stockPreCloseText;

  @NonNull
  public final AppCompatTextView stockPrice;

  @NonNull
  public final AppCompatTextView stockRate;

  @NonNull
  public final AppCompatTextView stockRise;

  @NonNull
  public final AppCompatTextView stockTurnover;

  @NonNull
  public final AppCompatTextView stockTurnoverText;

  @NonNull
  public final AppCompatTextView stockVol;

  @NonNull
  public final AppCompatTextView stockVolText;

  /**
   * Only stores references that bind has already checked for null. It does no lookup or validation
   * of its own.
   */
  private StockBottomBlockTrendBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton blockTrend, @NonNull RadioGroup idChoseTypeOfBlock,
      @NonNull View idTrendPopupWindowBack, @NonNull RadioButton indexTrend1,
      @NonNull RadioButton indexTrend2, @NonNull RadioButton indexTrend3,
      @NonNull RadioButton indexTrend4, @NonNull AppCompatTextView stockAmount,
      @NonNull AppCompatTextView stockAmountText, @NonNull StockCanvas stockCanvasBottom,
      @NonNull StockCanvasLayout stockCanvasLayout, @NonNull StockCanvas stockCanvasTop,
      @NonNull AppCompatTextView stockName, @NonNull AppCompatTextView stockOpen,
      @NonNull AppCompatTextView stockOpenText, @NonNull AppCompatTextView stockPreClose,
      @NonNull AppCompatTextView stockPreCloseText, @NonNull AppCompatTextView stockPrice,
      @NonNull AppCompatTextView stockRate, @NonNull AppCompatTextView stockRise,
      @NonNull AppCompatTextView stockTurnover, @NonNull AppCompatTextView stockTurnoverText,
      @NonNull AppCompatTextView stockVol, @NonNull AppCompatTextView stockVolText) {
    this.rootView = rootView;
    this.blockTrend = blockTrend;
    this.idChoseTypeOfBlock = idChoseTypeOfBlock;
    this.idTrendPopupWindowBack = idTrendPopupWindowBack;
    this.indexTrend1 = indexTrend1;
    this.indexTrend2 = indexTrend2;
    this.indexTrend3 = indexTrend3;
    this.indexTrend4 = indexTrend4;
    this.stockAmount = stockAmount;
    this.stockAmountText = stockAmountText;
    this.stockCanvasBottom = stockCanvasBottom;
    this.stockCanvasLayout = stockCanvasLayout;
    this.stockCanvasTop = stockCanvasTop;
    this.stockName = stockName;
    this.stockOpen = stockOpen;
    this.stockOpenText = stockOpenText;
    this.stockPreClose = stockPreClose;
    this.stockPreCloseText = stockPreCloseText;
    this.stockPrice = stockPrice;
    this.stockRate = stockRate;
    this.stockRise = stockRise;
    this.stockTurnover = stockTurnover;
    this.stockTurnoverText = stockTurnoverText;
    this.stockVol = stockVol;
    this.stockVolText = stockVolText;
  }

  /**
   * Returns the root kept at construction, which is the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout parameters from a
   * container. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static StockBottomBlockTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so the root's layout parameters are
   * generated for that parent, and it is added by hand only when attachToParent is true. With
   * attachToParent true, parent must be non-null or the addView call throws NullPointerException.
   */
  @NonNull
  public static StockBottomBlockTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_bottom_block_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout with all 24 ids below it. A missing id throws
   * NullPointerException. A wrong class, at a lookup or at the root, throws ClassCastException.
   */
  @NonNull
  public static StockBottomBlockTrendBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with the id of that view for the error message.
    int id;
    // Example: if block_trend and id_chose_type_of_block resolve but id_trend_popup_window_back
    // does not, id stays at R.id.id_trend_popup_window_back and none of the later ids are looked
    // up.
    missingId: {
      // The order of the lookups decides which id is reported when several are missing at once.
      id = R.id.block_trend;
      RadioButton blockTrend = ViewBindings.findChildViewById(rootView, id);
      if (blockTrend == null) {
        break missingId;
      }

      id = R.id.id_chose_type_of_block;
      RadioGroup idChoseTypeOfBlock = ViewBindings.findChildViewById(rootView, id);
      if (idChoseTypeOfBlock == null) {
        break missingId;
      }

      id = R.id.id_trend_popup_window_back;
      View idTrendPopupWindowBack = ViewBindings.findChildViewById(rootView, id);
      if (idTrendPopupWindowBack == null) {
        break missingId;
      }

      id = R.id.index_trend_1;
      RadioButton indexTrend1 = ViewBindings.findChildViewById(rootView, id);
      if (indexTrend1 == null) {
        break missingId;
      }

      id = R.id.index_trend_2;
      RadioButton indexTrend2 = ViewBindings.findChildViewById(rootView, id);
      if (indexTrend2 == null) {
        break missingId;
      }

      id = R.id.index_trend_3;
      RadioButton indexTrend3 = ViewBindings.findChildViewById(rootView, id);
      if (indexTrend3 == null) {
        break missingId;
      }

      id = R.id.index_trend_4;
      RadioButton indexTrend4 = ViewBindings.findChildViewById(rootView, id);
      if (indexTrend4 == null) {
        break missingId;
      }

      id = R.id.stock_amount;
      AppCompatTextView stockAmount = ViewBindings.findChildViewById(rootView, id);
      if (stockAmount == null) {
        break missingId;
      }

      id = R.id.stock_amount_text;
      AppCompatTextView stockAmountText = ViewBindings.findChildViewById(rootView, id);
      if (stockAmountText == null) {
        break missingId;
      }

      // These three canvas ids are camel case while the rest use underscores, and the error
      // message shows them in that spelling.
      id = R.id.stockCanvasBottom;
      StockCanvas stockCanvasBottom = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasBottom == null) {
        break missingId;
      }

      id = R.id.stockCanvasLayout;
      StockCanvasLayout stockCanvasLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasLayout == null) {
        break missingId;
      }

      id = R.id.stockCanvasTop;
      StockCanvas stockCanvasTop = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasTop == null) {
        break missingId;
      }

      id = R.id.stock_name;
      AppCompatTextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_open;
      AppCompatTextView stockOpen = ViewBindings.findChildViewById(rootView, id);
      if (stockOpen == null) {
        break missingId;
      }

      id = R.id.stock_open_text;
      AppCompatTextView stockOpenText = ViewBindings.findChildViewById(rootView, id);
      if (stockOpenText == null) {
        break missingId;
      }

      id = R.id.stock_preClose;
      AppCompatTextView stockPreClose = ViewBindings.findChildViewById(rootView, id);
      if (stockPreClose == null) {
        break missingId;
      }

      id = R.id.stock_preClose_text;
      AppCompatTextView stockPreCloseText = ViewBindings.findChildViewById(rootView, id);
      if (stockPreCloseText == null) {
        break missingId;
      }

      id = R.id.stock_price;
      AppCompatTextView stockPrice = ViewBindings.findChildViewById(rootView, id);
      if (stockPrice == null) {
        break missingId;
      }

      id = R.id.stock_rate;
      AppCompatTextView stockRate = ViewBindings.findChildViewById(rootView, id);
      if (stockRate == null) {
        break missingId;
      }

      id = R.id.stock_rise;
      AppCompatTextView stockRise = ViewBindings.findChildViewById(rootView, id);
      if (stockRise == null) {
        break missingId;
      }

      id = R.id.stock_turnover;
      AppCompatTextView stockTurnover = ViewBindings.findChildViewById(rootView, id);
      if (stockTurnover == null) {
        break missingId;
      }

      id = R.id.stock_turnover_text;
      AppCompatTextView stockTurnoverText = ViewBindings.findChildViewById(rootView, id);
      if (stockTurnoverText == null) {
        break missingId;
      }

      id = R.id.stock_vol;
      AppCompatTextView stockVol = ViewBindings.findChildViewById(rootView, id);
      if (stockVol == null) {
        break missingId;
      }

      id = R.id.stock_vol_text;
      AppCompatTextView stockVolText = ViewBindings.findChildViewById(rootView, id);
      if (stockVolText == null) {
        break missingId;
      }

      // Every reference is non-null by this point. The root cast is the last step that can fail,
      // throwing ClassCastException when rootView is not a LinearLayout.
      return new StockBottomBlockTrendBinding((LinearLayout) rootView, blockTrend,
          idChoseTypeOfBlock, idTrendPopupWindowBack, indexTrend1, indexTrend2, indexTrend3,
          indexTrend4, stockAmount, stockAmountText, stockCanvasBottom, stockCanvasLayout,
          stockCanvasTop, stockName, stockOpen, stockOpenText, stockPreClose, stockPreCloseText,
          stockPrice, stockRate, stockRise, stockTurnover, stockTurnoverText, stockVol,
          stockVolText);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing stock_vol is
    // reported with a name ending in id/stock_vol.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause, and a layout mismatch
    // shows up at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
