/*
 * Binds the R.id.connect TextView of DesktopActivity into its mConnectView field and clears that
 * field on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.solrevik.xjp.ui.remote.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.xjp.R;

public class DesktopActivity_ViewBinding implements Unbinder {
  private DesktopActivity target;

  public DesktopActivity_ViewBinding(DesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DesktopActivity_ViewBinding(DesktopActivity target, View source) {
    this.target = target;

    target.mConnectView = Utils.findRequiredViewAsType(source, R.id.connect, "field 'mConnectView'", TextView.class);
  }

  @Override
  public void unbind() {
    DesktopActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectView = null;
  }
}
