/*
 * Looks up the views of the dialog_chose_intelligent_robot layout once and holds them as typed,
 * non-null fields, so callers need no repeated findViewById calls. Callers either inflate the
 * layout through one of the inflate overloads, which end in bind, or pass an already inflated root
 * straight to bind. bind checks every required id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so a binding object only exists with
 * all of its fields set. The root must be a LinearLayout, and the ai-institutions container is
 * exposed as a nested LayoutAiInstitutionsBinding rather than a raw view.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;

/**
 * Instances are built only by bind, through the private constructor, and every field is final, so
 * a binding keeps pointing at the same view objects for its whole life.
 */
public final class DialogChoseIntelligentRobotBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is typed as LinearLayout because bind casts the
   * root to that class before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiInstitutionsTab;

  @NonNull
  public final ConstraintLayout aiJigouTanceqiContainer;

  @NonNull
  public final TextView aiMechanismDetectionArtifactShop;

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
   * Holds the nested binding built from the view with id layout_ai_institutions_container, so the
   * views inside that include are reached through this object, not through fields of this class.
   */
  @NonNull
  public final LayoutAiInstitutionsBinding layoutAiInstitutionsContainer;

  /**
   * In this layout robot_indicator_list is a plain ConstraintLayout, unlike the other dialog
   * bindings that wrap the same id in a LayoutRobotIndicatorListBinding, so code shared between
   * these dialogs cannot treat the field the same way.
   */
  @NonNull
  public final ConstraintLayout robotIndicatorList;

  @NonNull
  public final TextView robotTab;

  @NonNull
  public final LinearLayout templateContainer;

  @NonNull
  public final RecyclerView templateSelectedRv;

  @NonNull
  public final TextView templateTab;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * First of fourteen CheckBox fields; their checked state lives in the views themselves, so
   * reading it through these fields reflects the current UI, and nothing in this class stores or
   * restores it.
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
   * Stores each looked-up view as given and checks nothing, because bind has already rejected
   * nulls. The argument list in bind must match this parameter order exactly, since many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private DialogChoseIntelligentRobotBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aiInstitutionsTab, @NonNull ConstraintLayout aiJigouTanceqiContainer,
      @NonNull TextView aiMechanismDetectionArtifactShop, @NonNull ImageView imageBee,
      @NonNull ImageView imageHuanying, @NonNull ImageView imageJingpotian,
      @NonNull ImageView imagePiaoyi, @NonNull ImageView imageTiepi,
      @NonNull ImageView imageUnionSword, @NonNull ConstraintLayout indicatorBee,
      @NonNull ConstraintLayout indicatorHuanying, @NonNull ConstraintLayout indicatorJingpotian,
      @NonNull ConstraintLayout indicatorPiaoyi, @NonNull ConstraintLayout indicatorTiepi,
      @NonNull ConstraintLayout indicatorUnionSwordContainer,
      @NonNull LayoutAiInstitutionsBinding layoutAiInstitutionsContainer,
      @NonNull ConstraintLayout robotIndicatorList, @NonNull TextView robotTab,
      @NonNull LinearLayout templateContainer, @NonNull RecyclerView templateSelectedRv,
      @NonNull TextView templateTab, @NonNull LinearLayout titleContainer,
      @NonNull CheckBox tvAiKline, @NonNull CheckBox tvAiTopBottom, @NonNull CheckBox tvAiTrading,
      @NonNull CheckBox tvAiVolEnergy, @NonNull CheckBox tvCaishengman,
      @NonNull CheckBox tvFengshenqixian, @NonNull CheckBox tvHuangjinboduan,
      @NonNull CheckBox tvKuaiqiangdian, @NonNull CheckBox tvKuaishangsheng,
      @NonNull CheckBox tvLijianchuji, @NonNull CheckBox tvQibian, @NonNull CheckBox tvQuanjingcaopan,
      @NonNull CheckBox tvUnionSword, @NonNull CheckBox tvZhuliguaidian) {
    this.rootView = rootView;
    this.aiInstitutionsTab = aiInstitutionsTab;
    this.aiJigouTanceqiContainer = aiJigouTanceqiContainer;
    this.aiMechanismDetectionArtifactShop = aiMechanismDetectionArtifactShop;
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
    this.layoutAiInstitutionsContainer = layoutAiInstitutionsContainer;
    this.robotIndicatorList = robotIndicatorList;
    this.robotTab = robotTab;
    this.templateContainer = templateContainer;
    this.templateSelectedRv = templateSelectedRv;
    this.templateTab = templateTab;
    this.titleContainer = titleContainer;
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
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params on the root tag are not resolved against any
   * container, and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static DialogChoseIntelligentRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent only as a source for layout params and always passes false to the inflater,
   * then adds the view itself when attachToParent is true; a true flag with a null parent ends in
   * a NullPointerException from addView.
   */
  @NonNull
  public static DialogChoseIntelligentRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chose_intelligent_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws only after the view has already been
    // attached to the parent.
    return bind(root);
  }

  /**
   * Looks up every required child under rootView, in the same order as the fields, and builds the
   * binding only if all of them are found; otherwise it throws rather than return a partly filled
   * object.
   */
  @NonNull
  public static DialogChoseIntelligentRobotBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is then reported.
    int id;
    // Reaching the return at the end of this labelled block is the only way out of the method
    // without an exception; any break falls through to the error path below it.
    missingId: {
      // id is set before every lookup, not after, because a break reports whatever id holds at
      // that moment; assigning it late would name the previous view, which was found.
      id = R.id.ai_institutions_tab;
      // findChildViewById returns null when no view with this id sits under rootView. Its generic
      // result is cast by this typed assignment, so a view of another class under the same id
      // fails here with ClassCastException rather than with the missing-view message.
      TextView aiInstitutionsTab = ViewBindings.findChildViewById(rootView, id);
      if (aiInstitutionsTab == null) {
        break missingId;
      }

      id = R.id.ai_jigou_tanceqi_container;
      ConstraintLayout aiJigouTanceqiContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiJigouTanceqiContainer == null) {
        break missingId;
      }

      id = R.id.ai_mechanism_detection_artifact_shop;
      TextView aiMechanismDetectionArtifactShop = ViewBindings.findChildViewById(rootView, id);
      if (aiMechanismDetectionArtifactShop == null) {
        break missingId;
      }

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

      id = R.id.layout_ai_institutions_container;
      // Fetched as a plain View because it is only handed on to LayoutAiInstitutionsBinding.bind,
      // which builds the nested binding from it.
      View layoutAiInstitutionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiInstitutionsContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises surfaces
      // ahead of a view missing later in this list.
      LayoutAiInstitutionsBinding binding_layoutAiInstitutionsContainer = LayoutAiInstitutionsBinding.bind(layoutAiInstitutionsContainer);

      id = R.id.robot_indicator_list;
      ConstraintLayout robotIndicatorList = ViewBindings.findChildViewById(rootView, id);
      if (robotIndicatorList == null) {
        break missingId;
      }

      id = R.id.robot_tab;
      TextView robotTab = ViewBindings.findChildViewById(rootView, id);
      if (robotTab == null) {
        break missingId;
      }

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

      id = R.id.template_tab;
      TextView templateTab = ViewBindings.findChildViewById(rootView, id);
      if (templateTab == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The checkbox lookups follow the same pattern. If tv_qibian were missing while every
      // earlier id resolved, the break leaves id equal to R.id.tv_qibian, and the message ends
      // with that resource's name in the form package:id/tv_qibian.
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

      // The cast to LinearLayout happens only after all lookups succeed, so a root of another
      // class passes every check and then fails here with ClassCastException.
      return new DialogChoseIntelligentRobotBinding((LinearLayout) rootView, aiInstitutionsTab,
          aiJigouTanceqiContainer, aiMechanismDetectionArtifactShop, imageBee, imageHuanying,
          imageJingpotian, imagePiaoyi, imageTiepi, imageUnionSword, indicatorBee,
          indicatorHuanying, indicatorJingpotian, indicatorPiaoyi, indicatorTiepi,
          indicatorUnionSwordContainer, binding_layoutAiInstitutionsContainer, robotIndicatorList,
          robotTab, templateContainer, templateSelectedRv, templateTab, titleContainer, tvAiKline,
          tvAiTopBottom, tvAiTrading, tvAiVolEnergy, tvCaishengman, tvFengshenqixian,
          tvHuangjinboduan, tvKuaiqiangdian, tvKuaishangsheng, tvLijianchuji, tvQibian,
          tvQuanjingcaopan, tvUnionSword, tvZhuliguaidian);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries only the first missing id; later ids are never checked, so adding one
    // missing view can reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
