/*
 * Holds the views of the dialog_chose_robot_hunter_template layout: a robot container, a nested
 * LayoutRobotIndicatorListBinding, a template container and the template RecyclerView. inflate
 * creates the view and hands it to bind, which checks the four ids in order and throws a
 * NullPointerException naming the first absent one, so an instance always has every field set. The
 * root must be a LinearLayout.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class DialogChoseRobotHunterTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout robotContainer;

  /**
   * Wraps the view with id robot_indicator_list in its own binding, so the indicator views inside
   * it are reached through that object.
   */
  @NonNull
  public final LayoutRobotIndicatorListBinding robotIndicatorList;

  @NonNull
  public final LinearLayout templateContainer;

  @NonNull
  public final RecyclerView templateSelectedRv;

  private DialogChoseRobotHunterTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout robotContainer,
      @NonNull LayoutRobotIndicatorListBinding robotIndicatorList,
      @NonNull LinearLayout templateContainer, @NonNull RecyclerView templateSelectedRv) {
    this.rootView = rootView;
    this.robotContainer = robotContainer;
    this.robotIndicatorList = robotIndicatorList;
    this.templateContainer = templateContainer;
    this.templateSelectedRv = templateSelectedRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoseRobotHunterTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view; addView does it when asked, so attachToParent true needs
   * a non-null parent.
   */
  @NonNull
  public static DialogChoseRobotHunterTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chose_robot_hunter_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoseRobotHunterTemplateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.robot_container;
      LinearLayout robotContainer = ViewBindings.findChildViewById(rootView, id);
      if (robotContainer == null) {
        break missingId;
      }

      id = R.id.robot_indicator_list;
      // Looked up as a plain View since it only feeds LayoutRobotIndicatorListBinding.bind, which
      // runs before template_container is checked.
      View robotIndicatorList = ViewBindings.findChildViewById(rootView, id);
      if (robotIndicatorList == null) {
        break missingId;
      }
      LayoutRobotIndicatorListBinding binding_robotIndicatorList = LayoutRobotIndicatorListBinding.bind(robotIndicatorList);

      id = R.id.template_container;
      LinearLayout templateContainer = ViewBindings.findChildViewById(rootView, id);
      if (templateContainer == null) {
        break missingId;
      }

      id = R.id.template_selected_rv;
      RecyclerView templateSelectedRv = ViewBindings.findChildViewById(rootView, id);
      if (templateSelectedRv == null) {
        break missingId;
      }

      return new DialogChoseRobotHunterTemplateBinding((LinearLayout) rootView, robotContainer,
          binding_robotIndicatorList, templateContainer, templateSelectedRv);
    }
    // For example, a layout lacking template_selected_rv leaves id at R.id.template_selected_rv
    // once the first three lookups pass, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
