/*
 * Gives typed access to the views of the activity_ai_institutions_detail layout, which are three
 * TextViews and one ImageView under a ConstraintLayout root. Both inflate overloads build the view
 * tree from that layout and pass its root to bind. bind looks up each view by id and either
 * returns a binding holding all four views or throws, naming the first id it could not find. The
 * constructor is private and only bind calls it, so every public field is non-null once an
 * instance exists.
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

public final class ActivityAiInstitutionsDetailBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind casts the root it is given to ConstraintLayout, so a root of
   * any other class fails with a ClassCastException, but only after all four lookups have
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiTitleTv;

  @NonNull
  public final TextView clickToStockkline;

  @NonNull
  public final TextView indicatorDetailIntroduce;

  @NonNull
  public final ImageView returnInstitutions;

  private ActivityAiInstitutionsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiTitleTv, @NonNull TextView clickToStockkline,
      @NonNull TextView indicatorDetailIntroduce, @NonNull ImageView returnInstitutions) {
    this.rootView = rootView;
    this.aiTitleTv = aiTitleTv;
    this.clickToStockkline = clickToStockkline;
    this.indicatorDetailIntroduce = indicatorDetailIntroduce;
    this.returnInstitutions = returnInstitutions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiInstitutionsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiInstitutionsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so it can supply layout
    // params for the root, and attaching is done by hand below. If attachToParent is true while
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_ai_institutions_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiInstitutionsDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.ai_title_tv;
      TextView aiTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (aiTitleTv == null) {
        break missingId;
      }

      id = R.id.click_to_stockkline;
      TextView clickToStockkline = ViewBindings.findChildViewById(rootView, id);
      if (clickToStockkline == null) {
        break missingId;
      }

      id = R.id.indicator_detail_introduce;
      TextView indicatorDetailIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDetailIntroduce == null) {
        break missingId;
      }

      id = R.id.return_institutions;
      ImageView returnInstitutions = ViewBindings.findChildViewById(rootView, id);
      if (returnInstitutions == null) {
        break missingId;
      }

      return new ActivityAiInstitutionsDetailBinding((ConstraintLayout) rootView, aiTitleTv,
          clickToStockkline, indicatorDetailIntroduce, returnInstitutions);
    }
    // id still holds the id of the lookup that failed. For example, if only click_to_stockkline is
    // missing, the first lookup passes, id is reassigned, the second lookup breaks, and the
    // message names click_to_stockkline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
