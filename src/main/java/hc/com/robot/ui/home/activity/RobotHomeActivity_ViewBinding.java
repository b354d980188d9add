/*
 * Binds RobotHomeActivity's views with ButterKnife: the constructor looks up each required view
 * under a root view, stores it in the activity's fields, and wires the robot images' clicks to the
 * activity's handlers, and unbind later reverses all of it. Seven robots repeat one pattern: a
 * background image, a clickable robot image and a frame. The center image, center frame and star
 * follow them. Each click view is also kept in a field of this class because unbind must remove
 * its listener, and unbind may run only once per binding.
 */
package hc.com.robot.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hc.com.robot.R;

public class RobotHomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private RobotHomeActivity target;

  /**
   * Kept only so unbind can detach the listener set on the elitaRobot view; the other six
   * click-view fields serve the same purpose for their robots.
   */
  private View elitaRobotClickView;
  private View beeRobotClickView;
  private View primeRobotClickView;
  private View ironRobotClickView;
  private View mirageRobotClickView;
  private View galvatronRobotClickView;
  private View autobotDriftRobotClickView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * activity layout; the activity's content view must already be set or the required lookups fail.
   */
  public RobotHomeActivity_ViewBinding(RobotHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Precondition: source must contain every id used below. findRequiredView and
   * findRequiredViewAsType throw IllegalStateException when an id is absent, and the quoted
   * description, e.g. "field 'mImageElitaBackground'", is what that error names. castView throws
   * the same way when the view is not an ImageView. target is final because each click listener
   * captures it.
   */
  public RobotHomeActivity_ViewBinding(final RobotHomeActivity target, View source) {
    this.target = target;

    target.mImageElitaBackground = Utils.findRequiredViewAsType(source, R.id.elitaBackground, "field 'mImageElitaBackground'", ImageView.class);
    View view;
    // The robot image is both a field and a click source, so it is found once as a plain View,
    // cast for the field, then given the listener; the same three steps repeat for each robot
    // below.
    view = Utils.findRequiredView(source, R.id.elitaRobot, "field 'mImageElitaRobot' and method 'onElitaFrameClicked'");
    target.mImageElitaRobot = Utils.castView(view, R.id.elitaRobot, "field 'mImageElitaRobot'", ImageView.class);
    elitaRobotClickView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onElitaFrameClicked once, with the tapped view passed
    // through as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onElitaFrameClicked(p0);
      }
    });
    target.mElitaFrameLayout = Utils.findRequiredViewAsType(source, R.id.elitaFrame, "field 'mElitaFrameLayout'", FrameLayout.class);
    target.mImageBeeBackGround = Utils.findRequiredViewAsType(source, R.id.beeBackGround, "field 'mImageBeeBackGround'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.beeRobot, "field 'mImageBeeRobot' and method 'onBeeFrameClicked'");
    target.mImageBeeRobot = Utils.castView(view, R.id.beeRobot, "field 'mImageBeeRobot'", ImageView.class);
    beeRobotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeeFrameClicked(p0);
      }
    });
    target.mBeeFrameLayout = Utils.findRequiredViewAsType(source, R.id.beeFrame, "field 'mBeeFrameLayout'", FrameLayout.class);
    target.mImagePrimeBackGround = Utils.findRequiredViewAsType(source, R.id.primeBackGround, "field 'mImagePrimeBackGround'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.primeRobot, "field 'mImagePrimeRobot' and method 'onPrimeFrameClicked'");
    target.mImagePrimeRobot = Utils.castView(view, R.id.primeRobot, "field 'mImagePrimeRobot'", ImageView.class);
    primeRobotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrimeFrameClicked(p0);
      }
    });
    target.mPrimeFrameLayout = Utils.findRequiredViewAsType(source, R.id.primeFrame, "field 'mPrimeFrameLayout'", FrameLayout.class);
    target.mImageIronBackGround = Utils.findRequiredViewAsType(source, R.id.ironBackGround, "field 'mImageIronBackGround'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ironRobot, "field 'mImageIronRobot' and method 'onIronFrameClicked'");
    target.mImageIronRobot = Utils.castView(view, R.id.ironRobot, "field 'mImageIronRobot'", ImageView.class);
    ironRobotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIronFrameClicked(p0);
      }
    });
    target.mIronFrameLayout = Utils.findRequiredViewAsType(source, R.id.ironFrame, "field 'mIronFrameLayout'", FrameLayout.class);
    target.mImageMirageBackGround = Utils.findRequiredViewAsType(source, R.id.mirageBackGround, "field 'mImageMirageBackGround'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mirageRobot, "field 'mImageMirageRobot' and method 'onMirageFrameClicked'");
    target.mImageMirageRobot = Utils.castView(view, R.id.mirageRobot, "field 'mImageMirageRobot'", ImageView.class);
    mirageRobotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMirageFrameClicked(p0);
      }
    });
    target.mMirageFrameLayout = Utils.findRequiredViewAsType(source, R.id.mirageFrame, "field 'mMirageFrameLayout'", FrameLayout.class);
    target.mImageGalvatronBackGround = Utils.findRequiredViewAsType(source, R.id.galvatronBackGround, "field 'mImageGalvatronBackGround'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.galvatronRobot, "field 'mImageGalvatronRobot' and method 'onGalvatronFrameClicked'");
    target.mImageGalvatronRobot = Utils.castView(view, R.id.galvatronRobot, "field 'mImageGalvatronRobot'", ImageView.class);
    galvatronRobotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalvatronFrameClicked(p0);
      }
    });
    target.mGalvatronFrameLayout = Utils.findRequiredViewAsType(source, R.id.galvatronFrame, "field 'mGalvatronFrameLayout'", FrameLayout.class);
    target.mImageAutobotDriftBackGround = Utils.findRequiredViewAsType(source, R.id.autobot_driftBackground, "field 'mImageAutobotDriftBackGround'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.autobot_driftRobot, "field 'mImageAutobotDriftRobot' and method 'onAutobotDriftFrameClicked'");
    target.mImageAutobotDriftRobot = Utils.castView(view, R.id.autobot_driftRobot, "field 'mImageAutobotDriftRobot'", ImageView.class);
    autobotDriftRobotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutobotDriftFrameClicked(p0);
      }
    });
    target.mAutobotDriftFrameLayout = Utils.findRequiredViewAsType(source, R.id.autobot_driftFrame, "field 'mAutobotDriftFrameLayout'", FrameLayout.class);
    // These last three views get no click handler, so they need no entry in unbind's listener
    // cleanup.
    target.mImageCenter = Utils.findRequiredViewAsType(source, R.id.imagecenter, "field 'mImageCenter'", ImageView.class);
    target.mCenterFrame = Utils.findRequiredViewAsType(source, R.id.centerFrame, "field 'mCenterFrame'", FrameLayout.class);
    target.mImageStar = Utils.findRequiredViewAsType(source, R.id.imageStar, "field 'mImageStar'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field before anything else makes any later
    // unbind call throw instead of clearing twice.
    RobotHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree; each line must match a
    // field assigned in the constructor.
    target.mImageElitaBackground = null;
    target.mImageElitaRobot = null;
    target.mElitaFrameLayout = null;
    target.mImageBeeBackGround = null;
    target.mImageBeeRobot = null;
    target.mBeeFrameLayout = null;
    target.mImagePrimeBackGround = null;
    target.mImagePrimeRobot = null;
    target.mPrimeFrameLayout = null;
    target.mImageIronBackGround = null;
    target.mImageIronRobot = null;
    target.mIronFrameLayout = null;
    target.mImageMirageBackGround = null;
    target.mImageMirageRobot = null;
    target.mMirageFrameLayout = null;
    target.mImageGalvatronBackGround = null;
    target.mImageGalvatronRobot = null;
    target.mGalvatronFrameLayout = null;
    target.mImageAutobotDriftBackGround = null;
    target.mImageAutobotDriftRobot = null;
    target.mAutobotDriftFrameLayout = null;
    target.mImageCenter = null;
    target.mCenterFrame = null;
    target.mImageStar = null;

    // The listeners capture target, so removing them breaks the path from the views back to the
    // activity; each click view is non-null here because the constructor either assigned it or
    // threw.
    elitaRobotClickView.setOnClickListener(null);
    elitaRobotClickView = null;
    beeRobotClickView.setOnClickListener(null);
    beeRobotClickView = null;
    primeRobotClickView.setOnClickListener(null);
    primeRobotClickView = null;
    ironRobotClickView.setOnClickListener(null);
    ironRobotClickView = null;
    mirageRobotClickView.setOnClickListener(null);
    mirageRobotClickView = null;
    galvatronRobotClickView.setOnClickListener(null);
    galvatronRobotClickView = null;
    autobotDriftRobotClickView.setOnClickListener(null);
    autobotDriftRobotClickView = null;
  }
}
