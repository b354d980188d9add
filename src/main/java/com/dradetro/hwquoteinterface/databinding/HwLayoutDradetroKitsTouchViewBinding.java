/*
 * Inflates or wraps hw_layout_dradetro_kits_touch_view and exposes its one image view; both
 * inflate overloads end in bind, which either finds touch_view_imageview or throws a
 * NullPointerException naming it.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * Holds the single image view of hw_layout_dradetro_kits_touch_view.
 */
public final class HwLayoutDradetroKitsTouchViewBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final ImageView touchViewImageview;

 private HwLayoutDradetroKitsTouchViewBinding(@NonNull ConstraintLayout rootView,
     @NonNull ImageView touchViewImageview) {
   this.rootView = rootView;
   this.touchViewImageview = touchViewImageview;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static HwLayoutDradetroKitsTouchViewBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static HwLayoutDradetroKitsTouchViewBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // The inflater sees parent for layout params but does not attach; attaching is done only by the
   // explicit addView below.
   View root = inflater.inflate(R.layout.hw_layout_dradetro_kits_touch_view, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static HwLayoutDradetroKitsTouchViewBinding bind(@NonNull View rootView) {
   // Leaves the block with the id of the first missing view.
   int id;
   // With a single lookup, the only id the break can report is touch_view_imageview.
   missingId: {
     id = R.id.touch_view_imageview;
     ImageView touchViewImageview = ViewBindings.findChildViewById(rootView, id);
     if (touchViewImageview == null) {
       break missingId;
     }

     // The root must be a ConstraintLayout, or this cast throws ClassCastException.
     return new HwLayoutDradetroKitsTouchViewBinding((ConstraintLayout) rootView,
         touchViewImageview);
   }
   // Converts the id into its resource name for the exception text.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
