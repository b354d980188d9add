/*
 * Binds the dialog_chose_function layout and exposes its LinearLayout root plus six children: two
 * LinearLayouts, a TextView, two ImageViews and a RecyclerView. Both inflate overloads build the
 * tree from that layout and pass it to bind. bind checks the six ids one after another and
 * constructs the binding only if every one resolves. The binding keeps no other state; its fields
 * are final references into the single tree it was bound to.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class DialogChoseFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addToFavorite;

  @NonNull
  public final TextView favoriteOperation;

  @NonNull
  public final ImageView favoriteState;

  @NonNull
  public final ImageView idChoseTypeClose;

  @NonNull
  public final RecyclerView moreFunction;

  @NonNull
  public final LinearLayout setting;

  private DialogChoseFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addToFavorite, @NonNull TextView favoriteOperation,
      @NonNull ImageView favoriteState, @NonNull ImageView idChoseTypeClose,
      @NonNull RecyclerView moreFunction, @NonNull LinearLayout setting) {
    this.rootView = rootView;
    this.addToFavorite = addToFavorite;
    this.favoriteOperation = favoriteOperation;
    this.favoriteState = favoriteState;
    this.idChoseTypeClose = idChoseTypeClose;
    this.moreFunction = moreFunction;
    this.setting = setting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoseFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout params, so the caller must add it
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoseFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the value handed to bind
    // equal to the layout's root, not the parent. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_chose_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoseFunctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first miss. For example, if only setting is absent, the first five
    // succeed, id ends as R.id.setting, and the thrown message names setting.
    missingId: {
      id = R.id.add_to_favorite;
      LinearLayout addToFavorite = ViewBindings.findChildViewById(rootView, id);
      if (addToFavorite == null) {
        break missingId;
      }

      id = R.id.favorite_operation;
      TextView favoriteOperation = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOperation == null) {
        break missingId;
      }

      id = R.id.favorite_state;
      ImageView favoriteState = ViewBindings.findChildViewById(rootView, id);
      if (favoriteState == null) {
        break missingId;
      }

      id = R.id.id_chose_type_close;
      ImageView idChoseTypeClose = ViewBindings.findChildViewById(rootView, id);
      if (idChoseTypeClose == null) {
        break missingId;
      }

      id = R.id.more_function;
      RecyclerView moreFunction = ViewBindings.findChildViewById(rootView, id);
      if (moreFunction == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException.
      return new DialogChoseFunctionBinding((LinearLayout) rootView, addToFavorite,
          favoriteOperation, favoriteState, idChoseTypeClose, moreFunction, setting);
    }
    // The resource name of the failed id is appended to the message, so the missing view can be
    // told apart from the other five.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
