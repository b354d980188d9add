/*
 * Builds a typed handle over the inflated layout_robot_indicator_list resource: a LinearLayout
 * root holding six image views, six ConstraintLayout containers and fourteen check boxes. Callers
 * get an instance through either inflate overload or straight from bind. Both inflate overloads
 * inflate without attaching, add the root to the parent only when asked, and then hand off to
 * bind. bind looks up every child by resource id in a fixed order and constructs the binding only
 * when all of them are found. Because every field is final and set once in the private
 * constructor, a binding never changes which views it points at.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

public final class LayoutRobotIndicatorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is non-null once constructed, because bind refuses to construct unless
   * each lookup returned a view, so callers may use them without null checks.
   */
  @NonNull
  public final ImageView imageBee;

  @NonNull
  public final ImageView imageHuanying;

  @NonNull
  public final ImageView imageJingpotian;

  @NonNull
  public final ImageView imagePiaoyi;

  @NonNull
  public final ImageView imageTiepi;

  @NonNull
  public final ImageView imageUnionSword;

  /**
   * Unlike the other five containers, the one for the union sword views carries a Container suffix
   * in both its field name and its resource id.
   */
  @NonNull
  public final ConstraintLayout indicatorBee;

  @NonNull
  public final ConstraintLayout indicatorHuanying;

  @NonNull
  public final ConstraintLayout indicatorJingpotian;

  @NonNull
  public final ConstraintLayout indicatorPiaoyi;

  @NonNull
  public final ConstraintLayout indicatorTiepi;

  @NonNull
  public final ConstraintLayout indicatorUnionSwordContainer;

  /**
   * The binding keeps no checked state of its own; whatever checked state these fourteen boxes
   * hold lives in the views themselves.
   */
  @NonNull
  public final CheckBox tvAiKline;

  @NonNull
  public final CheckBox tvAiTopBottom;

  @NonNull
  public final CheckBox tvAiTrading;

  @NonNull
  public final CheckBox tvAiVolEnergy;

  @NonNull
  public final CheckBox tvCaishengman;

  @NonNull
  public final CheckBox tvFengshenqixian;

  @NonNull
  public final CheckBox tvHuangjinboduan;

  @NonNull
  public final CheckBox tvKuaiqiangdian;

  @NonNull
  public final CheckBox tvKuaishangsheng;

  @NonNull
  public final CheckBox tvLijianchuji;

  @NonNull
  public final CheckBox tvQibian;

  @NonNull
  public final CheckBox tvQuanjingcaopan;

  @NonNull
  public final CheckBox tvUnionSword;

  @NonNull
  public final CheckBox tvZhuliguaidian;

  /**
   * Private so that only bind creates instances, which guarantees each argument came from a
   * successful lookup; the parameter order here must match the argument order in bind's
   * constructor call.
   */
  private LayoutRobotIndicatorListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBee, @NonNull ImageView imageHuanying,
      @NonNull ImageView imageJingpotian, @NonNull ImageView imagePiaoyi,
      @NonNull ImageView imageTiepi, @NonNull ImageView imageUnionSword,
      @NonNull ConstraintLayout indicatorBee, @NonNull ConstraintLayout indicatorHuanying,
      @NonNull ConstraintLayout indicatorJingpotian, @NonNull ConstraintLayout indicatorPiaoyi,
      @NonNull ConstraintLayout indicatorTiepi,
      @NonNull ConstraintLayout indicatorUnionSwordContainer, @NonNull CheckBox tvAiKline,
      @NonNull CheckBox tvAiTopBottom, @NonNull CheckBox tvAiTrading, @NonNull CheckBox tvAiVolEnergy,
      @NonNull CheckBox tvCaishengman, @NonNull CheckBox tvFengshenqixian,
      @NonNull CheckBox tvHuangjinboduan, @NonNull CheckBox tvKuaiqiangdian,
      @NonNull CheckBox tvKuaishangsheng, @NonNull CheckBox tvLijianchuji, @NonNull CheckBox tvQibian,
      @NonNull CheckBox tvQuanjingcaopan, @NonNull CheckBox tvUnionSword,
      @NonNull CheckBox tvZhuliguaidian) {
    this.rootView = rootView;
    this.imageBee = imageBee;
    this.imageHuanying = imageHuanying;
    this.imageJingpotian = imageJingpotian;
    this.imagePiaoyi = imagePiaoyi;
    this.imageTiepi = imageTiepi;
    this.imageUnionSword = imageUnionSword;
    this.indicatorBee = indicatorBee;
    this.indicatorHuanying = indicatorHuanying;
    this.indicatorJingpotian = indicatorJingpotian;
    this.indicatorPiaoyi = indicatorPiaoyi;
    this.indicatorTiepi = indicatorTiepi;
    this.indicatorUnionSwordContainer = indicatorUnionSwordContainer;
    this.tvAiKline = tvAiKline;
    this.tvAiTopBottom = tvAiTopBottom;
    this.tvAiTrading = tvAiTrading;
    this.tvAiVolEnergy = tvAiVolEnergy;
    this.tvCaishengman = tvCaishengman;
    this.tvFengshenqixian = tvFengshenqixian;
    this.tvHuangjinboduan = tvHuangjinboduan;
    this.tvKuaiqiangdian = tvKuaiqiangdian;
    this.tvKuaishangsheng = tvKuaishangsheng;
    this.tvLijianchuji = tvLijianchuji;
    this.tvQibian = tvQibian;
    this.tvQuanjingcaopan = tvQuanjingcaopan;
    this.tvUnionSword = tvUnionSword;
    this.tvZhuliguaidian = tvZhuliguaidian;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call, and this is the view to place in a window or
    // parent when inflation did not attach it.
    return rootView;
  }

  @NonNull
  public static LayoutRobotIndicatorListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent from which to build layout params for the
    // root, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRobotIndicatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while
    // leaving the actual attach to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_robot_indicator_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and detached paths go through the same lookup checks.
    return bind(root);
  }

  @NonNull
  public static LayoutRobotIndicatorListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.image_bee;
      ImageView imageBee = ViewBindings.findChildViewById(rootView, id);
      if (imageBee == null) {
        break missingId;
      }

      id = R.id.image_huanying;
      ImageView imageHuanying = ViewBindings.findChildViewById(rootView, id);
      if (imageHuanying == null) {
        break missingId;
      }

      id = R.id.image_jingpotian;
      ImageView imageJingpotian = ViewBindings.findChildViewById(rootView, id);
      if (imageJingpotian == null) {
        break missingId;
      }

      id = R.id.image_piaoyi;
      ImageView imagePiaoyi = ViewBindings.findChildViewById(rootView, id);
      if (imagePiaoyi == null) {
        break missingId;
      }

      id = R.id.image_tiepi;
      ImageView imageTiepi = ViewBindings.findChildViewById(rootView, id);
      if (imageTiepi == null) {
        break missingId;
      }

      id = R.id.image_union_sword;
      ImageView imageUnionSword = ViewBindings.findChildViewById(rootView, id);
      if (imageUnionSword == null) {
        break missingId;
      }

      id = R.id.indicator_bee;
      ConstraintLayout indicatorBee = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBee == null) {
        break missingId;
      }

      id = R.id.indicator_huanying;
      ConstraintLayout indicatorHuanying = ViewBindings.findChildViewById(rootView, id);
      if (indicatorHuanying == null) {
        break missingId;
      }

      id = R.id.indicator_jingpotian;
      ConstraintLayout indicatorJingpotian = ViewBindings.findChildViewById(rootView, id);
      if (indicatorJingpotian == null) {
        break missingId;
      }

      id = R.id.indicator_piaoyi;
      ConstraintLayout indicatorPiaoyi = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPiaoyi == null) {
        break missingId;
      }

      id = R.id.indicator_tiepi;
      ConstraintLayout indicatorTiepi = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTiepi == null) {
        break missingId;
      }

      id = R.id.indicator_union_sword_container;
      ConstraintLayout indicatorUnionSwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorUnionSwordContainer == null) {
        break missingId;
      }

      id = R.id.tv_ai_kline;
      CheckBox tvAiKline = ViewBindings.findChildViewById(rootView, id);
      if (tvAiKline == null) {
        break missingId;
      }

      id = R.id.tv_ai_top_bottom;
      CheckBox tvAiTopBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTopBottom == null) {
        break missingId;
      }

      id = R.id.tv_ai_trading;
      CheckBox tvAiTrading = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTrading == null) {
        break missingId;
      }

      id = R.id.tv_ai_vol_energy;
      CheckBox tvAiVolEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvAiVolEnergy == null) {
        break missingId;
      }

      id = R.id.tv_caishengman;
      CheckBox tvCaishengman = ViewBindings.findChildViewById(rootView, id);
      if (tvCaishengman == null) {
        break missingId;
      }

      id = R.id.tv_fengshenqixian;
      CheckBox tvFengshenqixian = ViewBindings.findChildViewById(rootView, id);
      if (tvFengshenqixian == null) {
        break missingId;
      }

      id = R.id.tv_huangjinboduan;
      CheckBox tvHuangjinboduan = ViewBindings.findChildViewById(rootView, id);
      if (tvHuangjinboduan == null) {
        break missingId;
      }

      id = R.id.tv_kuaiqiangdian;
      CheckBox tvKuaiqiangdian = ViewBindings.findChildViewById(rootView, id);
      if (tvKuaiqiangdian == null) {
        break missingId;
      }

      id = R.id.tv_kuaishangsheng;
      CheckBox tvKuaishangsheng = ViewBindings.findChildViewById(rootView, id);
      if (tvKuaishangsheng == null) {
        break missingId;
      }

      id = R.id.tv_lijianchuji;
      CheckBox tvLijianchuji = ViewBindings.findChildViewById(rootView, id);
      if (tvLijianchuji == null) {
        break missingId;
      }

      id = R.id.tv_qibian;
      CheckBox tvQibian = ViewBindings.findChildViewById(rootView, id);
      if (tvQibian == null) {
        break missingId;
      }

      id = R.id.tv_quanjingcaopan;
      CheckBox tvQuanjingcaopan = ViewBindings.findChildViewById(rootView, id);
      if (tvQuanjingcaopan == null) {
        break missingId;
      }

      id = R.id.tv_union_sword;
      CheckBox tvUnionSword = ViewBindings.findChildViewById(rootView, id);
      if (tvUnionSword == null) {
        break missingId;
      }

      id = R.id.tv_zhuliguaidian;
      CheckBox tvZhuliguaidian = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuliguaidian == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded.
      return new LayoutRobotIndicatorListBinding((LinearLayout) rootView, imageBee, imageHuanying,
          imageJingpotian, imagePiaoyi, imageTiepi, imageUnionSword, indicatorBee,
          indicatorHuanying, indicatorJingpotian, indicatorPiaoyi, indicatorTiepi,
          indicatorUnionSwordContainer, tvAiKline, tvAiTopBottom, tvAiTrading, tvAiVolEnergy,
          tvCaishengman, tvFengshenqixian, tvHuangjinboduan, tvKuaiqiangdian, tvKuaishangsheng,
          tvLijianchuji, tvQibian, tvQuanjingcaopan, tvUnionSword, tvZhuliguaidian);
    }
    // getResourceName yields the full package:type/entry form of the id that broke out of the
    // block, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no catch; a mismatch between the layout and this
    // binding surfaces at the bind call, before any field is touched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
