/*
 * Binds the item_pankoublock_view_parent layout, a LinearLayout root, to an object holding a
 * "more" button text view, its LinearLayout container, its image, a tip text view and a
 * RecyclerView. The inflate overloads create the tree and pass its root to bind. bind resolves the
 * five children in declaration order and stops at the first one missing, throwing
 * NullPointerException with that resource name. Every field of a returned binding is therefore
 * non-null. Unlike some sibling layouts, the container here is a separate child found by id rather
 * than the root.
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

public final class ItemPankoublockViewParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView parentItemMoreBlockBtn;

  @NonNull
  public final LinearLayout parentItemMoreBlockBtnContainer;

  @NonNull
  public final ImageView parentItemMoreBlockBtnImg;

  @NonNull
  public final TextView parentItemViewPankouBankuaiTip;

  @NonNull
  public final RecyclerView parentItemViewPankouBlockRv;

  private ItemPankoublockViewParentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView parentItemMoreBlockBtn,
      @NonNull LinearLayout parentItemMoreBlockBtnContainer,
      @NonNull ImageView parentItemMoreBlockBtnImg,
      @NonNull TextView parentItemViewPankouBankuaiTip,
      @NonNull RecyclerView parentItemViewPankouBlockRv) {
    this.rootView = rootView;
    this.parentItemMoreBlockBtn = parentItemMoreBlockBtn;
    this.parentItemMoreBlockBtnContainer = parentItemMoreBlockBtnContainer;
    this.parentItemMoreBlockBtnImg = parentItemMoreBlockBtnImg;
    this.parentItemViewPankouBankuaiTip = parentItemViewPankouBankuaiTip;
    this.parentItemViewPankouBlockRv = parentItemViewPankouBlockRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPankoublockViewParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPankoublockViewParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind searches; with attach
    // true inflate would return parent. Attaching happens afterwards through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_pankoublock_view_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPankoublockViewParentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.parent_item_more_block_btn;
      // Each lookup infers its type from the variable it is assigned to, so a view with this id of
      // another class throws ClassCastException at this point instead of yielding null.
      TextView parentItemMoreBlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (parentItemMoreBlockBtn == null) {
        break missingId;
      }

      id = R.id.parent_item_more_block_btn_container;
      // This button container is looked up by id as a child of the root, so it is a different view
      // from getRoot().
      LinearLayout parentItemMoreBlockBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentItemMoreBlockBtnContainer == null) {
        break missingId;
      }

      id = R.id.parent_item_more_block_btn_img;
      ImageView parentItemMoreBlockBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (parentItemMoreBlockBtnImg == null) {
        break missingId;
      }

      id = R.id.parent_item_view_pankou_bankuai_tip;
      TextView parentItemViewPankouBankuaiTip = ViewBindings.findChildViewById(rootView, id);
      if (parentItemViewPankouBankuaiTip == null) {
        break missingId;
      }

      id = R.id.parent_item_view_pankou_block_rv;
      // Only the view is stored; nothing here sets an adapter or a layout manager on the
      // RecyclerView.
      RecyclerView parentItemViewPankouBlockRv = ViewBindings.findChildViewById(rootView, id);
      if (parentItemViewPankouBlockRv == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all five lookups, so a root of another type fails here
      // with ClassCastException.
      return new ItemPankoublockViewParentBinding((LinearLayout) rootView, parentItemMoreBlockBtn,
          parentItemMoreBlockBtnContainer, parentItemMoreBlockBtnImg, parentItemViewPankouBankuaiTip,
          parentItemViewPankouBlockRv);
    }
    // Reports the id as "package:type/entry", e.g.
    // "com.dradetro.hwquoteinterface:id/parent_item_view_pankou_block_rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
