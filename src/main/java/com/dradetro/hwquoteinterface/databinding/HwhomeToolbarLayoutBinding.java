/*
 * Inflates or wraps hwhome_toolbar_layout and binds five child views: three images and two text
 * views. Both inflate overloads route the root through bind, which checks news_tips,
 * news_tips_num, toolbar_logo, toolbar_market and toolbar_stock_search in that order and builds
 * the binding only when all are found. A missing id stops the checks and produces a
 * NullPointerException carrying that id's resource name.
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
 * Fields are final and set once; a binding always has all five views and its root.
 */
public final class HwhomeToolbarLayoutBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final ImageView newsTips;

 @NonNull
 public final TextView newsTipsNum;

 @NonNull
 public final ImageView toolbarLogo;

 @NonNull
 public final ImageView toolbarMarket;

 @NonNull
 public final TextView toolbarStockSearch;

 private HwhomeToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
     @NonNull ImageView newsTips, @NonNull TextView newsTipsNum, @NonNull ImageView toolbarLogo,
     @NonNull ImageView toolbarMarket, @NonNull TextView toolbarStockSearch) {
   this.rootView = rootView;
   this.newsTips = newsTips;
   this.newsTipsNum = newsTipsNum;
   this.toolbarLogo = toolbarLogo;
   this.toolbarMarket = toolbarMarket;
   this.toolbarStockSearch = toolbarStockSearch;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static HwhomeToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
   // Delegates with a null parent and attachToParent false, so the root comes back unattached.
   return inflate(inflater, null, false);
 }

 @NonNull
 public static HwhomeToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // Inflating with attachToRoot false and adding by hand keeps one path for both attach choices.
   View root = inflater.inflate(R.layout.hwhome_toolbar_layout, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static HwhomeToolbarLayoutBinding bind(@NonNull View rootView) {
   // Leaves the block with the id of the first missing view.
   int id;
   missingId: {
     // Example: if toolbar_logo and toolbar_market are both absent, id equals R.id.toolbar_logo at
     // the break, and the exception names toolbar_logo.
     id = R.id.news_tips;
     ImageView newsTips = ViewBindings.findChildViewById(rootView, id);
     if (newsTips == null) {
       break missingId;
     }

     id = R.id.news_tips_num;
     TextView newsTipsNum = ViewBindings.findChildViewById(rootView, id);
     if (newsTipsNum == null) {
       break missingId;
     }

     id = R.id.toolbar_logo;
     ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
     if (toolbarLogo == null) {
       break missingId;
     }

     id = R.id.toolbar_market;
     ImageView toolbarMarket = ViewBindings.findChildViewById(rootView, id);
     if (toolbarMarket == null) {
       break missingId;
     }

     id = R.id.toolbar_stock_search;
     TextView toolbarStockSearch = ViewBindings.findChildViewById(rootView, id);
     if (toolbarStockSearch == null) {
       break missingId;
     }

     // The cast requires the root element of hwhome_toolbar_layout to be a ConstraintLayout.
     return new HwhomeToolbarLayoutBinding((ConstraintLayout) rootView, newsTips, newsTipsNum,
         toolbarLogo, toolbarMarket, toolbarStockSearch);
   }
   // getResourceName resolves the id against rootView's resources for the message.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
