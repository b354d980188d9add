/*
 * Holds typed references to the views of the fragment_favorite_stock_hw layout, so callers reach
 * each required child as a field instead of looking it up again. Both inflate overloads build the
 * layout and pass its root to bind, and bind can also be called directly on a root inflated
 * elsewhere. bind looks up every required id in a fixed order and calls the private constructor
 * only when all of them are found. The root must be a LinearLayout, and the fields cannot change
 * after construction.
 */
package com.dradetro.hwfavoritestock.databinding;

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

import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.dradetro.hwfavoritestock.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentFavoriteStockHwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFavoriteStock;

  @NonNull
  public final LinearLayout editFavoriteStock;

  @NonNull
  public final ImageView editGroup;

  @NonNull
  public final AVLoadingIndicatorView hwfavoriteLoading;

  @NonNull
  public final RecyclerView idFavoriteRv;

  @NonNull
  public final ImageView idGroupBarAdd;

  @NonNull
  public final ImageView idNoDataImage;

  @NonNull
  public final TextView idNoDataText;

  @NonNull
  public final TextView idUnsortStockBtn;

  @NonNull
  public final StockListView testStockListView;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * its null check there.
   */
  private FragmentFavoriteStockHwBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addFavoriteStock, @NonNull LinearLayout editFavoriteStock,
      @NonNull ImageView editGroup, @NonNull AVLoadingIndicatorView hwfavoriteLoading,
      @NonNull RecyclerView idFavoriteRv, @NonNull ImageView idGroupBarAdd,
      @NonNull ImageView idNoDataImage, @NonNull TextView idNoDataText,
      @NonNull TextView idUnsortStockBtn, @NonNull StockListView testStockListView) {
    this.rootView = rootView;
    this.addFavoriteStock = addFavoriteStock;
    this.editFavoriteStock = editFavoriteStock;
    this.editGroup = editGroup;
    this.hwfavoriteLoading = hwfavoriteLoading;
    this.idFavoriteRv = idFavoriteRv;
    this.idGroupBarAdd = idGroupBarAdd;
    this.idNoDataImage = idNoDataImage;
    this.idNoDataText = idNoDataText;
    this.idUnsortStockBtn = idUnsortStockBtn;
    this.testStockListView = testStockListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteStockHwBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the layout root's
    // own size and margin attributes are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteStockHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned view is this layout's root rather than the parent,
    // which is what bind needs. A non-null parent only supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_favorite_stock_hw, parent, false);
    // Passing true with a null parent reaches parent.addView and throws NullPointerException, so a
    // parent must come with the flag.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteStockHwBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookups run in field order. For example, if add_favorite_stock and edit_favorite_stock
      // are found but edit_group is not, id still holds R.id.edit_group at the break, later ids
      // are never searched, and the exception names edit_group.
      id = R.id.add_favorite_stock;
      LinearLayout addFavoriteStock = rootView.findViewById(id);
      if (addFavoriteStock == null) {
        break missingId;
      }

      id = R.id.edit_favorite_stock;
      LinearLayout editFavoriteStock = rootView.findViewById(id);
      if (editFavoriteStock == null) {
        break missingId;
      }

      id = R.id.edit_group;
      ImageView editGroup = rootView.findViewById(id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.hwfavorite_loading;
      AVLoadingIndicatorView hwfavoriteLoading = rootView.findViewById(id);
      if (hwfavoriteLoading == null) {
        break missingId;
      }

      id = R.id.id_favorite_rv;
      RecyclerView idFavoriteRv = rootView.findViewById(id);
      if (idFavoriteRv == null) {
        break missingId;
      }

      id = R.id.id_group_bar_add;
      ImageView idGroupBarAdd = rootView.findViewById(id);
      if (idGroupBarAdd == null) {
        break missingId;
      }

      id = R.id.id_no_data_image;
      ImageView idNoDataImage = rootView.findViewById(id);
      if (idNoDataImage == null) {
        break missingId;
      }

      id = R.id.id_no_data_text;
      TextView idNoDataText = rootView.findViewById(id);
      if (idNoDataText == null) {
        break missingId;
      }

      id = R.id.id_unsort_stock_btn;
      TextView idUnsortStockBtn = rootView.findViewById(id);
      if (idUnsortStockBtn == null) {
        break missingId;
      }

      id = R.id.test_stock_list_view;
      StockListView testStockListView = rootView.findViewById(id);
      if (testStockListView == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed. A missing child is therefore reported
      // before a root of the wrong type, which would throw ClassCastException here.
      return new FragmentFavoriteStockHwBinding((LinearLayout) rootView, addFavoriteStock,
          editFavoriteStock, editGroup, hwfavoriteLoading, idFavoriteRv, idGroupBarAdd,
          idNoDataImage, idNoDataText, idUnsortStockBtn, testStockListView);
    }
    // getResourceName returns the package:type/entry form, so the message names the view by its
    // resource name rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
