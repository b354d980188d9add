/*
 * Binds the view_draw_line_float layout, whose root is a ConstraintLayout, to 23 typed fields.
 * None of them is the root: every field comes from an id lookup under it. The fields are six
 * CardView swatches, six RadioButtons, two RadioGroups, six ImageView buttons, a LinearLayout, a
 * nested ConstraintLayout and a Barrier. A caller gets an instance from an inflate overload or by
 * passing an existing tree to bind. bind checks the ids in declaration order and throws on the
 * first that is not found, so an instance always holds every field non-null.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ViewDrawLineFloatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six CardView fields color1D8EFF through colorFFA420 are found by the matching color_ ids.
   * Their names follow those ids as they stand.
   */
  @NonNull
  public final CardView color1D8EFF;

  @NonNull
  public final CardView color5755D4;

  @NonNull
  public final CardView color9B29B2;

  @NonNull
  public final CardView colorFE7F1E;

  @NonNull
  public final CardView colorFF0000;

  @NonNull
  public final CardView colorFFA420;

  /**
   * drawLine1dp, drawLine2dp and drawLine3dp are separate RadioButtons. The binding does not tie
   * them to a RadioGroup; that nesting lives in the layout, not here.
   */
  @NonNull
  public final RadioButton drawLine1dp;

  @NonNull
  public final RadioButton drawLine2dp;

  @NonNull
  public final RadioButton drawLine3dp;

  /**
   * The six ImageView fields run from drawLineChartDeleteBtn to drawLineColorBtn. Each needs its
   * own id under the root, or bind fails.
   */
  @NonNull
  public final ImageView drawLineChartDeleteBtn;

  @NonNull
  public final ImageView drawLineChartDisplayBtn;

  @NonNull
  public final ImageView drawLineChartLineBtn;

  @NonNull
  public final ImageView drawLineChartMobileBtn;

  @NonNull
  public final ImageView drawLineChartStyleBtn;

  @NonNull
  public final ImageView drawLineColorBtn;

  /**
   * A LinearLayout holding part of the layout, found by draw_line_color_group; the root itself is
   * never reused as a field.
   */
  @NonNull
  public final LinearLayout drawLineColorGroup;

  @NonNull
  public final ConstraintLayout drawLineOperationsContainer;

  @NonNull
  public final RadioButton drawLineSegment;

  /**
   * A Barrier is a View in ConstraintLayout, so it is looked up and required like any other child.
   * If it is missing, bind fails just as it would for a button.
   */
  @NonNull
  public final Barrier drawLineSelectBarrier;

  /**
   * drawLineSizeGroup and drawLineTypesGroup are RadioGroups; callers can read or set the checked
   * button through them.
   */
  @NonNull
  public final RadioGroup drawLineSizeGroup;

  @NonNull
  public final RadioGroup drawLineTypesGroup;

  @NonNull
  public final RadioButton drawRay;

  @NonNull
  public final RadioButton drawStraightLine;

  /**
   * Private; it takes all 23 views in the order bind finds them. It only stores them and does no
   * checks of its own.
   */
  private ViewDrawLineFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView color1D8EFF, @NonNull CardView color5755D4, @NonNull CardView color9B29B2,
      @NonNull CardView colorFE7F1E, @NonNull CardView colorFF0000, @NonNull CardView colorFFA420,
      @NonNull RadioButton drawLine1dp, @NonNull RadioButton drawLine2dp,
      @NonNull RadioButton drawLine3dp, @NonNull ImageView drawLineChartDeleteBtn,
      @NonNull ImageView drawLineChartDisplayBtn, @NonNull ImageView drawLineChartLineBtn,
      @NonNull ImageView drawLineChartMobileBtn, @NonNull ImageView drawLineChartStyleBtn,
      @NonNull ImageView drawLineColorBtn, @NonNull LinearLayout drawLineColorGroup,
      @NonNull ConstraintLayout drawLineOperationsContainer, @NonNull RadioButton drawLineSegment,
      @NonNull Barrier drawLineSelectBarrier, @NonNull RadioGroup drawLineSizeGroup,
      @NonNull RadioGroup drawLineTypesGroup, @NonNull RadioButton drawRay,
      @NonNull RadioButton drawStraightLine) {
    this.rootView = rootView;
    this.color1D8EFF = color1D8EFF;
    this.color5755D4 = color5755D4;
    this.color9B29B2 = color9B29B2;
    this.colorFE7F1E = colorFE7F1E;
    this.colorFF0000 = colorFF0000;
    this.colorFFA420 = colorFFA420;
    this.drawLine1dp = drawLine1dp;
    this.drawLine2dp = drawLine2dp;
    this.drawLine3dp = drawLine3dp;
    this.drawLineChartDeleteBtn = drawLineChartDeleteBtn;
    this.drawLineChartDisplayBtn = drawLineChartDisplayBtn;
    this.drawLineChartLineBtn = drawLineChartLineBtn;
    this.drawLineChartMobileBtn = drawLineChartMobileBtn;
    this.drawLineChartStyleBtn = drawLineChartStyleBtn;
    this.drawLineColorBtn = drawLineColorBtn;
    this.drawLineColorGroup = drawLineColorGroup;
    this.drawLineOperationsContainer = drawLineOperationsContainer;
    this.drawLineSegment = drawLineSegment;
    this.drawLineSelectBarrier = drawLineSelectBarrier;
    this.drawLineSizeGroup = drawLineSizeGroup;
    this.drawLineTypesGroup = drawLineTypesGroup;
    this.drawRay = drawRay;
    this.drawStraightLine = drawStraightLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawLineFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrawLineFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the layout's root rather than the parent. The parent,
    // if any, still provides layout params. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.view_draw_line_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrawLineFloatBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.color_1D8EFF;
      // findChildViewById looks below the root and returns null for an absent id; each null breaks
      // out of the labelled block.
      CardView color1D8EFF = ViewBindings.findChildViewById(rootView, id);
      if (color1D8EFF == null) {
        break missingId;
      }

      id = R.id.color_5755D4;
      CardView color5755D4 = ViewBindings.findChildViewById(rootView, id);
      if (color5755D4 == null) {
        break missingId;
      }

      id = R.id.color_9B29B2;
      CardView color9B29B2 = ViewBindings.findChildViewById(rootView, id);
      if (color9B29B2 == null) {
        break missingId;
      }

      id = R.id.color_FE7F1E;
      CardView colorFE7F1E = ViewBindings.findChildViewById(rootView, id);
      if (colorFE7F1E == null) {
        break missingId;
      }

      id = R.id.color_FF0000;
      CardView colorFF0000 = ViewBindings.findChildViewById(rootView, id);
      if (colorFF0000 == null) {
        break missingId;
      }

      id = R.id.color_FFA420;
      CardView colorFFA420 = ViewBindings.findChildViewById(rootView, id);
      if (colorFFA420 == null) {
        break missingId;
      }

      id = R.id.draw_line_1dp;
      RadioButton drawLine1dp = ViewBindings.findChildViewById(rootView, id);
      if (drawLine1dp == null) {
        break missingId;
      }

      id = R.id.draw_line_2dp;
      RadioButton drawLine2dp = ViewBindings.findChildViewById(rootView, id);
      if (drawLine2dp == null) {
        break missingId;
      }

      id = R.id.draw_line_3dp;
      RadioButton drawLine3dp = ViewBindings.findChildViewById(rootView, id);
      if (drawLine3dp == null) {
        break missingId;
      }

      id = R.id.draw_line_chart_delete_btn;
      ImageView drawLineChartDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawLineChartDeleteBtn == null) {
        break missingId;
      }

      id = R.id.draw_line_chart_display_btn;
      ImageView drawLineChartDisplayBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawLineChartDisplayBtn == null) {
        break missingId;
      }

      id = R.id.draw_line_chart_line_btn;
      ImageView drawLineChartLineBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawLineChartLineBtn == null) {
        break missingId;
      }

      id = R.id.draw_line_chart_mobile_btn;
      ImageView drawLineChartMobileBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawLineChartMobileBtn == null) {
        break missingId;
      }

      id = R.id.draw_line_chart_style_btn;
      ImageView drawLineChartStyleBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawLineChartStyleBtn == null) {
        break missingId;
      }

      id = R.id.draw_line_color_btn;
      ImageView drawLineColorBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawLineColorBtn == null) {
        break missingId;
      }

      id = R.id.draw_line_color_group;
      LinearLayout drawLineColorGroup = ViewBindings.findChildViewById(rootView, id);
      if (drawLineColorGroup == null) {
        break missingId;
      }

      id = R.id.draw_line_operations_container;
      ConstraintLayout drawLineOperationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawLineOperationsContainer == null) {
        break missingId;
      }

      id = R.id.draw_line_segment;
      RadioButton drawLineSegment = ViewBindings.findChildViewById(rootView, id);
      if (drawLineSegment == null) {
        break missingId;
      }

      // The barrier is checked after draw_line_segment and before the two groups. A layout lacking
      // both the barrier and draw_line_size_group therefore reports the barrier.
      id = R.id.draw_line_select_barrier;
      Barrier drawLineSelectBarrier = ViewBindings.findChildViewById(rootView, id);
      if (drawLineSelectBarrier == null) {
        break missingId;
      }

      id = R.id.draw_line_size_group;
      RadioGroup drawLineSizeGroup = ViewBindings.findChildViewById(rootView, id);
      if (drawLineSizeGroup == null) {
        break missingId;
      }

      id = R.id.draw_line_types_group;
      RadioGroup drawLineTypesGroup = ViewBindings.findChildViewById(rootView, id);
      if (drawLineTypesGroup == null) {
        break missingId;
      }

      id = R.id.draw_ray;
      RadioButton drawRay = ViewBindings.findChildViewById(rootView, id);
      if (drawRay == null) {
        break missingId;
      }

      id = R.id.draw_straight_line;
      RadioButton drawStraightLine = ViewBindings.findChildViewById(rootView, id);
      if (drawStraightLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all 23 lookups succeed. A root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new ViewDrawLineFloatBinding((ConstraintLayout) rootView, color1D8EFF, color5755D4,
          color9B29B2, colorFE7F1E, colorFF0000, colorFFA420, drawLine1dp, drawLine2dp, drawLine3dp,
          drawLineChartDeleteBtn, drawLineChartDisplayBtn, drawLineChartLineBtn,
          drawLineChartMobileBtn, drawLineChartStyleBtn, drawLineColorBtn, drawLineColorGroup,
          drawLineOperationsContainer, drawLineSegment, drawLineSelectBarrier, drawLineSizeGroup,
          drawLineTypesGroup, drawRay, drawStraightLine);
    }
    // Reached only by a break. If draw_ray is missing, the first 21 lookups have passed, id is
    // R.id.draw_ray, and its resource name goes into the NullPointerException message.
    // draw_straight_line is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
