/*
 * Wires the mobile login screen's views into fields of a MobileLoginActivity and sends clicks on
 * seven views to its single onViewClicked handler. The constructor looks up every view by id in
 * the given root, so the layout must already be set when it runs. unbind clears the activity's
 * fields, removes the listeners, and may be called only once.
 */
package com.solrevik.xjp.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevik.xjp.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private MobileLoginActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. Only the login view
   * also has a field on the activity.
   */
  private View loginView;
  private View countryCodeView;
  private View regetPasswordView;
  private View registerView;
  private View accountView;
  private View smsView;
  private View facebookLoginView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's content.
   */
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class. The quoted text only
    // names the field in that error.
    target.mCountryText = Utils.findRequiredViewAsType(source, R.id.country, "field \'mCountryText\'", TextView.class);
    target.mDialingCodeText = Utils.findRequiredViewAsType(source, R.id.dialingCode, "field \'mDialingCodeText\'", TextView.class);
    target.mMobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile, "field \'mMobileEdit\'", EditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field \'mPasswordEdit\'", EditText.class);
    View view;
    // The login button is both a field and a click source. It is looked up once, cast to Button
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.login, "field \'login\' and method \'onViewClicked\'");
    target.login = Utils.castView(view, R.id.login, "field \'login\'", Button.class);
    loginView = view;
    // The debouncing listener ignores a click that arrives before the previous one is released on
    // the main thread, so a fast double tap reaches onViewClicked only once. The handler must tell
    // the views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.countryCode, "method \'onViewClicked\'");
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regetPassword, "method \'onViewClicked\'");
    regetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method \'onViewClicked\'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "method \'onViewClicked\'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms, "method \'onViewClicked\'");
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login, "method \'onViewClicked\'");
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field. A repeat call then sees null and
    // throws instead of touching the views twice.
    MobileLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryText = null;
    target.mDialingCodeText = null;
    target.mMobileEdit = null;
    target.mPasswordEdit = null;
    target.login = null;

    // Removing the listeners drops the anonymous listeners, and with them their reference to the
    // activity.
    loginView.setOnClickListener(null);
    loginView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    regetPasswordView.setOnClickListener(null);
    regetPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    smsView.setOnClickListener(null);
    smsView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
  }
}
