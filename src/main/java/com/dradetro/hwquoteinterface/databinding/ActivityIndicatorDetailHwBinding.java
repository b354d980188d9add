/*
 * Holds typed references to the views of the activity_indicator_detail_hw layout: a RelativeLayout
 * root, a back ImageView, ten TextViews, two LinearLayout containers and a RelativeLayout tool
 * bar. Both inflate overloads end in bind, which looks up every child by ID and creates the object
 * only when all of them are found. Callers then read the views from the public final fields
 * instead of calling findViewById. Because the constructor is private and bind checks each lookup
 * before calling it, no field of a returned binding is null.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ActivityIndicatorDetailHwBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it so it can be shown or
   * attached.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView indicatorParamSetting;

  @NonNull
  public final LinearLayout indicatorParamSettingContainer;

  @NonNull
  public final TextView indicatorTips;

  @NonNull
  public final LinearLayout indicatorTipsContainer;

  @NonNull
  public final TextView indicatorTitle;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView restoreDefaultSettings;

  @NonNull
  public final TextView restoreOldParams;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout tool;

  /**
   * Private so that only bind can create an instance, after it has checked all twelve lookups; the
   * constructor only stores the references.
   */
  private ActivityIndicatorDetailHwBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView confirmBtn, @NonNull TextView indicatorParamSetting,
      @NonNull LinearLayout indicatorParamSettingContainer, @NonNull TextView indicatorTips,
      @NonNull LinearLayout indicatorTipsContainer, @NonNull TextView indicatorTitle,
      @NonNull TextView introduce, @NonNull TextView restoreDefaultSettings,
      @NonNull TextView restoreOldParams, @NonNull TextView title, @NonNull RelativeLayout tool) {
    this.rootView = rootView;
    this.back = back;
    this.confirmBtn = confirmBtn;
    this.indicatorParamSetting = indicatorParamSetting;
    this.indicatorParamSettingContainer = indicatorParamSettingContainer;
    this.indicatorTips = indicatorTips;
    this.indicatorTipsContainer = indicatorTipsContainer;
    this.indicatorTitle = indicatorTitle;
    this.introduce = introduce;
    this.restoreDefaultSettings = restoreDefaultSettings;
    this.restoreOldParams = restoreOldParams;
    this.title = title;
    this.tool = tool;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityIndicatorDetailHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndicatorDetailHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root from the parent's type. Attaching is done below, because inflate returns the
    // parent, not the layout root, when it attaches, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_indicator_detail_hw, parent, false);
    // If attachToParent is true and parent is null, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndicatorDetailHwBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each step looks up one ID under rootView and breaks out of this labeled block at the first
    // null, so later IDs are never looked up. For example, if back is found but confirm_btn is
    // not, id is R.id.confirm_btn when control reaches the throw.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.indicator_param_setting;
      TextView indicatorParamSetting = ViewBindings.findChildViewById(rootView, id);
      if (indicatorParamSetting == null) {
        break missingId;
      }

      id = R.id.indicator_param_setting_container;
      LinearLayout indicatorParamSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorParamSettingContainer == null) {
        break missingId;
      }

      id = R.id.indicator_tips;
      TextView indicatorTips = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTips == null) {
        break missingId;
      }

      id = R.id.indicator_tips_container;
      LinearLayout indicatorTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTipsContainer == null) {
        break missingId;
      }

      id = R.id.indicator_title;
      TextView indicatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTitle == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.restore_default_settings;
      TextView restoreDefaultSettings = ViewBindings.findChildViewById(rootView, id);
      if (restoreDefaultSettings == null) {
        break missingId;
      }

      id = R.id.restore_old_params;
      TextView restoreOldParams = ViewBindings.findChildViewById(rootView, id);
      if (restoreOldParams == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tool;
      RelativeLayout tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // view passed in is not a RelativeLayout.
      return new ActivityIndicatorDetailHwBinding((RelativeLayout) rootView, back, confirmBtn,
          indicatorParamSetting, indicatorParamSettingContainer, indicatorTips,
          indicatorTipsContainer, indicatorTitle, introduce, restoreDefaultSettings,
          restoreOldParams, title, tool);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so the message
    // names the absent view as it is written in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
