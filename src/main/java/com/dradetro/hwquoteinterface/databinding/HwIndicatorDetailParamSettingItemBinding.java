/*
 * Gives typed access to the four child views of the hw_indicator_detail_param_setting_item layout
 * under its RelativeLayout root. The caller either inflates the layout through inflate, optionally
 * adding it to a parent, or hands an existing tree to bind. bind resolves each child by id and
 * stops at the first that cannot be found. It then throws a NullPointerException carrying that
 * view's resource name. The object sets no values or listeners on the views, so any behaviour must
 * be wired up by its user.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * Holds only the view references taken at construction; every field is final and is never
 * reassigned.
 */
public final class HwIndicatorDetailParamSettingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText param;

  @NonNull
  public final ImageView paramAdd;

  @NonNull
  public final ImageView paramReduce;

  @NonNull
  public final AppCompatTextView scope;

  private HwIndicatorDetailParamSettingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText param, @NonNull ImageView paramAdd, @NonNull ImageView paramReduce,
      @NonNull AppCompatTextView scope) {
    this.rootView = rootView;
    this.param = param;
    this.paramAdd = paramAdd;
    this.paramReduce = paramReduce;
    this.scope = scope;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwIndicatorDetailParamSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwIndicatorDetailParamSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches separately, so the inflater never attaches on its own.
    // A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.hw_indicator_detail_param_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwIndicatorDetailParamSettingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if param and paramAdd exist but paramReduce does not, the block exits at the
    // third check with id equal to R.id.param_reduce, and the message names that resource.
    missingId: {
      id = R.id.param;
      EditText param = ViewBindings.findChildViewById(rootView, id);
      if (param == null) {
        break missingId;
      }

      id = R.id.param_add;
      ImageView paramAdd = ViewBindings.findChildViewById(rootView, id);
      if (paramAdd == null) {
        break missingId;
      }

      id = R.id.param_reduce;
      ImageView paramReduce = ViewBindings.findChildViewById(rootView, id);
      if (paramReduce == null) {
        break missingId;
      }

      id = R.id.scope;
      AppCompatTextView scope = ViewBindings.findChildViewById(rootView, id);
      if (scope == null) {
        break missingId;
      }

      return new HwIndicatorDetailParamSettingItemBinding((RelativeLayout) rootView, param,
          paramAdd, paramReduce, scope);
    }
    // Reached only through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
