/*
 * Connects the personal center screen's layout to PersonalCenterActivity using ButterKnife
 * helpers. The constructor looks up each view in the given root and stores on the activity the
 * ones it keeps as fields. It routes every clickable view to the single target.onViewClicked(View)
 * handler, which must tell clicks apart by the view it receives. Each clickable view is also kept
 * in a private field here so that unbind() can later detach its listener. The required order is to
 * construct once after the layout is set, then call unbind() exactly once, since a second call
 * throws.
 */
package com.solrevik.xjp.ui.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevik.xjp.R;
import com.solrevik.xjp.common.view.CircleImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind(); a null target is the marker that
   * the bindings were already cleared.
   */
  private PersonalCenterActivity target;

  /**
   * The view fields below exist only so unbind() can remove click listeners; each is assigned once
   * in the constructor and nulled in unbind().
   */
  private View viewSign;

  private View viewHeadPortrait;

  private View viewNickModify;

  private View viewPhoneBinding;

  private View viewPhoneModify;

  private View viewEmailBinding;

  private View viewEmailModify;

  private View viewServiceDateWeb;

  private View viewDynamic;

  private View viewSetPasswordWarn;

  private View viewInvite;

  private View viewMyMessageContainer;

  private View viewPayment;

  private View viewCoinsStore;

  private View viewChangePassword;

  private View viewCoinsRecord;

  private View viewLogout;

  /**
   * Uses the window's decor view as the search root, so this must run after setContentView; before
   * that, the required lookups cannot find the ids and throw.
   */
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing from source or a view has an unexpected type,
   * the Utils helper throws, and the description string such as field 'mSign' names what failed.
   * Bindings made before such a failure stay in place, because nothing here undoes them.
   */
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click source, the view is fetched once, cast for the
    // activity field, saved for unbind, and then given its listener, in that order.
    view = Utils.findRequiredView(source, R.id.sign, "field 'mSign' and method 'onViewClicked'");
    target.mSign = Utils.castView(view, R.id.sign, "field 'mSign'", TextView.class);
    viewSign = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a fast second
    // tap on this view or any other bound view is dropped until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and cast in one call and get no listener, so unbind() only
    // has to null their activity fields.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_center_Head_portrait, "field 'mHeadPortrait' and method 'onViewClicked'");
    target.mHeadPortrait = Utils.castView(view, R.id.personal_center_Head_portrait, "field 'mHeadPortrait'", CircleImageView.class);
    viewHeadPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.personal_points, "field 'mPoints'", TextView.class);
    target.mGold = Utils.findRequiredViewAsType(source, R.id.personal_gold, "field 'mGold'", TextView.class);
    target.mDiamonds = Utils.findRequiredViewAsType(source, R.id.personal_diamonds, "field 'mDiamonds'", TextView.class);
    target.mDradetroId = Utils.findRequiredViewAsType(source, R.id.dradetroId, "field 'mDradetroId'", TextView.class);
    target.mNick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'mNick'", TextView.class);
    target.mPhoneMy = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'mPhoneMy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_phone_binding, "field 'mPhoneBinding' and method 'onViewClicked'");
    target.mPhoneBinding = Utils.castView(view, R.id.personal_phone_binding, "field 'mPhoneBinding'", TextView.class);
    viewPhoneBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_phone_modify, "field 'mPhoneModify' and method 'onViewClicked'");
    target.mPhoneModify = Utils.castView(view, R.id.personal_phone_modify, "field 'mPhoneModify'", TextView.class);
    viewPhoneModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEmailMy = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailMy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_email_binding, "field 'mEmailBinding' and method 'onViewClicked'");
    target.mEmailBinding = Utils.castView(view, R.id.personal_email_binding, "field 'mEmailBinding'", TextView.class);
    viewEmailBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_email_modify, "field 'mEmailModify' and method 'onViewClicked'");
    target.mEmailModify = Utils.castView(view, R.id.personal_email_modify, "field 'mEmailModify'", TextView.class);
    viewEmailModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_date_web, "field 'mServiceDateWeb' and method 'onViewClicked'");
    target.mServiceDateWeb = Utils.castView(view, R.id.service_date_web, "field 'mServiceDateWeb'", TextView.class);
    viewServiceDateWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setPasswordWarn, "field 'mSetPasswordWarnText' and method 'onViewClicked'");
    target.mSetPasswordWarnText = Utils.castView(view, R.id.setPasswordWarn, "field 'mSetPasswordWarnText'", TextView.class);
    viewSetPasswordWarn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite, "field 'mInviteFriends' and method 'onViewClicked'");
    target.mInviteFriends = Utils.castView(view, R.id.invite, "field 'mInviteFriends'", TextView.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the views are click sources only: nothing is assigned on the activity, so
    // unbind() clears only their listeners and the private references.
    view = Utils.findRequiredView(source, R.id.personal_nick_modify, "method 'onViewClicked'");
    viewNickModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_payment, "method 'onViewClicked'");
    viewPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mymessagecontainer, "method 'onViewClicked'");
    viewMyMessageContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePassword, "method 'onViewClicked'");
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_dynamic, "method 'onViewClicked'");
    viewDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_coins_record, "method 'onViewClicked'");
    viewCoinsRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coins_store, "method 'onViewClicked'");
    viewCoinsStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Order matters: target is read into a local and nulled first, so a second call fails fast with
   * IllegalStateException instead of touching the views again.
   */
  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout; any later use of these fields by the activity sees null.
    target.mSign = null;
    target.mUserName = null;
    target.mHeadPortrait = null;
    target.mPoints = null;
    target.mGold = null;
    target.mDiamonds = null;
    target.mDradetroId = null;
    target.mNick = null;
    target.mPhoneMy = null;
    target.mPhoneBinding = null;
    target.mPhoneModify = null;
    target.mEmailMy = null;
    target.mEmailBinding = null;
    target.mEmailModify = null;
    target.mServiceDateWeb = null;
    target.mSetPasswordWarnText = null;
    target.mInviteFriends = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // the views no longer keep the activity reachable; the private references are released right
    // after.
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewHeadPortrait.setOnClickListener(null);
    viewHeadPortrait = null;
    viewPhoneBinding.setOnClickListener(null);
    viewPhoneBinding = null;
    viewPhoneModify.setOnClickListener(null);
    viewPhoneModify = null;
    viewEmailBinding.setOnClickListener(null);
    viewEmailBinding = null;
    viewEmailModify.setOnClickListener(null);
    viewEmailModify = null;
    viewServiceDateWeb.setOnClickListener(null);
    viewServiceDateWeb = null;
    viewSetPasswordWarn.setOnClickListener(null);
    viewSetPasswordWarn = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewNickModify.setOnClickListener(null);
    viewNickModify = null;
    viewPayment.setOnClickListener(null);
    viewPayment = null;
    viewMyMessageContainer.setOnClickListener(null);
    viewMyMessageContainer = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewDynamic.setOnClickListener(null);
    viewDynamic = null;
    viewCoinsRecord.setOnClickListener(null);
    viewCoinsRecord = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewCoinsStore.setOnClickListener(null);
    viewCoinsStore = null;
  }
}
