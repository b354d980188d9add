/*
 * Inflates or wraps hw_toolbar_quoteinterface_black and binds its back image and title text. Both
 * inflate overloads hand the new root to bind, which finds quoteinterface_back and then
 * quoteinterface_title. It returns a binding only when both are present; otherwise it throws a
 * NullPointerException naming the id that was missing first.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * Holds the root and two child views; all are final and non-null once constructed.
 */
public final class HwToolbarQuoteinterfaceBlackBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final ImageView quoteinterfaceBack;

 @NonNull
 public final TextView quoteinterfaceTitle;

 private HwToolbarQuoteinterfaceBlackBinding(@NonNull ConstraintLayout rootView,
     @NonNull ImageView quoteinterfaceBack, @NonNull TextView quoteinterfaceTitle) {
   this.rootView = rootView;
   this.quoteinterfaceBack = quoteinterfaceBack;
   this.quoteinterfaceTitle = quoteinterfaceTitle;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static HwToolbarQuoteinterfaceBlackBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static HwToolbarQuoteinterfaceBlackBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // attachToRoot is false so that attaching stays under the control of attachToParent below.
   View root = inflater.inflate(R.layout.hw_toolbar_quoteinterface_black, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static HwToolbarQuoteinterfaceBlackBinding bind(@NonNull View rootView) {
   // Leaves the block with the id of the first missing view.
   int id;
   // If both ids were missing, the message would name quoteinterface_back, since it is checked
   // first.
   missingId: {
     id = R.id.quoteinterface_back;
     ImageView quoteinterfaceBack = ViewBindings.findChildViewById(rootView, id);
     if (quoteinterfaceBack == null) {
       break missingId;
     }

     id = R.id.quoteinterface_title;
     TextView quoteinterfaceTitle = ViewBindings.findChildViewById(rootView, id);
     if (quoteinterfaceTitle == null) {
       break missingId;
     }

     // bind requires the root to be a ConstraintLayout for this cast to succeed.
     return new HwToolbarQuoteinterfaceBlackBinding((ConstraintLayout) rootView, quoteinterfaceBack,
         quoteinterfaceTitle);
   }
   // Only reached via a break, so id holds the failed lookup's id.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
