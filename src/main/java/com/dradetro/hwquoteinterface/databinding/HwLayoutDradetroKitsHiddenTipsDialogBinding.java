/*
 * Wraps the hw_layout_dradetro_kits_hidden_tips_dialog layout, a ConstraintLayout holding four
 * TextViews, an ImageView and a CheckBox. Code that shows the layout can then reach these views
 * through fields. Callers either inflate the layout through inflate or pass an existing tree to
 * bind, which resolves each child by id. When a lookup fails, bind throws at once. The exception
 * names the resource of that absent view.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * Binding for hw_layout_dradetro_kits_hidden_tips_dialog. All six child views are required, and bind
 * fails if any one is absent.
 */
public final class HwLayoutDradetroKitsHiddenTipsDialogBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView againTips;

  @NonNull
  public final TextView alertTipsContent;

  @NonNull
  public final ImageView alertTipsImg;

  @NonNull
  public final TextView alertTipsTitle;

  /**
   * Typed as a TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView confirmBut;

  /**
   * Only the view is held; its checked state is neither read nor set here.
   */
  @NonNull
  public final CheckBox tipsCheckbox;

  private HwLayoutDradetroKitsHiddenTipsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView againTips, @NonNull TextView alertTipsContent,
      @NonNull ImageView alertTipsImg, @NonNull TextView alertTipsTitle,
      @NonNull TextView confirmBut, @NonNull CheckBox tipsCheckbox) {
    this.rootView = rootView;
    this.againTips = againTips;
    this.alertTipsContent = alertTipsContent;
    this.alertTipsImg = alertTipsImg;
    this.alertTipsTitle = alertTipsTitle;
    this.confirmBut = confirmBut;
    this.tipsCheckbox = tipsCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwLayoutDradetroKitsHiddenTipsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwLayoutDradetroKitsHiddenTipsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets layout params come from the parent without attaching. The
    // addView call below does the attaching only on request, and it throws if parent is null.
    View root = inflater.inflate(R.layout.hw_layout_dradetro_kits_hidden_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwLayoutDradetroKitsHiddenTipsDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it set to the first absent view in the
    // order again_tips, alert_tips_content, alert_tips_img, alert_tips_title, confirm_but,
    // tips_checkbox.
    missingId: {
      id = R.id.again_tips;
      TextView againTips = ViewBindings.findChildViewById(rootView, id);
      if (againTips == null) {
        break missingId;
      }

      id = R.id.alert_tips_content;
      TextView alertTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (alertTipsContent == null) {
        break missingId;
      }

      id = R.id.alert_tips_img;
      ImageView alertTipsImg = ViewBindings.findChildViewById(rootView, id);
      if (alertTipsImg == null) {
        break missingId;
      }

      id = R.id.alert_tips_title;
      TextView alertTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTipsTitle == null) {
        break missingId;
      }

      id = R.id.confirm_but;
      TextView confirmBut = ViewBindings.findChildViewById(rootView, id);
      if (confirmBut == null) {
        break missingId;
      }

      id = R.id.tips_checkbox;
      CheckBox tipsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tipsCheckbox == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new HwLayoutDradetroKitsHiddenTipsDialogBinding((ConstraintLayout) rootView, againTips,
          alertTipsContent, alertTipsImg, alertTipsTitle, confirmBut, tipsCheckbox);
    }
    // getResourceName maps the id to its package:type/entry name, which becomes the text of the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
