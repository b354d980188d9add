/*
 * Binds the item_malaysia_futures layout, a LinearLayout root with one required text view for the
 * name, to an object exposing that text view. inflate creates the view tree without attaching it,
 * adds it to the parent only on request, and hands the root to bind. bind either returns a
 * complete binding or throws NullPointerException naming the missing id.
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

public final class ItemMalaysiaFuturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView malaysiaFuturesName;

  private ItemMalaysiaFuturesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView malaysiaFuturesName) {
    this.rootView = rootView;
    this.malaysiaFuturesName = malaysiaFuturesName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMalaysiaFuturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMalaysiaFuturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the layout root, not parent; parent, when
    // given, still provides layout params.
    View root = inflater.inflate(R.layout.item_malaysia_futures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMalaysiaFuturesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.malaysia_futures_name;
      // Returns null when no view under the root has this id, which sends control past the
      // labelled block to the error path.
      TextView malaysiaFuturesName = ViewBindings.findChildViewById(rootView, id);
      if (malaysiaFuturesName == null) {
        break missingId;
      }

      return new ItemMalaysiaFuturesBinding((LinearLayout) rootView, malaysiaFuturesName);
    }
    // The only possible id here is malaysia_futures_name, so the message reads "Missing required
    // view with ID: com.dradetro.hwquoteinterface:id/malaysia_futures_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
