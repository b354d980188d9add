/*
 * Inflates or wraps the hw_layout_dradetro_kits_table layout and looks up its seventeen child
 * views, which are eight image and text pairs plus one plain view, so callers can reach them as
 * final fields. Control flows from either inflate overload to bind, which checks the ids one by
 * one in a fixed order and builds an instance only when all are found. A missing id ends the
 * search at once and raises a NullPointerException naming that id, so a partly filled instance is
 * never returned. Instances hold no mutable state, and every reference is set once in the private
 * constructor.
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
 * Holds the views of hw_layout_dradetro_kits_table, each found once by id so callers need no further
 * lookups. Every field comes from a lookup that succeeded, so none is null once an instance
 * exists.
 */
public final class HwLayoutDradetroKitsTableBinding implements ViewBinding {
 /**
  * Layout root, also returned by getRoot; bind casts the view it receives to ConstraintLayout, so
  * the layout's top element must be one.
  */
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final ImageView bullBearExpertFuntion;

 @NonNull
 public final TextView bullBearExpertText;

 /**
  * Typed only as View, so the layout may give this id to any view class without breaking the
  * lookup.
  */
 @NonNull
 public final View centerPoint;

 @NonNull
 public final ImageView jiFuntion;

 @NonNull
 public final TextView jiFuntionText;

 @NonNull
 public final ImageView kitsDeviation;

 @NonNull
 public final TextView kitsDeviationText;

 @NonNull
 public final ImageView kitsHidden;

 @NonNull
 public final TextView kitsHiddenText;

 @NonNull
 public final ImageView kitsReturn;

 @NonNull
 public final TextView kitsReturnText;

 @NonNull
 public final ImageView kitsTrend;

 @NonNull
 public final TextView kitsTrendText;

 @NonNull
 public final ImageView sixColorDragon;

 @NonNull
 public final TextView sixColorDragonText;

 @NonNull
 public final ImageView zeroDistanceTeaching;

 @NonNull
 public final TextView zeroDistanceTeachingText;

 /**
  * Private so that instances come only from bind, after every lookup has succeeded; arguments are
  * stored as given.
  */
 private HwLayoutDradetroKitsTableBinding(@NonNull ConstraintLayout rootView,
     @NonNull ImageView bullBearExpertFuntion, @NonNull TextView bullBearExpertText,
     @NonNull View centerPoint, @NonNull ImageView jiFuntion, @NonNull TextView jiFuntionText,
     @NonNull ImageView kitsDeviation, @NonNull TextView kitsDeviationText,
     @NonNull ImageView kitsHidden, @NonNull TextView kitsHiddenText,
     @NonNull ImageView kitsReturn, @NonNull TextView kitsReturnText,
     @NonNull ImageView kitsTrend, @NonNull TextView kitsTrendText,
     @NonNull ImageView sixColorDragon, @NonNull TextView sixColorDragonText,
     @NonNull ImageView zeroDistanceTeaching, @NonNull TextView zeroDistanceTeachingText) {
   this.rootView = rootView;
   this.bullBearExpertFuntion = bullBearExpertFuntion;
   this.bullBearExpertText = bullBearExpertText;
   this.centerPoint = centerPoint;
   this.jiFuntion = jiFuntion;
   this.jiFuntionText = jiFuntionText;
   this.kitsDeviation = kitsDeviation;
   this.kitsDeviationText = kitsDeviationText;
   this.kitsHidden = kitsHidden;
   this.kitsHiddenText = kitsHiddenText;
   this.kitsReturn = kitsReturn;
   this.kitsReturnText = kitsReturnText;
   this.kitsTrend = kitsTrend;
   this.kitsTrendText = kitsTrendText;
   this.sixColorDragon = sixColorDragon;
   this.sixColorDragonText = sixColorDragonText;
   this.zeroDistanceTeaching = zeroDistanceTeaching;
   this.zeroDistanceTeachingText = zeroDistanceTeachingText;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 /**
  * Inflates with no parent, so the root is left unattached and gets no layout params from a
  * container.
  */
 @NonNull
 public static HwLayoutDradetroKitsTableBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static HwLayoutDradetroKitsTableBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // Passing parent with attachToRoot false lets the inflater build layout params from parent
   // without adding the view; the add happens below, only when asked.
   View root = inflater.inflate(R.layout.hw_layout_dradetro_kits_table, parent, false);
   // When true, parent must be non-null, since addView is called on it directly.
   if (attachToParent) {
     parent.addView(root);
   }
   // The lookup runs on the new root whether or not it was attached.
   return bind(root);
 }

