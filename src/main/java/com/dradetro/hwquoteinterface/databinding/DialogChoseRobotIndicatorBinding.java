/*
 * Binds the dialog_chose_robot_indicator layout, whose only required child is the view with id
 * robot_indicator_list, exposed as a nested LayoutRobotIndicatorListBinding. inflate builds the
 * view and passes it to bind. bind throws a NullPointerException naming robot_indicator_list when
 * that view is absent, and otherwise casts the root to LinearLayout.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class DialogChoseRobotIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same nested binding type as in the hunter-template dialog, so code written against
   * LayoutRobotIndicatorListBinding can serve both dialogs.
   */
  @NonNull
  public final LayoutRobotIndicatorListBinding robotIndicatorList;

  private DialogChoseRobotIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutRobotIndicatorListBinding robotIndicatorList) {
    this.rootView = rootView;
    this.robotIndicatorList = robotIndicatorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoseRobotIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoseRobotIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chose_robot_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoseRobotIndicatorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.robot_indicator_list;
      View robotIndicatorList = ViewBindings.findChildViewById(rootView, id);
      if (robotIndicatorList == null) {
        break missingId;
      }
      // The include's views are resolved here, before the root cast in the next statement, so a
      // failure inside the nested bind surfaces first.
      LayoutRobotIndicatorListBinding binding_robotIndicatorList = LayoutRobotIndicatorListBinding.bind(robotIndicatorList);

      return new DialogChoseRobotIndicatorBinding((LinearLayout) rootView,
          binding_robotIndicatorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
