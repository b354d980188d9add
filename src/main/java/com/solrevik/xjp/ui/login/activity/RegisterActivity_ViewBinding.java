/*
 * Binds RegisterActivity's layout views to its fields and sends clicks on the avatar, country and
 * register views to its onViewClicked method; unbind later undoes all of it. The constructor must
 * run after the activity's content view is set, because every lookup is required and fails when a
 * view is missing. The three clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package com.solrevik.xjp.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.solrevik.xjp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private RegisterActivity target;

  private View avatarView;

  private View countryView;

  private View registerView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mNickEdit = Utils.findRequiredViewAsType(source, R.id.nick, "field 'mNickEdit'", TextInputEditText.class);
    // The description string appears only in the error raised when the id is missing or the view
    // has the wrong type. The view is fetched untyped first because it is used both as a field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarImage' and method 'onViewClicked'");
    target.mAvatarImage = Utils.castView(view, R.id.avatar, "field 'mAvatarImage'", ImageView.class);
    avatarView = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled. All
    // three clickable views share one handler, so onViewClicked must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.country, "field 'mCountryText' and method 'onViewClicked'");
    target.mCountryText = Utils.castView(view, R.id.country, "field 'mCountryText'", TextView.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDialingCodeText = Utils.findRequiredViewAsType(source, R.id.dialingCode, "field 'mDialingCodeText'", TextView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneEdit'", TextInputEditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEdit'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'mRegisterBtn' and method 'onViewClicked'");
    target.mRegisterBtn = Utils.castView(view, R.id.register, "field 'mRegisterBtn'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails at once instead of reaching the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickEdit = null;
    target.mAvatarImage = null;
    target.mCountryText = null;
    target.mDialingCodeText = null;
    target.mPhoneEdit = null;
    target.mPasswordEdit = null;
    target.mRegisterBtn = null;
    target.mLoading = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so these
    // views no longer keep it reachable.
    avatarView.setOnClickListener(null);
    avatarView = null;
    countryView.setOnClickListener(null);
    countryView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
