/*
 * Binds the view_f10 layout, a ConstraintLayout root with three required children, to public
 * fields. Both inflate overloads pass the inflated root to bind. bind looks up the children in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.generaltools.view.nested.NestedScrollWebView;
import com.dradetro.hwquoteinterface.R;

public final class ViewF10Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout f10Title;

  @NonNull
  public final NestedScrollWebView f10WebView;

  @NonNull
  public final ProgressBar progressBar;

  private ViewF10Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout f10Title,
      @NonNull NestedScrollWebView f10WebView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.f10Title = f10Title;
    this.f10WebView = f10WebView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewF10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewF10Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so that inflate returns the layout's own root for bind. A true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_f10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewF10Binding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the throw after it can read the id that failed.
    int id;
    missingId: {
      id = R.id.f10_title;
      // Each lookup searches the root's descendants; a null means the id is absent and breaks to
      // the throw.
      LinearLayout f10Title = ViewBindings.findChildViewById(rootView, id);
      if (f10Title == null) {
        break missingId;
      }

      id = R.id.f10_webView;
      NestedScrollWebView f10WebView = ViewBindings.findChildViewById(rootView, id);
      if (f10WebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three views are found.
      return new ViewF10Binding((ConstraintLayout) rootView, f10Title, f10WebView, progressBar);
    }
    // If progressBar is missing, for example, id holds R.id.progressBar, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
