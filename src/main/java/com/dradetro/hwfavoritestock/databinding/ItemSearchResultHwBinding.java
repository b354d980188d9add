/*
 * Binds the seven required children of the item_search_result_hw layout, including a nested
 * LinearLayout and a CheckBox, to fields on its LinearLayout root. Both inflate overloads build
 * the tree and pass the root to bind. bind looks up each id in field order and constructs the
 * binding only when every one is present, otherwise throwing with the name of the first missing
 * id.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;

public final class ItemSearchResultHwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final LinearLayout contain;

  @NonNull
  public final CheckBox itemCheckbox;

  @NonNull
  public final ImageView itemDrag;

  @NonNull
  public final ImageView moveTop;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView originStock;

  private ItemSearchResultHwBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull LinearLayout contain, @NonNull CheckBox itemCheckbox, @NonNull ImageView itemDrag,
      @NonNull ImageView moveTop, @NonNull TextView name, @NonNull TextView originStock) {
    this.rootView = rootView;
    this.code = code;
    this.contain = contain;
    this.itemCheckbox = itemCheckbox;
    this.itemDrag = itemDrag;
    this.moveTop = moveTop;
    this.name = name;
    this.originStock = originStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultHwBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes create no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives this layout's root rather than the parent.
    // Requesting attachment with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_search_result_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultHwBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, if code through move_top are found but name
      // is absent, the sixth check breaks out, origin_stock is never searched, and the error names
      // name.
      id = R.id.code;
      TextView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.contain;
      // Looked up by id like the others, so this LinearLayout can sit anywhere under the root, and
      // it is kept separate from the root itself.
      LinearLayout contain = rootView.findViewById(id);
      if (contain == null) {
        break missingId;
      }

      id = R.id.item_checkbox;
      CheckBox itemCheckbox = rootView.findViewById(id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = R.id.item_drag;
      ImageView itemDrag = rootView.findViewById(id);
      if (itemDrag == null) {
        break missingId;
      }

      id = R.id.move_top;
      ImageView moveTop = rootView.findViewById(id);
      if (moveTop == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.origin_stock;
      TextView originStock = rootView.findViewById(id);
      if (originStock == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, but only after all seven
      // children have been found.
      return new ItemSearchResultHwBinding((LinearLayout) rootView, code, contain, itemCheckbox,
          itemDrag, moveTop, name, originStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
