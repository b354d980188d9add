/*
 * Gives typed access to the activity_sort_function_editing_hw layout. Its ConstraintLayout root
 * holds two RecyclerViews, six TextViews, two fields typed only as View and a nested
 * ConstraintLayout. Either inflate overload builds the tree and hands it to bind. bind locates the
 * eleven children by ID in a fixed order, then either constructs the binding or throws, naming the
 * first absent ID. All fields are final, so one instance stays tied to one inflated tree.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ActivitySortFunctionEditingHwBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These two fields are typed only as View, so callers need a cast to use any subclass methods.
   * bind accepts any view type for their IDs.
   */
  @NonNull
  public final View belowMyFunctionLine;

  @NonNull
  public final View belowMyFunctionRecyclerviewLine;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView draggingSort;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final TextView myFunction;

  @NonNull
  public final RecyclerView myFunctionRecyclerview;

  @NonNull
  public final TextView quotationData;

  @NonNull
  public final RecyclerView quotationDataRecyclerview;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySortFunctionEditingHwBinding(@NonNull ConstraintLayout rootView,
      @NonNull View belowMyFunctionLine, @NonNull View belowMyFunctionRecyclerviewLine,
      @NonNull TextView cancelBtn, @NonNull ConstraintLayout constraintLayout2,
      @NonNull TextView draggingSort, @NonNull TextView editBtn, @NonNull TextView myFunction,
      @NonNull RecyclerView myFunctionRecyclerview, @NonNull TextView quotationData,
      @NonNull RecyclerView quotationDataRecyclerview, @NonNull TextView title) {
    this.rootView = rootView;
    this.belowMyFunctionLine = belowMyFunctionLine;
    this.belowMyFunctionRecyclerviewLine = belowMyFunctionRecyclerviewLine;
    this.cancelBtn = cancelBtn;
    this.constraintLayout2 = constraintLayout2;
    this.draggingSort = draggingSort;
    this.editBtn = editBtn;
    this.myFunction = myFunction;
    this.myFunctionRecyclerview = myFunctionRecyclerview;
    this.quotationData = quotationData;
    this.quotationDataRecyclerview = quotationDataRecyclerview;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortFunctionEditingHwBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortFunctionEditingHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is passed only so layout params can be generated for it. Attaching is
    // done separately below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sort_function_editing_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortFunctionEditingHwBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for all failures: id is assigned before each search, so
    // after a break it holds the missing ID. Example: if cancel_btn is absent, the two line views
    // are found first, the break happens with id equal to R.id.cancel_btn, and the eight later
    // lookups are skipped.
    missingId: {
      id = R.id.below_my_function_line;
      // findChildViewById returns null when no descendant of rootView has the ID; the check below
      // turns that into a break.
      View belowMyFunctionLine = ViewBindings.findChildViewById(rootView, id);
      if (belowMyFunctionLine == null) {
        break missingId;
      }

      id = R.id.below_my_function_recyclerview_line;
      View belowMyFunctionRecyclerviewLine = ViewBindings.findChildViewById(rootView, id);
      if (belowMyFunctionRecyclerviewLine == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.dragging_sort;
      TextView draggingSort = ViewBindings.findChildViewById(rootView, id);
      if (draggingSort == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      TextView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.my_function;
      TextView myFunction = ViewBindings.findChildViewById(rootView, id);
      if (myFunction == null) {
        break missingId;
      }

      id = R.id.my_function_recyclerview;
      RecyclerView myFunctionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (myFunctionRecyclerview == null) {
        break missingId;
      }

      id = R.id.quotation_data;
      TextView quotationData = ViewBindings.findChildViewById(rootView, id);
      if (quotationData == null) {
        break missingId;
      }

      id = R.id.quotation_data_recyclerview;
      RecyclerView quotationDataRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (quotationDataRecyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eleven views were found. The cast still throws ClassCastException if the root itself
      // is not a ConstraintLayout.
      return new ActivitySortFunctionEditingHwBinding((ConstraintLayout) rootView,
          belowMyFunctionLine, belowMyFunctionRecyclerviewLine, cancelBtn, constraintLayout2,
          draggingSort, editBtn, myFunction, myFunctionRecyclerview, quotationData,
          quotationDataRecyclerview, title);
    }
    // getResourceName gives the readable name of the ID left in id, so the NullPointerException
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
