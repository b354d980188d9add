/*
 * Inflates or wraps hwdialog_restore_default_setting and binds its title and content texts, its
 * cancel and confirm texts, and two plain views named horizontal_line and vertical_line. Each
 * inflate overload passes the inflated root to bind, which looks up the six ids in a fixed order
 * and constructs the binding only when all six exist. The first absent id stops the search and is
 * reported by name in a NullPointerException, so a caller never receives a binding with a missing
 * field.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * Instances are immutable holders; nothing here sets listeners or text, so callers wire behaviour
 * through the public fields.
 */
public final class HwdialogRestoreDefaultSettingBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final TextView cancelBtn;

 @NonNull
 public final TextView confirmBtn;

 /**
  * Typed as View, so any view class under this id passes the lookup.
  */
 @NonNull
 public final View horizontalLine;

 @NonNull
 public final TextView tipsContent;

 @NonNull
 public final TextView tipsTitle;

 @NonNull
 public final View verticalLine;

 private HwdialogRestoreDefaultSettingBinding(@NonNull ConstraintLayout rootView,
     @NonNull TextView cancelBtn, @NonNull TextView confirmBtn, @NonNull View horizontalLine,
     @NonNull TextView tipsContent, @NonNull TextView tipsTitle, @NonNull View verticalLine) {
   this.rootView = rootView;
   this.cancelBtn = cancelBtn;
   this.confirmBtn = confirmBtn;
   this.horizontalLine = horizontalLine;
   this.tipsContent = tipsContent;
   this.tipsTitle = tipsTitle;
   this.verticalLine = verticalLine;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static HwdialogRestoreDefaultSettingBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static HwdialogRestoreDefaultSettingBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent supplies layout params only; attaching happens below when attachToParent is true,
   // which needs a non-null parent.
   View root = inflater.inflate(R.layout.hwdialog_restore_default_setting, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static HwdialogRestoreDefaultSettingBinding bind(@NonNull View rootView) {
   // Leaves the block with the id of the first missing view.
   int id;
   missingId: {
     // cancel_btn is checked first, so a root missing both cancel_btn and tips_title would report
     // cancel_btn.
     id = R.id.cancel_btn;
     TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
     if (cancelBtn == null) {
       break missingId;
     }

     id = R.id.confirm_btn;
     TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
     if (confirmBtn == null) {
       break missingId;
     }

     id = R.id.horizontal_line;
     View horizontalLine = ViewBindings.findChildViewById(rootView, id);
     if (horizontalLine == null) {
       break missingId;
     }

     id = R.id.tips_content;
     TextView tipsContent = ViewBindings.findChildViewById(rootView, id);
     if (tipsContent == null) {
       break missingId;
     }

     id = R.id.tips_title;
     TextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
     if (tipsTitle == null) {
       break missingId;
     }

     id = R.id.vertical_line;
     View verticalLine = ViewBindings.findChildViewById(rootView, id);
     if (verticalLine == null) {
       break missingId;
     }

     // Argument order must match the constructor's parameter order; several arguments share type
     // TextView or View, so a swap would still compile.
     return new HwdialogRestoreDefaultSettingBinding((ConstraintLayout) rootView, cancelBtn,
         confirmBtn, horizontalLine, tipsContent, tipsTitle, verticalLine);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
