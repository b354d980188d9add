/*
 * Inflates or wraps hw_sort_function_editing_item and binds its image view and text view to final
 * fields. Each inflate call funnels into bind, which looks up my_function_item_edit and then
 * soft_name and constructs the binding only when both exist; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class HwSortFunctionEditingItemBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final ImageView myFunctionItemEdit;

 /**
  * Declared as AppCompatTextView, so the view with id soft_name must be that class or a subclass;
  * a plain TextView under this id would fail with ClassCastException at the lookup.
  */
 @NonNull
 public final AppCompatTextView softName;

 private HwSortFunctionEditingItemBinding(@NonNull ConstraintLayout rootView,
     @NonNull ImageView myFunctionItemEdit, @NonNull AppCompatTextView softName) {
   this.rootView = rootView;
   this.myFunctionItemEdit = myFunctionItemEdit;
   this.softName = softName;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static HwSortFunctionEditingItemBinding inflate(@NonNull LayoutInflater inflater) {
   // Shorthand for inflating with no parent and no attaching.
   return inflate(inflater, null, false);
 }

 @NonNull
 public static HwSortFunctionEditingItemBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   View root = inflater.inflate(R.layout.hw_sort_function_editing_item, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static HwSortFunctionEditingItemBinding bind(@NonNull View rootView) {
   // Leaves the block with the id of the first missing view.
   int id;
   missingId: {
     id = R.id.my_function_item_edit;
     ImageView myFunctionItemEdit = ViewBindings.findChildViewById(rootView, id);
     if (myFunctionItemEdit == null) {
       break missingId;
     }

     id = R.id.soft_name;
     // The generic lookup casts to the declared variable type here, which is where a type mismatch
     // in the layout would surface.
     AppCompatTextView softName = ViewBindings.findChildViewById(rootView, id);
     if (softName == null) {
       break missingId;
     }

     return new HwSortFunctionEditingItemBinding((ConstraintLayout) rootView, myFunctionItemEdit,
         softName);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
