/*
 * Gives typed access to the activity_global_index layout, which sits under a ConstraintLayout
 * root. The layout has four parallel groups, each made of a name TextView, a CustomGradview, a
 * "more" RelativeLayout, a "more" TextView and a "more" ImageView. It also has an included
 * toolbar, a loading indicator, and a tips row built from a RelativeLayout, an ImageView and a
 * MarqueeView. inflate builds the view tree and passes its root to bind, which resolves all 25 ids
 * in a fixed order. The toolbar is handed to the nested binding class's own bind, and that nested
 * binding is kept instead of the raw view. bind either returns an instance with every field set or
 * throws, naming the first id it did not find.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.global.view.CustomGradview;
import com.dradetro.hwquoteinterface.global.view.MarqueeView;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityGlobalIndexBinding implements ViewBinding {
  /**
   * getRoot returns this root. bind casts the view it is given to ConstraintLayout, so any other
   * root class fails when the cast runs, which is after every lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These four TextViews hold the names of the four groups. Each one pairs with the grid,
   * container and "more" views that carry the same suffix.
   */
  @NonNull
  public final TextView globalNameEurope;

  @NonNull
  public final TextView globalNameMeizhou;

  @NonNull
  public final TextView globalNameYatai;

  @NonNull
  public final TextView globalNameYataizh;

  /**
   * This field holds a nested binding, not a View. Reach the toolbar's own views through its
   * fields and its root through its getRoot.
   */
  @NonNull
  public final HwToolbarQuoteinterfaceWhiteBinding globalToolabar;

  /**
   * These four grids use the project's CustomGradview class, and each is found by its own
   * grid_view_* id.
   */
  @NonNull
  public final CustomGradview gridViewEurope;

  @NonNull
  public final CustomGradview gridViewMeizhou;

  @NonNull
  public final CustomGradview gridViewYatai;

  @NonNull
  public final CustomGradview gridViewYataizh;

  /**
   * These four RelativeLayouts are the "more" containers, one per suffix.
   */
  @NonNull
  public final RelativeLayout moreContentEurope;

  @NonNull
  public final RelativeLayout moreContentMeizhou;

  @NonNull
  public final RelativeLayout moreContentYatai;

  @NonNull
  public final RelativeLayout moreContentYataizh;

  /**
   * The "more" TextViews and ImageViews are declared in name order, which is why moreEurope comes
   * before the four image fields while the other three text fields come after them. The
   * constructor's parameter order follows the same order.
   */
  @NonNull
  public final TextView moreEurope;

  @NonNull
  public final ImageView moreImgEurope;

  @NonNull
  public final ImageView moreImgMeizhou;

  @NonNull
  public final ImageView moreImgYatai;

  @NonNull
  public final ImageView moreImgYataizh;

  @NonNull
  public final TextView moreMeizhou;

  @NonNull
  public final TextView moreYatai;

  @NonNull
  public final TextView moreYataizh;

  /**
   * The loading indicator comes from the com.wang.avi library.
   */
  @NonNull
  public final AVLoadingIndicatorView qupteinterfaceLoading;

  /**
   * The tips row is made of this container, an icon and a MarqueeView text, each found by its own
   * tips_* id.
   */
  @NonNull
  public final RelativeLayout tipsContainer;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final MarqueeView tipsText;

  /**
   * The constructor takes 25 views plus the root, in field order. Many parameters share a type,
   * such as eight TextViews, five ImageViews, four CustomGradviews and five RelativeLayouts.
   * Because of this, the compiler cannot catch arguments passed in the wrong order.
   */
  private ActivityGlobalIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView globalNameEurope, @NonNull TextView globalNameMeizhou,
      @NonNull TextView globalNameYatai, @NonNull TextView globalNameYataizh,
      @NonNull HwToolbarQuoteinterfaceWhiteBinding globalToolabar,
      @NonNull CustomGradview gridViewEurope, @NonNull CustomGradview gridViewMeizhou,
      @NonNull CustomGradview gridViewYatai, @NonNull CustomGradview gridViewYataizh,
      @NonNull RelativeLayout moreContentEurope, @NonNull RelativeLayout moreContentMeizhou,
      @NonNull RelativeLayout moreContentYatai, @NonNull RelativeLayout moreContentYataizh,
      @NonNull TextView moreEurope, @NonNull ImageView moreImgEurope,
      @NonNull ImageView moreImgMeizhou, @NonNull ImageView moreImgYatai,
      @NonNull ImageView moreImgYataizh, @NonNull TextView moreMeizhou, @NonNull TextView moreYatai,
      @NonNull TextView moreYataizh, @NonNull AVLoadingIndicatorView qupteinterfaceLoading,
      @NonNull RelativeLayout tipsContainer, @NonNull ImageView tipsIcon,
      @NonNull MarqueeView tipsText) {
    this.rootView = rootView;
    this.globalNameEurope = globalNameEurope;
    this.globalNameMeizhou = globalNameMeizhou;
    this.globalNameYatai = globalNameYatai;
    this.globalNameYataizh = globalNameYataizh;
    this.globalToolabar = globalToolabar;
    this.gridViewEurope = gridViewEurope;
    this.gridViewMeizhou = gridViewMeizhou;
    this.gridViewYatai = gridViewYatai;
    this.gridViewYataizh = gridViewYataizh;
    this.moreContentEurope = moreContentEurope;
    this.moreContentMeizhou = moreContentMeizhou;
    this.moreContentYatai = moreContentYatai;
    this.moreContentYataizh = moreContentYataizh;
    this.moreEurope = moreEurope;
    this.moreImgEurope = moreImgEurope;
    this.moreImgMeizhou = moreImgMeizhou;
    this.moreImgYatai = moreImgYatai;
    this.moreImgYataizh = moreImgYataizh;
    this.moreMeizhou = moreMeizhou;
    this.moreYatai = moreYatai;
    this.moreYataizh = moreYataizh;
    this.qupteinterfaceLoading = qupteinterfaceLoading;
    this.tipsContainer = tipsContainer;
    this.tipsIcon = tipsIcon;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlobalIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only supplies layout params, and
    // the root is added to it below when asked. If attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_global_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlobalIndexBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The lookups run in the same order as the fields. Because the loop stops at the first null,
      // the error reports only the earliest missing id, even when several are absent.
      id = R.id.global_name_europe;
      TextView globalNameEurope = ViewBindings.findChildViewById(rootView, id);
      if (globalNameEurope == null) {
        break missingId;
      }

      id = R.id.global_name_meizhou;
      TextView globalNameMeizhou = ViewBindings.findChildViewById(rootView, id);
      if (globalNameMeizhou == null) {
        break missingId;
      }

      id = R.id.global_name_yatai;
      TextView globalNameYatai = ViewBindings.findChildViewById(rootView, id);
      if (globalNameYatai == null) {
        break missingId;
      }

      id = R.id.global_name_yataizh;
      TextView globalNameYataizh = ViewBindings.findChildViewById(rootView, id);
      if (globalNameYataizh == null) {
        break missingId;
      }

      // The include's root is first looked up as a plain View and checked for null like any other
      // view. Only then is it converted into a nested binding.
      id = R.id.global_toolabar;
      View globalToolabar = ViewBindings.findChildViewById(rootView, id);
      if (globalToolabar == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the grid lookups. If it throws, its exception
      // propagates from here, and the remaining 20 lookups and the root cast never run.
      HwToolbarQuoteinterfaceWhiteBinding binding_globalToolabar = HwToolbarQuoteinterfaceWhiteBinding.bind(globalToolabar);

      // For example, if grid_view_europe and tips_text are both missing, the first five lookups
      // and the toolbar bind succeed. The sixth lookup then breaks, and the message names only
      // grid_view_europe.
      id = R.id.grid_view_europe;
      CustomGradview gridViewEurope = ViewBindings.findChildViewById(rootView, id);
      if (gridViewEurope == null) {
        break missingId;
      }

      id = R.id.grid_view_meizhou;
      CustomGradview gridViewMeizhou = ViewBindings.findChildViewById(rootView, id);
      if (gridViewMeizhou == null) {
        break missingId;
      }

      id = R.id.grid_view_yatai;
      CustomGradview gridViewYatai = ViewBindings.findChildViewById(rootView, id);
      if (gridViewYatai == null) {
        break missingId;
      }

      id = R.id.grid_view_yataizh;
      CustomGradview gridViewYataizh = ViewBindings.findChildViewById(rootView, id);
      if (gridViewYataizh == null) {
        break missingId;
      }

      id = R.id.more_content_europe;
      RelativeLayout moreContentEurope = ViewBindings.findChildViewById(rootView, id);
      if (moreContentEurope == null) {
        break missingId;
      }

      id = R.id.more_content_meizhou;
      RelativeLayout moreContentMeizhou = ViewBindings.findChildViewById(rootView, id);
      if (moreContentMeizhou == null) {
        break missingId;
      }

      id = R.id.more_content_yatai;
      RelativeLayout moreContentYatai = ViewBindings.findChildViewById(rootView, id);
      if (moreContentYatai == null) {
        break missingId;
      }

      id = R.id.more_content_yataizh;
      RelativeLayout moreContentYataizh = ViewBindings.findChildViewById(rootView, id);
      if (moreContentYataizh == null) {
        break missingId;
      }

      id = R.id.more_europe;
      TextView moreEurope = ViewBindings.findChildViewById(rootView, id);
      if (moreEurope == null) {
        break missingId;
      }

      id = R.id.more_img_europe;
      ImageView moreImgEurope = ViewBindings.findChildViewById(rootView, id);
      if (moreImgEurope == null) {
        break missingId;
      }

      id = R.id.more_img_meizhou;
      ImageView moreImgMeizhou = ViewBindings.findChildViewById(rootView, id);
      if (moreImgMeizhou == null) {
        break missingId;
      }

      id = R.id.more_img_yatai;
      ImageView moreImgYatai = ViewBindings.findChildViewById(rootView, id);
      if (moreImgYatai == null) {
        break missingId;
      }

      id = R.id.more_img_yataizh;
      ImageView moreImgYataizh = ViewBindings.findChildViewById(rootView, id);
      if (moreImgYataizh == null) {
        break missingId;
      }

      id = R.id.more_meizhou;
      TextView moreMeizhou = ViewBindings.findChildViewById(rootView, id);
      if (moreMeizhou == null) {
        break missingId;
      }

      id = R.id.more_yatai;
      TextView moreYatai = ViewBindings.findChildViewById(rootView, id);
      if (moreYatai == null) {
        break missingId;
      }

      id = R.id.more_yataizh;
      TextView moreYataizh = ViewBindings.findChildViewById(rootView, id);
      if (moreYataizh == null) {
        break missingId;
      }

      // The id qupteinterface_loading is resolved only within this root, so another layout that
      // uses the same id does not affect this lookup.
      id = R.id.qupteinterface_loading;
      AVLoadingIndicatorView qupteinterfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (qupteinterfaceLoading == null) {
        break missingId;
      }

      id = R.id.tips_container;
      RelativeLayout tipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.tips_icon;
      ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.tips_text;
      MarqueeView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found a view. The nested toolbar binding is passed here
      // instead of the raw toolbar View.
      return new ActivityGlobalIndexBinding((ConstraintLayout) rootView, globalNameEurope,
          globalNameMeizhou, globalNameYatai, globalNameYataizh, binding_globalToolabar,
          gridViewEurope, gridViewMeizhou, gridViewYatai, gridViewYataizh, moreContentEurope,
          moreContentMeizhou, moreContentYatai, moreContentYataizh, moreEurope, moreImgEurope,
          moreImgMeizhou, moreImgYatai, moreImgYataizh, moreMeizhou, moreYatai, moreYataizh,
          qupteinterfaceLoading, tipsContainer, tipsIcon, tipsText);
    }
    // id still holds whichever lookup failed last, and getResourceName turns that number into a
    // readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
