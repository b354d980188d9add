/*
 * Wraps a LinearLayout row that shows a single text view and gives direct access to it after
 * inflation. bind fails with a NullPointerException naming template_type_item_text when that child
 * is absent.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ItemTemplateChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView templateTypeItemText;

  private ItemTemplateChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView templateTypeItemText) {
    this.rootView = rootView;
    this.templateTypeItemText = templateTypeItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching is done by hand
    // afterwards, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_template_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.template_type_item_text;
      TextView templateTypeItemText = ViewBindings.findChildViewById(rootView, id);
      if (templateTypeItemText == null) {
        break missingId;
      }

      // With a single lookup, reaching this line means the text view was found. The root must
      // still be a LinearLayout, or the cast throws.
      return new ItemTemplateChoiceBinding((LinearLayout) rootView, templateTypeItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
