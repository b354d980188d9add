/*
 * Gives typed access to the activity_aiinstitutions_detect_artifacts layout, which has four
 * TextViews and two ImageViews under a ConstraintLayout root. inflate builds the view tree and
 * hands its root to bind. bind checks the six ids in a fixed order and stops at the first one that
 * is absent. Callers get either a binding whose six public fields are all non-null or a
 * NullPointerException naming the missing view's resource. The instance keeps no other state.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class ActivityAiinstitutionsDetectArtifactsBinding implements ViewBinding {
  /**
   * getRoot returns this root. Because bind casts the root it is given, that root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView institutionalActivity;

  @NonNull
  public final TextView institutionalKLine;

  @NonNull
  public final TextView institutionsAttack;

  @NonNull
  public final TextView institutionsFund;

  @NonNull
  public final ImageView returnInstitutions;

  @NonNull
  public final ImageView titleImg;

  private ActivityAiinstitutionsDetectArtifactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView institutionalActivity, @NonNull TextView institutionalKLine,
      @NonNull TextView institutionsAttack, @NonNull TextView institutionsFund,
      @NonNull ImageView returnInstitutions, @NonNull ImageView titleImg) {
    this.rootView = rootView;
    this.institutionalActivity = institutionalActivity;
    this.institutionalKLine = institutionalKLine;
    this.institutionsAttack = institutionsAttack;
    this.institutionsFund = institutionsFund;
    this.returnInstitutions = returnInstitutions;
    this.titleImg = titleImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiinstitutionsDetectArtifactsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiinstitutionsDetectArtifactsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The view is added to the parent by hand
    // only after inflation, and bind runs in both cases. If attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_aiinstitutions_detect_artifacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiinstitutionsDetectArtifactsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The lookups run in field order: institutional_activity, institutional_k_line,
      // institutions_attack, institutions_fund, return_institutions, then title_img. Each id is
      // written to id before its lookup, so a failed lookup leaves that id behind for the error
      // message.
      id = R.id.institutional_activity;
      TextView institutionalActivity = ViewBindings.findChildViewById(rootView, id);
      if (institutionalActivity == null) {
        break missingId;
      }

      id = R.id.institutional_k_line;
      TextView institutionalKLine = ViewBindings.findChildViewById(rootView, id);
      if (institutionalKLine == null) {
        break missingId;
      }

      id = R.id.institutions_attack;
      TextView institutionsAttack = ViewBindings.findChildViewById(rootView, id);
      if (institutionsAttack == null) {
        break missingId;
      }

      id = R.id.institutions_fund;
      TextView institutionsFund = ViewBindings.findChildViewById(rootView, id);
      if (institutionsFund == null) {
        break missingId;
      }

      id = R.id.return_institutions;
      ImageView returnInstitutions = ViewBindings.findChildViewById(rootView, id);
      if (returnInstitutions == null) {
        break missingId;
      }

      id = R.id.title_img;
      ImageView titleImg = ViewBindings.findChildViewById(rootView, id);
      if (titleImg == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The argument order must match the
      // constructor's parameter order. Four of the parameters are TextViews and two are
      // ImageViews, so swapping two arguments of the same type would still compile but would bind
      // the wrong view.
      return new ActivityAiinstitutionsDetectArtifactsBinding((ConstraintLayout) rootView,
          institutionalActivity, institutionalKLine, institutionsAttack, institutionsFund,
          returnInstitutions, titleImg);
    }
    // For example, if title_img and institutions_fund are both missing, the fourth lookup breaks
    // first, so the message names only institutions_fund.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
