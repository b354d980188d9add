/*
 * Binds the dialog_chose_template layout, whose single required child is the RecyclerView with id
 * template_selected_rv. The inflate overloads create the view and end in bind. bind returns a
 * binding holding the LinearLayout root and that list, or throws a NullPointerException naming
 * template_selected_rv if the list is missing.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class DialogChoseTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView templateSelectedRv;

  private DialogChoseTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView templateSelectedRv) {
    this.rootView = rootView;
    this.templateSelectedRv = templateSelectedRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoseTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater read layout params for the root, while attaching is left to
   * addView; a true flag with a null parent throws there.
   */
  @NonNull
  public static DialogChoseTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chose_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoseTemplateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.template_selected_rv;
      RecyclerView templateSelectedRv = ViewBindings.findChildViewById(rootView, id);
      if (templateSelectedRv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even though the
      // lookup succeeded.
      return new DialogChoseTemplateBinding((LinearLayout) rootView, templateSelectedRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
