/*
 * Binds SettingActivity's layout views to its fields and sends clicks on twelve views to its
 * single onViewClicked method, which must tell them apart by view id. The two-argument constructor
 * looks up each view under the given root and assigns the three switches and three text views to
 * the activity. It also keeps a private reference to every clickable view so unbind can later
 * detach its listener. unbind must run once: afterwards the activity fields and stored views are
 * null, and a second call throws.
 */
package com.solrevik.xjp.ui.settings.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevik.xjp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each private view field keeps a clicked view only so unbind can remove its listener; the three
   * switches are also stored on the target, the other clickable views are not.
   */
  private View viewSwitchView;

  private View viewSwitchViewPush;

  private View viewSwitchDradetroKits;

  private View viewLanguage;

  private View viewClearCache;

  private View viewAutoSync;

  private View viewAboutus;

  private View viewUsehelp;

  private View viewFeedback;

  private View viewEvaluate;

  private View viewObranorWebsite;

  private View viewFacebookWebsite;

  /**
   * Uses the window's decor view as the search root, so this form works only after setContentView
   * has put the layout into the window.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description string passed with each lookup goes into the exception message if the id is
   * missing or, for castView, the view is not a Switch or TextView. A layout change that drops or
   * retypes one of these views therefore fails here at bind time, not later as a null field.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each switch both fills an activity field and gets a click listener, so one lookup serves
    // both, and the view is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.switch_view, "field 'switchView' and method 'onViewClicked'");
    target.switchView = Utils.castView(view, R.id.switch_view, "field 'switchView'", Switch.class);
    viewSwitchView = view;
    // The debouncing listener ignores a tap that arrives before the previous debounced click has
    // been released. Every view forwards to the same onViewClicked and passes itself, so the
    // activity can branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_view_push, "field 'switchViewPush' and method 'onViewClicked'");
    target.switchViewPush = Utils.castView(view, R.id.switch_view_push, "field 'switchViewPush'", Switch.class);
    viewSwitchViewPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_dradetro_kits, "field 'switchDradetroKits' and method 'onViewClicked'");
    target.switchDradetroKits = Utils.castView(view, R.id.switch_dradetro_kits, "field 'switchDradetroKits'", Switch.class);
    viewSwitchDradetroKits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three text views only fill fields and get no listener, so they need no private
    // reference for unbind.
    target.facebookUrl = Utils.findRequiredViewAsType(source, R.id.facebook_website_url, "field 'facebookUrl'", TextView.class);
    target.obranorUrl = Utils.findRequiredViewAsType(source, R.id.obranor_website_url, "field 'obranorUrl'", TextView.class);
    target.languageContent = Utils.findRequiredViewAsType(source, R.id.language_content, "field 'languageContent'", TextView.class);
    // From here on the views are clickable rows with no activity field; only the private reference
    // keeps them reachable for unbind.
    view = Utils.findRequiredView(source, R.id.language, "method 'onViewClicked'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCache, "method 'onViewClicked'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autoSync, "method 'onViewClicked'");
    viewAutoSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutus, "method 'onViewClicked'");
    viewAboutus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.usehelp, "method 'onViewClicked'");
    viewUsehelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate, "method 'onViewClicked'");
    viewEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.obranor_website, "method 'onViewClicked'");
    viewObranorWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_website, "method 'onViewClicked'");
    viewFacebookWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind fail fast with the
    // exception below instead of touching views that were already cleared.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields stops later activity code from reaching views of a layout that
    // is no longer in use.
    target.switchView = null;
    target.switchViewPush = null;
    target.switchDradetroKits = null;
    target.facebookUrl = null;
    target.obranorUrl = null;
    target.languageContent = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the activity does not keep it reachable.
    viewSwitchView.setOnClickListener(null);
    viewSwitchView = null;
    viewSwitchViewPush.setOnClickListener(null);
    viewSwitchViewPush = null;
    viewSwitchDradetroKits.setOnClickListener(null);
    viewSwitchDradetroKits = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewAutoSync.setOnClickListener(null);
    viewAutoSync = null;
    viewAboutus.setOnClickListener(null);
    viewAboutus = null;
    viewUsehelp.setOnClickListener(null);
    viewUsehelp = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewEvaluate.setOnClickListener(null);
    viewEvaluate = null;
    viewObranorWebsite.setOnClickListener(null);
    viewObranorWebsite = null;
    viewFacebookWebsite.setOnClickListener(null);
    viewFacebookWebsite = null;
  }
}
