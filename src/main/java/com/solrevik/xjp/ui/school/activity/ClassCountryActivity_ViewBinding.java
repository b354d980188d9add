/*
 * Connects ClassCountryActivity's three view fields to the layout with ButterKnife helpers and
 * sends clicks on the retry label to onViewClicked. The constructor binds; unbind clears the
 * fields and the listener and may run only once.
 */
package com.solrevik.xjp.ui.school.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevik.xjp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ClassCountryActivity_ViewBinding implements Unbinder {
  private ClassCountryActivity target;

  private View loadRetryView;


  public ClassCountryActivity_ViewBinding(ClassCountryActivity target) {
    // With no explicit root, lookups search the whole decor view of the activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ClassCountryActivity_ViewBinding(final ClassCountryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has
    // another type.
    target.mDownLoad = Utils.findRequiredViewAsType(source, R.id.class_download, "field 'mDownLoad'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.classloading, "field 'mLoading'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.load_retry, "field 'mLoadRetry' and method 'onViewClicked'");
    target.mLoadRetry = Utils.castView(view, R.id.load_retry, "field 'mLoadRetry'", TextView.class);
    // Kept so that unbind can remove the listener.
    loadRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ClassCountryActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownLoad = null;
    target.mLoading = null;
    target.mLoadRetry = null;

    loadRetryView.setOnClickListener(null);
    loadRetryView = null;
  }
}
