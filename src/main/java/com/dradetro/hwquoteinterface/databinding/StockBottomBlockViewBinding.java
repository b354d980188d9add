/*
 * Binds the stock_bottom_block_view layout's nine required child views, plus its LinearLayout
 * root, to typed final fields. The inflate overloads build the tree and pass the root to bind.
 * bind looks up each id in a fixed order and constructs the binding only after all nine are found.
 * Otherwise it throws NullPointerException naming the first missing id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is set
 * once and non-null.
 */
public final class StockBottomBlockViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView blockName;

  /**
   * blockRate and favoriteOperation are typed as TextView while blockName is AppCompatTextView. A
   * view under each id must be an instance of that type, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView blockRate;

  @NonNull
  public final TextView favoriteOperation;

  @NonNull
  public final ImageView favoriteState;

  /**
   * favoriteStateContainer and favoriteState are looked up independently. bind checks only that
   * each exists below the root, not how the two are nested.
   */
  @NonNull
  public final LinearLayout favoriteStateContainer;

  @NonNull
  public final LinearLayout indicatorSelector;

  @NonNull
  public final LinearLayout klineSetting;

  @NonNull
  public final LinearLayout popUpFunctionWindow;

  @NonNull
  public final LinearLayout showSelectBlockView;

  private StockBottomBlockViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView blockName, @NonNull TextView blockRate,
      @NonNull TextView favoriteOperation, @NonNull ImageView favoriteState,
      @NonNull LinearLayout favoriteStateContainer, @NonNull LinearLayout indicatorSelector,
      @NonNull LinearLayout klineSetting, @NonNull LinearLayout popUpFunctionWindow,
      @NonNull LinearLayout showSelectBlockView) {
    this.rootView = rootView;
    this.blockName = blockName;
    this.blockRate = blockRate;
    this.favoriteOperation = favoriteOperation;
    this.favoriteState = favoriteState;
    this.favoriteStateContainer = favoriteStateContainer;
    this.indicatorSelector = indicatorSelector;
    this.klineSetting = klineSetting;
    this.popUpFunctionWindow = popUpFunctionWindow;
    this.showSelectBlockView = showSelectBlockView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is detached and has no container layout parameters.
   */
  @NonNull
  public static StockBottomBlockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters during inflation even though inflation itself never
   * attaches. With attachToParent true, a null parent fails at addView.
   */
  @NonNull
  public static StockBottomBlockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_bottom_block_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root with all nine ids below it, or this method throws.
   */
  @NonNull
  public static StockBottomBlockViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with the id of that view for the error message.
    int id;
    // Example: with block_name and block_rate present but favorite_operation absent, the third
    // lookup breaks out. The message then names favorite_operation, whatever else is missing.
    missingId: {
      id = R.id.block_name;
      AppCompatTextView blockName = ViewBindings.findChildViewById(rootView, id);
      if (blockName == null) {
        break missingId;
      }

      id = R.id.block_rate;
      TextView blockRate = ViewBindings.findChildViewById(rootView, id);
      if (blockRate == null) {
        break missingId;
      }

      id = R.id.favorite_operation;
      TextView favoriteOperation = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOperation == null) {
        break missingId;
      }

      id = R.id.favorite_state;
      ImageView favoriteState = ViewBindings.findChildViewById(rootView, id);
      if (favoriteState == null) {
        break missingId;
      }

      id = R.id.favorite_state_container;
      LinearLayout favoriteStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStateContainer == null) {
        break missingId;
      }

      id = R.id.indicator_selector;
      LinearLayout indicatorSelector = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSelector == null) {
        break missingId;
      }

      id = R.id.kline_setting;
      LinearLayout klineSetting = ViewBindings.findChildViewById(rootView, id);
      if (klineSetting == null) {
        break missingId;
      }

      id = R.id.pop_up_function_window;
      LinearLayout popUpFunctionWindow = ViewBindings.findChildViewById(rootView, id);
      if (popUpFunctionWindow == null) {
        break missingId;
      }

      id = R.id.show_select_block_view;
      LinearLayout showSelectBlockView = ViewBindings.findChildViewById(rootView, id);
      if (showSelectBlockView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing id is reported before a
      // wrong root type.
      return new StockBottomBlockViewBinding((LinearLayout) rootView, blockName, blockRate,
          favoriteOperation, favoriteState, favoriteStateContainer, indicatorSelector, klineSetting,
          popUpFunctionWindow, showSelectBlockView);
    }
    // Resolves the numeric id left by the failed lookup back to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
