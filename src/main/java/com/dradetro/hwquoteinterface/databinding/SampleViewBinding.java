/*
 * Holds typed references to the four child views of the sample view layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind, which looks up each
 * child by id and builds the object only when all four are found, so the public fields are never
 * null.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.dradetro.hwquoteinterface.R;

public final class SampleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hlquoteinterfacelibNoSampleStock;

  @NonNull
  public final TextView moreSampleStock;

  /**
   * Its type is imported from a separate package; bind casts the view found under sample_list to
   * it, so a view of any other class there throws ClassCastException.
   */
  @NonNull
  public final StockListView sampleList;

  @NonNull
  public final TextView textView;

  private SampleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hlquoteinterfacelibNoSampleStock, @NonNull TextView moreSampleStock,
      @NonNull StockListView sampleList, @NonNull TextView textView) {
    this.rootView = rootView;
    this.hlquoteinterfacelibNoSampleStock = hlquoteinterfacelibNoSampleStock;
    this.moreSampleStock = moreSampleStock;
    this.sampleList = sampleList;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the dialog binding, attachToRoot stays false so the layout's own root comes back;
    // attaching happens only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.sample_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleViewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error can name it.
    int id;
    // The lookups run in declaration order, and the first null ends the block, so if
    // more_sample_stock and sample_list were both absent the error would name more_sample_stock.
    missingId: {
      id = R.id.hlquoteinterfacelib_no_sample_stock;
      TextView hlquoteinterfacelibNoSampleStock = ViewBindings.findChildViewById(rootView, id);
      if (hlquoteinterfacelibNoSampleStock == null) {
        break missingId;
      }

      id = R.id.more_sample_stock;
      TextView moreSampleStock = ViewBindings.findChildViewById(rootView, id);
      if (moreSampleStock == null) {
        break missingId;
      }

      id = R.id.sample_list;
      StockListView sampleList = ViewBindings.findChildViewById(rootView, id);
      if (sampleList == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all four lookups pass, so a root of another
      // class throws ClassCastException rather than the missing-view error.
      return new SampleViewBinding((ConstraintLayout) rootView, hlquoteinterfacelibNoSampleStock,
          moreSampleStock, sampleList, textView);
    }
    // This runs only after a failed lookup, turning the id left by the break into a resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
