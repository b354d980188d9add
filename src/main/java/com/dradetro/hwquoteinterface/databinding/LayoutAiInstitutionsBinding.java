/*
 * Binds a ConstraintLayout panel of four check boxes and one image view so callers can reach them
 * through fields. bind looks up the five children one after another, keeping the current ID in a
 * local so a failure can be reported by name, and only then casts the root and builds the wrapper.
 * inflate simply produces a root view and delegates to bind.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class LayoutAiInstitutionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox aiAgenciesAttack;

  @NonNull
  public final CheckBox aiAgencyActivity;

  @NonNull
  public final CheckBox aiAgencyKLine;

  @NonNull
  public final CheckBox aiInstitutionalFunding;

  @NonNull
  public final ImageView ivAiInstitutionFunction;

  private LayoutAiInstitutionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox aiAgenciesAttack, @NonNull CheckBox aiAgencyActivity,
      @NonNull CheckBox aiAgencyKLine, @NonNull CheckBox aiInstitutionalFunding,
      @NonNull ImageView ivAiInstitutionFunction) {
    this.rootView = rootView;
    this.aiAgenciesAttack = aiAgenciesAttack;
    this.aiAgencyActivity = aiAgencyActivity;
    this.aiAgencyKLine = aiAgencyKLine;
    this.aiInstitutionalFunding = aiInstitutionalFunding;
    this.ivAiInstitutionFunction = ivAiInstitutionFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiInstitutionsBinding inflate(@NonNull LayoutInflater inflater) {
    // This matches calling the three-argument inflate with no parent, so the root is neither
    // attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiInstitutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater only borrows the parent's layout parameters. The
    // manual addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ai_institutions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiInstitutionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ai_agencies_attack;
      // Each lookup searches the children of rootView rather than rootView itself. A match that is
      // not a CheckBox throws ClassCastException instead of producing null.
      CheckBox aiAgenciesAttack = ViewBindings.findChildViewById(rootView, id);
      if (aiAgenciesAttack == null) {
        break missingId;
      }

      id = R.id.ai_agency_activity;
      CheckBox aiAgencyActivity = ViewBindings.findChildViewById(rootView, id);
      if (aiAgencyActivity == null) {
        break missingId;
      }

      id = R.id.ai_agency_k_line;
      CheckBox aiAgencyKLine = ViewBindings.findChildViewById(rootView, id);
      if (aiAgencyKLine == null) {
        break missingId;
      }

      id = R.id.ai_institutional_funding;
      CheckBox aiInstitutionalFunding = ViewBindings.findChildViewById(rootView, id);
      if (aiInstitutionalFunding == null) {
        break missingId;
      }

      id = R.id.iv_ai_institution_function;
      ImageView ivAiInstitutionFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivAiInstitutionFunction == null) {
        break missingId;
      }

      return new LayoutAiInstitutionsBinding((ConstraintLayout) rootView, aiAgenciesAttack,
          aiAgencyActivity, aiAgencyKLine, aiInstitutionalFunding, ivAiInstitutionFunction);
    }
    // If only iv_ai_institution_function is missing, the four check boxes resolve, id ends at
    // R.id.iv_ai_institution_function, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
