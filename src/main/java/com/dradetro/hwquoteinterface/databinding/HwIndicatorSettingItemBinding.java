/*
 * Binds the hw_indicator_setting_item layout, whose ConstraintLayout root doubles as the
 * indicatorDetailContainer field. bind takes the root for that field without any lookup, then
 * finds the five remaining children by id in a fixed order. It builds the instance only when all
 * five are found. On the first miss, bind throws a NullPointerException naming that view's
 * resource. Both inflate methods inflate the layout and end in bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * getRoot and indicatorDetailContainer return the same view object, so changes made through either
 * affect both.
 */
public final class HwIndicatorSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root itself in bind, not found by id, so it needs no check for absence.
   */
  @NonNull
  public final ConstraintLayout indicatorDetailContainer;

  @NonNull
  public final ImageView indicatorDetailSetting;

  @NonNull
  public final LinearLayout indicatorDetailSettingContainer;

  @NonNull
  public final TextView indicatorName;

  @NonNull
  public final ImageView indicatorSort;

  @NonNull
  public final View line;

  private HwIndicatorSettingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout indicatorDetailContainer, @NonNull ImageView indicatorDetailSetting,
      @NonNull LinearLayout indicatorDetailSettingContainer, @NonNull TextView indicatorName,
      @NonNull ImageView indicatorSort, @NonNull View line) {
    this.rootView = rootView;
    this.indicatorDetailContainer = indicatorDetailContainer;
    this.indicatorDetailSetting = indicatorDetailSetting;
    this.indicatorDetailSettingContainer = indicatorDetailSettingContainer;
    this.indicatorName = indicatorName;
    this.indicatorSort = indicatorSort;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwIndicatorSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwIndicatorSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; addView below attaches only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.hw_indicator_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwIndicatorSettingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root fills this field directly, so the cast runs before any child lookup. A root that
      // is not a ConstraintLayout throws ClassCastException here rather than a missing-view error.
      ConstraintLayout indicatorDetailContainer = (ConstraintLayout) rootView;

      id = R.id.indicator_detail_setting;
      ImageView indicatorDetailSetting = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDetailSetting == null) {
        break missingId;
      }

      id = R.id.indicator_detail_setting_container;
      LinearLayout indicatorDetailSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDetailSettingContainer == null) {
        break missingId;
      }

      id = R.id.indicator_name;
      TextView indicatorName = ViewBindings.findChildViewById(rootView, id);
      if (indicatorName == null) {
        break missingId;
      }

      id = R.id.indicator_sort;
      ImageView indicatorSort = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSort == null) {
        break missingId;
      }

      // line is the last lookup, so it is named in the message only if every earlier view was
      // found.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new HwIndicatorSettingItemBinding((ConstraintLayout) rootView,
          indicatorDetailContainer, indicatorDetailSetting, indicatorDetailSettingContainer,
          indicatorName, indicatorSort, line);
    }
    // Only reached after a break, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
