/*
 * Binds layout_hunter_template_bottom_view to a ConstraintLayout root and fourteen typed child
 * views: cycle radio buttons and their group, favorite views, the more-cycle entry, a name label,
 * a style selector, images and a container. Both inflate overloads inflate the layout unattached,
 * optionally add it to a parent, and then pass it to bind. bind looks up every child before
 * building the object, so any binding that exists holds non-null references to all fourteen. If a
 * view is absent, bind throws instead of returning a partly filled binding.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * A view binding for the {@code layout_hunter_template_bottom_view.xml} layout.
 *
 * <p>Wraps an inflated root view and provides typed references to each view with an {@code
 * android:id}.
 */
public final class LayoutHunterTemplateBottomViewBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so the layout's top element must be a
   * ConstraintLayout. getRoot hands back this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The view for {@code R.id.hunter_template_cycle_button_container}. */
  @NonNull
  public final RadioGroup hunterTemplateCycleButtonContainer;

  /** The view for {@code R.id.hunter_template_cycle_day}. */
  @NonNull
  public final AppCompatRadioButton hunterTemplateCycleDay;

  /** The view for {@code R.id.hunter_template_cycle_month}. */
  @NonNull
  public final AppCompatRadioButton hunterTemplateCycleMonth;

  /** The view for {@code R.id.hunter_template_cycle_week}. */
  @NonNull
  public final AppCompatRadioButton hunterTemplateCycleWeek;

  /** The view for {@code R.id.hunter_template_favorite_operation}. */
  @NonNull
  public final AppCompatTextView hunterTemplateFavoriteOperation;

  /** The view for {@code R.id.hunter_template_favorite_state}. */
  @NonNull
  public final ImageView hunterTemplateFavoriteState;

  /** The view for {@code R.id.hunter_template_favorite_state_container}. */
  @NonNull
  public final LinearLayout hunterTemplateFavoriteStateContainer;

  /** The view for {@code R.id.hunter_template_more_cycle}. */
  @NonNull
  public final LinearLayout hunterTemplateMoreCycle;

  /** The view for {@code R.id.hunter_template_more_cycle_name}. */
  @NonNull
  public final AppCompatTextView hunterTemplateMoreCycleName;

  /** The view for {@code R.id.hunter_template_name}. */
  @NonNull
  public final TextView hunterTemplateName;

  /** The view for {@code R.id.hunter_template_style_selector}. */
  @NonNull
  public final RelativeLayout hunterTemplateStyleSelector;

  /** The view for {@code R.id.iv_hunter_template_expand}. */
  @NonNull
  public final ImageView ivHunterTemplateExpand;

  /** The view for {@code R.id.more_tips_img}. */
  @NonNull
  public final ImageView moreTipsImg;

  /** The view for {@code R.id.show_select_block_view}. */
  @NonNull
  public final LinearLayout showSelectBlockView;

  /**
   * Private, so instances come only from bind, and bind calls it only after all fourteen lookups
   * succeed. The fields are final and are never reassigned after this point.
   */
  private LayoutHunterTemplateBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup hunterTemplateCycleButtonContainer,
      @NonNull AppCompatRadioButton hunterTemplateCycleDay,
      @NonNull AppCompatRadioButton hunterTemplateCycleMonth,
      @NonNull AppCompatRadioButton hunterTemplateCycleWeek,
      @NonNull AppCompatTextView hunterTemplateFavoriteOperation,
      @NonNull ImageView hunterTemplateFavoriteState,
      @NonNull LinearLayout hunterTemplateFavoriteStateContainer,
      @NonNull LinearLayout hunterTemplateMoreCycle,
      @NonNull AppCompatTextView hunterTemplateMoreCycleName, @NonNull TextView hunterTemplateName,
      @NonNull RelativeLayout hunterTemplateStyleSelector,
      @NonNull ImageView ivHunterTemplateExpand, @NonNull ImageView moreTipsImg,
      @NonNull LinearLayout showSelectBlockView) {
    this.rootView = rootView;
    this.hunterTemplateCycleButtonContainer = hunterTemplateCycleButtonContainer;
    this.hunterTemplateCycleDay = hunterTemplateCycleDay;
    this.hunterTemplateCycleMonth = hunterTemplateCycleMonth;
    this.hunterTemplateCycleWeek = hunterTemplateCycleWeek;
    this.hunterTemplateFavoriteOperation = hunterTemplateFavoriteOperation;
    this.hunterTemplateFavoriteState = hunterTemplateFavoriteState;
    this.hunterTemplateFavoriteStateContainer = hunterTemplateFavoriteStateContainer;
    this.hunterTemplateMoreCycle = hunterTemplateMoreCycle;
    this.hunterTemplateMoreCycleName = hunterTemplateMoreCycleName;
    this.hunterTemplateName = hunterTemplateName;
    this.hunterTemplateStyleSelector = hunterTemplateStyleSelector;
    this.ivHunterTemplateExpand = ivHunterTemplateExpand;
    this.moreTipsImg = moreTipsImg;
    this.showSelectBlockView = showSelectBlockView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was given to bind. When inflate ran without a parent, this is the view
    // a caller must add to a container itself.
    return rootView;
  }

  @NonNull
  public static LayoutHunterTemplateBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from. The root's
    // layout size attributes are therefore not turned into params here, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHunterTemplateBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so parent
    // serves only to build the root's layout params. Attaching is done by hand below, so a caller
    // passing attachToParent true must also pass a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.layout_hunter_template_bottom_view, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so the returned binding's root is already a child of
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHunterTemplateBottomViewBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up id so a missing view can be named in the exception.
    int id;
    // Each step records its id before the lookup, and the first null lookup breaks out to the
    // throw below, so no later lookups run. Reaching the return means all fourteen views were
    // found.
    missingId: {
      id = R.id.hunter_template_cycle_button_container;
      // The result is assigned to a RadioGroup variable, so a view with this id of another type
      // fails with ClassCastException rather than the missing-view exception.
      RadioGroup hunterTemplateCycleButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateCycleButtonContainer == null) {
        break missingId;
      }

      // Example: if the layout lacked hunter_template_cycle_day, the container lookup above
      // succeeds, id then becomes R.id.hunter_template_cycle_day, this lookup returns null, and
      // the exception names that id. cycle_month and every later id are never searched.
      id = R.id.hunter_template_cycle_day;
      AppCompatRadioButton hunterTemplateCycleDay = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateCycleDay == null) {
        break missingId;
      }

      id = R.id.hunter_template_cycle_month;
      AppCompatRadioButton hunterTemplateCycleMonth = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateCycleMonth == null) {
        break missingId;
      }

      id = R.id.hunter_template_cycle_week;
      AppCompatRadioButton hunterTemplateCycleWeek = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateCycleWeek == null) {
        break missingId;
      }

      id = R.id.hunter_template_favorite_operation;
      AppCompatTextView hunterTemplateFavoriteOperation = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateFavoriteOperation == null) {
        break missingId;
      }

      id = R.id.hunter_template_favorite_state;
      ImageView hunterTemplateFavoriteState = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateFavoriteState == null) {
        break missingId;
      }

      id = R.id.hunter_template_favorite_state_container;
      LinearLayout hunterTemplateFavoriteStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateFavoriteStateContainer == null) {
        break missingId;
      }

      id = R.id.hunter_template_more_cycle;
      LinearLayout hunterTemplateMoreCycle = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateMoreCycle == null) {
        break missingId;
      }

      id = R.id.hunter_template_more_cycle_name;
      AppCompatTextView hunterTemplateMoreCycleName = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateMoreCycleName == null) {
        break missingId;
      }

      id = R.id.hunter_template_name;
      TextView hunterTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateName == null) {
        break missingId;
      }

      id = R.id.hunter_template_style_selector;
      RelativeLayout hunterTemplateStyleSelector = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateStyleSelector == null) {
        break missingId;
      }

      id = R.id.iv_hunter_template_expand;
      ImageView ivHunterTemplateExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivHunterTemplateExpand == null) {
        break missingId;
      }

      id = R.id.more_tips_img;
      ImageView moreTipsImg = ViewBindings.findChildViewById(rootView, id);
      if (moreTipsImg == null) {
        break missingId;
      }

      id = R.id.show_select_block_view;
      LinearLayout showSelectBlockView = ViewBindings.findChildViewById(rootView, id);
      if (showSelectBlockView == null) {
        break missingId;
      }

      // The cast happens only after every child was found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new LayoutHunterTemplateBottomViewBinding((ConstraintLayout) rootView,
          hunterTemplateCycleButtonContainer, hunterTemplateCycleDay, hunterTemplateCycleMonth,
          hunterTemplateCycleWeek, hunterTemplateFavoriteOperation, hunterTemplateFavoriteState,
          hunterTemplateFavoriteStateContainer, hunterTemplateMoreCycle,
          hunterTemplateMoreCycleName, hunterTemplateName, hunterTemplateStyleSelector,
          ivHunterTemplateExpand, moreTipsImg, showSelectBlockView);
    }
    // This line is reached only through a break, so id holds the one lookup that failed.
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException, so code that catches a missing view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
