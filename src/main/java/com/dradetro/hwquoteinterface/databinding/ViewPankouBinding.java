/*
 * Binds the view_pankou layout, whose root is a NestedScrollView holding a tip TextView, a
 * LinearLayout container and a RecyclerView. inflate produces the view tree and passes it to bind.
 * bind looks up the three children by ID in turn and builds the binding only when all are present.
 * Unlike the market bindings, no field aliases the root; getRoot returns the NestedScrollView
 * itself.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ViewPankouBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView idViewPankouBankuaiTip;

  @NonNull
  public final LinearLayout idViewPankouBlockLayoutContainer;

  @NonNull
  public final RecyclerView idViewPankouRv;

  private ViewPankouBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView idViewPankouBankuaiTip,
      @NonNull LinearLayout idViewPankouBlockLayoutContainer, @NonNull RecyclerView idViewPankouRv) {
    this.rootView = rootView;
    this.idViewPankouBankuaiTip = idViewPankouBankuaiTip;
    this.idViewPankouBlockLayoutContainer = idViewPankouBlockLayoutContainer;
    this.idViewPankouRv = idViewPankouRv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPankouBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attachment, so the caller must add the returned
    // root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPankouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params. Attaching happens manually, so
    // attachToParent true with a null parent cannot succeed.
    View root = inflater.inflate(R.layout.view_pankou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPankouBinding bind(@NonNull View rootView) {
    int id;
    // The label block lets any failed lookup jump straight to the error path. id still holds the
    // ID that was being searched, for example id_view_pankou_rv when only the RecyclerView is
    // absent.
    missingId: {
      id = R.id.id_view_pankou_bankuai_tip;
      TextView idViewPankouBankuaiTip = ViewBindings.findChildViewById(rootView, id);
      if (idViewPankouBankuaiTip == null) {
        break missingId;
      }

      id = R.id.id_view_pankou_block_layout_container;
      LinearLayout idViewPankouBlockLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (idViewPankouBlockLayoutContainer == null) {
        break missingId;
      }

      id = R.id.id_view_pankou_rv;
      RecyclerView idViewPankouRv = ViewBindings.findChildViewById(rootView, id);
      if (idViewPankouRv == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a NestedScrollView; anything else throws
      // ClassCastException.
      return new ViewPankouBinding((NestedScrollView) rootView, idViewPankouBankuaiTip,
          idViewPankouBlockLayoutContainer, idViewPankouRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
