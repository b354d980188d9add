/*
 * Binds the dialog_ai_institutions layout, exposing its ConstraintLayout root, two text views and
 * a nested binding for a container child. inflate creates the tree and hands it to bind, which
 * resolves the required views in a fixed order and throws on the first one absent. The container
 * is not kept as a plain view: it is passed to LayoutAiInstitutionsBinding.bind, and the field
 * holds that nested binding, so the container's inner views are reached through it.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class DialogAiInstitutionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAiInstitutionsBinding aiMechanismDetectionArtifactConatiner;

  @NonNull
  public final TextView aiMechanismDetectionArtifactShop;

  @NonNull
  public final TextView aiMechanismDetectionArtifactTitle;

  private DialogAiInstitutionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAiInstitutionsBinding aiMechanismDetectionArtifactConatiner,
      @NonNull TextView aiMechanismDetectionArtifactShop,
      @NonNull TextView aiMechanismDetectionArtifactTitle) {
    this.rootView = rootView;
    this.aiMechanismDetectionArtifactConatiner = aiMechanismDetectionArtifactConatiner;
    this.aiMechanismDetectionArtifactShop = aiMechanismDetectionArtifactShop;
    this.aiMechanismDetectionArtifactTitle = aiMechanismDetectionArtifactTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiInstitutionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiInstitutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so the returned root is the inflated layout and not the
    // parent. A true attachToParent with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_ai_institutions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiInstitutionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump to the single throw at the end, with id still
    // set to the id that was being searched.
    missingId: {
      id = R.id.ai_mechanism_detection_artifact_conatiner;
      View aiMechanismDetectionArtifactConatiner = ViewBindings.findChildViewById(rootView, id);
      if (aiMechanismDetectionArtifactConatiner == null) {
        break missingId;
      }
      // If this nested bind throws, its exception propagates before the shop and title views are
      // looked up, and the message below is not built.
      LayoutAiInstitutionsBinding binding_aiMechanismDetectionArtifactConatiner = LayoutAiInstitutionsBinding.bind(aiMechanismDetectionArtifactConatiner);

      id = R.id.ai_mechanism_detection_artifact_shop;
      TextView aiMechanismDetectionArtifactShop = ViewBindings.findChildViewById(rootView, id);
      if (aiMechanismDetectionArtifactShop == null) {
        break missingId;
      }

      id = R.id.ai_mechanism_detection_artifact_title;
      TextView aiMechanismDetectionArtifactTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiMechanismDetectionArtifactTitle == null) {
        break missingId;
      }

      return new DialogAiInstitutionsBinding((ConstraintLayout) rootView,
          binding_aiMechanismDetectionArtifactConatiner, aiMechanismDetectionArtifactShop,
          aiMechanismDetectionArtifactTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // is missing rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
