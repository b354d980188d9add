/*
 * Binds a ConstraintLayout options panel that holds five radio buttons and a radio group, exposing
 * each as a field after inflation. inflate creates the root view and always routes through bind.
 * bind resolves the six children in a fixed order and throws a NullPointerException naming the
 * first missing ID; otherwise it casts the root and calls the private constructor.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class LayoutDrawLineSelectOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton drawGoldenSection;

  @NonNull
  public final RadioButton drawPassage;

  @NonNull
  public final RadioButton drawPercentage;

  @NonNull
  public final RadioButton drawRectangle;

  @NonNull
  public final RadioButton drawStraightLine;

  /**
   * The group has its own field alongside the five buttons. bind resolves it by its own ID and
   * checks it last, so its absence is reported only when all five buttons were found.
   */
  @NonNull
  public final RadioGroup lineDrawingOperationsGroup;

  private LayoutDrawLineSelectOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton drawGoldenSection, @NonNull RadioButton drawPassage,
      @NonNull RadioButton drawPercentage, @NonNull RadioButton drawRectangle,
      @NonNull RadioButton drawStraightLine, @NonNull RadioGroup lineDrawingOperationsGroup) {
    this.rootView = rootView;
    this.drawGoldenSection = drawGoldenSection;
    this.drawPassage = drawPassage;
    this.drawPercentage = drawPercentage;
    this.drawRectangle = drawRectangle;
    this.drawStraightLine = drawStraightLine;
    this.lineDrawingOperationsGroup = lineDrawingOperationsGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawLineSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root stands alone until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawLineSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is left to the explicit addView
    // below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_draw_line_select_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawLineSelectOptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with a single
    // break, instead of repeating the throw after each of the six checks.
    missingId: {
      id = R.id.draw_golden_section;
      RadioButton drawGoldenSection = ViewBindings.findChildViewById(rootView, id);
      if (drawGoldenSection == null) {
        break missingId;
      }

      id = R.id.draw_passage;
      RadioButton drawPassage = ViewBindings.findChildViewById(rootView, id);
      if (drawPassage == null) {
        break missingId;
      }

      id = R.id.draw_percentage;
      RadioButton drawPercentage = ViewBindings.findChildViewById(rootView, id);
      if (drawPercentage == null) {
        break missingId;
      }

      id = R.id.draw_rectangle;
      RadioButton drawRectangle = ViewBindings.findChildViewById(rootView, id);
      if (drawRectangle == null) {
        break missingId;
      }

      id = R.id.draw_straight_line;
      RadioButton drawStraightLine = ViewBindings.findChildViewById(rootView, id);
      if (drawStraightLine == null) {
        break missingId;
      }

      id = R.id.line_drawing_operations_group;
      // The group is searched from rootView like the buttons, not from inside the group. Each
      // lookup therefore works no matter where the buttons sit in the hierarchy.
      RadioGroup lineDrawingOperationsGroup = ViewBindings.findChildViewById(rootView, id);
      if (lineDrawingOperationsGroup == null) {
        break missingId;
      }

      return new LayoutDrawLineSelectOptionBinding((ConstraintLayout) rootView, drawGoldenSection,
          drawPassage, drawPercentage, drawRectangle, drawStraightLine, lineDrawingOperationsGroup);
    }
    // getResourceName turns the stored integer ID into its full resource name, so the message
    // names the missing view rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