 /**
  * Wraps a view that is already inflated; rootView must be a ConstraintLayout holding all
  * seventeen ids, or the method throws.
  */
 @NonNull
 public static HwLayoutDradetroKitsTableBinding bind(@NonNull View rootView) {
   // Leaves the block with the id of the first missing view.
   int id;
   missingId: {
     // The order of the checks decides which id is reported. If both kits_hidden and kits_trend
     // were absent, id would still hold R.id.kits_hidden at the break, since kits_hidden is
     // checked first, and the later lookups never run.
     id = R.id.bull_bear_expert_funtion;
     ImageView bullBearExpertFuntion = ViewBindings.findChildViewById(rootView, id);
     if (bullBearExpertFuntion == null) {
       break missingId;
     }

     id = R.id.bull_bear_expert_text;
     TextView bullBearExpertText = ViewBindings.findChildViewById(rootView, id);
     if (bullBearExpertText == null) {
       break missingId;
     }

     id = R.id.center_point;
     View centerPoint = ViewBindings.findChildViewById(rootView, id);
     if (centerPoint == null) {
       break missingId;
     }

     id = R.id.ji_funtion;
     ImageView jiFuntion = ViewBindings.findChildViewById(rootView, id);
     if (jiFuntion == null) {
       break missingId;
     }

     id = R.id.ji_funtion_text;
     TextView jiFuntionText = ViewBindings.findChildViewById(rootView, id);
     if (jiFuntionText == null) {
       break missingId;
     }

     id = R.id.kits_deviation;
     ImageView kitsDeviation = ViewBindings.findChildViewById(rootView, id);
     if (kitsDeviation == null) {
       break missingId;
     }

     id = R.id.kits_deviation_text;
     TextView kitsDeviationText = ViewBindings.findChildViewById(rootView, id);
     if (kitsDeviationText == null) {
       break missingId;
     }

     id = R.id.kits_hidden;
     ImageView kitsHidden = ViewBindings.findChildViewById(rootView, id);
     if (kitsHidden == null) {
       break missingId;
     }

     id = R.id.kits_hidden_text;
     TextView kitsHiddenText = ViewBindings.findChildViewById(rootView, id);
     if (kitsHiddenText == null) {
       break missingId;
     }

     id = R.id.kits_return;
     ImageView kitsReturn = ViewBindings.findChildViewById(rootView, id);
     if (kitsReturn == null) {
       break missingId;
     }

     id = R.id.kits_return_text;
     TextView kitsReturnText = ViewBindings.findChildViewById(rootView, id);
     if (kitsReturnText == null) {
       break missingId;
     }

     id = R.id.kits_trend;
     ImageView kitsTrend = ViewBindings.findChildViewById(rootView, id);
     if (kitsTrend == null) {
       break missingId;
     }

     id = R.id.kits_trend_text;
     TextView kitsTrendText = ViewBindings.findChildViewById(rootView, id);
     if (kitsTrendText == null) {
       break missingId;
     }

     id = R.id.six_color_dragon;
     ImageView sixColorDragon = ViewBindings.findChildViewById(rootView, id);
     if (sixColorDragon == null) {
       break missingId;
     }

     id = R.id.six_color_dragon_text;
     TextView sixColorDragonText = ViewBindings.findChildViewById(rootView, id);
     if (sixColorDragonText == null) {
       break missingId;
     }

     id = R.id.zero_distance_teaching;
     ImageView zeroDistanceTeaching = ViewBindings.findChildViewById(rootView, id);
     if (zeroDistanceTeaching == null) {
       break missingId;
     }

     id = R.id.zero_distance_teaching_text;
     TextView zeroDistanceTeachingText = ViewBindings.findChildViewById(rootView, id);
     if (zeroDistanceTeachingText == null) {
       break missingId;
     }

     // Reached only when all seventeen lookups returned non-null; a root that is not a
     // ConstraintLayout fails here with ClassCastException.
     return new HwLayoutDradetroKitsTableBinding((ConstraintLayout) rootView, bullBearExpertFuntion,
         bullBearExpertText, centerPoint, jiFuntion, jiFuntionText, kitsDeviation,
         kitsDeviationText, kitsHidden, kitsHiddenText, kitsReturn, kitsReturnText, kitsTrend,
         kitsTrendText, sixColorDragon, sixColorDragonText, zeroDistanceTeaching,
         zeroDistanceTeachingText);
   }
   // getResourceName turns the numeric id into its full package:type/entry name so the message is
   // readable.
   String missingId = rootView.getResources().getResourceName(id);
   // Any views found before the break are dropped; the caller gets the exception instead of a
   // binding.
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
