/*
 * Presents a bottom sheet with three tabs (robot indicators, AI institution indicators and
 * templates) from which the user picks what to show. newInstance packs the currently selected
 * indicator ids into the arguments. onCreateView reads them back, pre-checks the matching boxes,
 * attaches the handlers and shows the robot tab. Each toggle or group image first asks
 * IndicatorStateControlUtil for a permission state; only when it is "1" does it pass the id to a
 * caller-supplied listener and dismiss, otherwise it shows a no-permission toast, and a toggled
 * box is also reverted. The listeners must be set through setIAiInstitutionsChoiceListener before
 * the user taps anything, and a restored sheet whose robot listener is unset closes itself in
 * onCreate.
 */
package com.dradetro.hwquoteinterface.stock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.network.model.BaseResponse;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.databinding.DialogChoseIntelligentRobotBinding;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.network.model.RobotOpenEntity;
import com.dradetro.hwquoteinterface.stock.adapter.TemplateChoiceAdapter;
import com.dradetro.hwquoteinterface.stock.model.HunterTemplateId;
import com.dradetro.hwquoteinterface.stock.model.TemplateTypeBean;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.modal.MarketType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * desc: AI功能选择
 */
public class ChoseIntelligentDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * The host activity, captured in onCreate; the robot handlers use it for toasts and strings,
     * and it is set before they exist because onCreate runs before onCreateView attaches them.
     */
    Context mContext;
    /**
     * View binding inflated in onCreateView; every init and tab method reads its views from here,
     * so they may only run after inflation.
     */
    DialogChoseIntelligentRobotBinding mDialogChoseRobotHunterTemplateBinding;
    /**
     * Receives AI institution choices (ids 174 to 177) and the shop notice; the AI box handlers
     * call it directly, so it must be set before those boxes can be toggled.
     */
    IAiInstitutionsChoiceListener mIAiInstitutionsChoiceListener;
    /**
     * Receives robot indicator choices; a sheet recreated after a configuration change starts with
     * this null, which is the case onCreate detects to close itself.
     */
    ChoseRobotHunterTemplateDialog.IRobotIndicatorChoiceListener mIRobotIndicatorChoiceListener;
    /**
     * Receives the picked template id and name; the template click handler ignores taps while this
     * is null.
     */
    ChoseRobotHunterTemplateDialog.ITemplateChoiceListener mTemplateChoiceListener;
    /**
     * Adapter over templateTypeBeanList; the click handler indexes that list by the adapter
     * position.
     */
    TemplateChoiceAdapter templateChoiceAdapter;
    List<TemplateTypeBean> templateTypeBeanList = new ArrayList<>();
    /**
     * Built from the "select_indicator" argument; stays null when there are no arguments or no
     * such key, and every pre-check guards on that.
     */
    Set<Integer> mSelectIndicator;// 当前选中的指标id


    /**
     * Copies the set into an ArrayList because a Bundle stores integer lists, not sets; the set
     * must not be null, since ArrayList's copy constructor throws on null. Order is not kept,
     * which does no harm because onCreateView reads the ids back into a HashSet, so {120, 47}
     * arrives as a set with the same two ids.
     */
    public static ChoseIntelligentDialog newInstance(Set<Integer> selectIndicator) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("select_indicator", new ArrayList<>(selectIndicator));
        ChoseIntelligentDialog fragment = new ChoseIntelligentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the bottom-sheet
        // theme to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        mContext = getActivity();
        // A sheet restored after a rotation has lost its listeners, so it closes instead of
        // crashing on a tap.
        if (savedInstanceState != null && mIRobotIndicatorChoiceListener == null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Sizes the sheet once the dialog exists: its container height is fixed at three fifths of the
     * screen, and after layout the peek height becomes the content's measured height, so the sheet
     * opens showing its content instead of a collapsed strip.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            // Multiplying before dividing avoids integer truncation; a 2400-pixel screen gives
            // 2400 * 3 / 5 = 1440 pixels.
            bottomSheet.getLayoutParams().height = PhoneInfo.getPhoneHeight(getContext()) * 3 / 5;
        }
        View view = this.getView();
        if (null != view) {
            // Posted because the measured height is still zero before the first layout pass; the
            // runnable runs after it, when the parent's CoordinatorLayout params carry the
            // BottomSheetBehavior.
            view.post(() -> {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setPeekHeight(view.getMeasuredHeight());
            });
        }
        // Resize mode makes the window shrink when a soft keyboard opens rather than letting the
        // keyboard cover the sheet.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Selected tab: 0 robot, 1 AI institution, 2 template. It starts at 0, so the sheet opens on
     * the robot tab; any other value matches no branch in handleDisplayLayoutsHidden and leaves
     * the views as they are.
     */
    private int mSelectTabType = 0;// 0 机器人 1 AI机构 2 Template模板


    /**
     * Order matters: the selected ids are parsed before the robot and AI views are initialised,
     * because both pre-check boxes from mSelectIndicator. The tab styling runs last so the default
     * tab is applied to fully built views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDialogChoseRobotHunterTemplateBinding = DialogChoseIntelligentRobotBinding.inflate(inflater, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields null, which leaves mSelectIndicator null, so no box is
            // pre-checked.
            ArrayList<Integer> integerArrayList = arguments.getIntegerArrayList("select_indicator");
            if (integerArrayList != null) {
                mSelectIndicator = new HashSet<>(integerArrayList);
            }
        }
        initTemplateView();
        initRobotView();
        initAiInstitutionsView();
        handleDisplayLayoutsHidden();
        return mDialogChoseRobotHunterTemplateBinding.getRoot();
    }

    /**
     * Shows the one content container that belongs to mSelectTabType and hides the other two, then
     * sets that tab's label bold in the darker skin colour and the other labels regular in the
     * lighter one. Colours are fetched from SkinResources on each call, so a skin change shows up
     * the next time a tab is chosen. For example, tapping the template tab sets the type to 2,
     * which shows templateContainer and bolds templateTab.
     */
    private void handleDisplayLayoutsHidden() {

        if (mSelectTabType == 0) {
            // Robot
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.setVisibility(View.VISIBLE);
            mDialogChoseRobotHunterTemplateBinding.aiJigouTanceqiContainer.setVisibility(View.GONE);
            mDialogChoseRobotHunterTemplateBinding.templateContainer.setVisibility(View.GONE);
            mDialogChoseRobotHunterTemplateBinding.robotTab.setTextColor(
                    SkinResources.getInstance().getColor(R.color.hw_color_33));
            mDialogChoseRobotHunterTemplateBinding.robotTab.setTypeface(Typeface.DEFAULT_BOLD);

            mDialogChoseRobotHunterTemplateBinding.aiInstitutionsTab.setTextColor(
                    SkinResources.getInstance().getColor(R.color.hw_color_8E));

            mDialogChoseRobotHunterTemplateBinding.aiInstitutionsTab.setTypeface(Typeface.DEFAULT);

            mDialogChoseRobotHunterTemplateBinding.templateTab.setTextColor(
                    SkinResources.getInstance().getColor(R.color.hw_color_8E));

            mDialogChoseRobotHunterTemplateBinding.templateTab.setTypeface(Typeface.DEFAULT);

        } else if (mSelectTabType == 1) {
            // AI机构、探测器
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.setVisibility(View.GONE);
            // Only the AI institution container is visible in this tab; the robot list and the
            // template container are hidden.
            mDialogChoseRobotHunterTemplateBinding.aiJigouTanceqiContainer.setVisibility(View.VISIBLE);
            mDialogChoseRobotHunterTemplateBinding.templateContainer.setVisibility(View.GONE);

            mDialogChoseRobotHunterTemplateBinding.robotTab.setTextColor(
                    SkinResources.getInstance().getColor(R.color.hw_color_8E));

            mDialogChoseRobotHunterTemplateBinding.robotTab.setTypeface(Typeface.DEFAULT);

            mDialogChoseRobotHunterTemplateBinding.aiInstitutionsTab.setTextColor(
                    SkinResources.getInstance().getColor(R.color.hw_color_33));

            mDialogChoseRobotHunterTemplateBinding.aiInstitutionsTab.setTypeface(Typeface.DEFAULT_BOLD);


            mDialogChoseRobotHunterTemplateBinding.templateTab.setTextColor(
                    SkinResources.getInstance().getColor(R.color.hw_color_8E));

            mDialogChoseRobotHunterTemplateBinding.templateTab.setTypeface(Typeface.DEFAULT);
        } else if (mSelectTabType == 2) {
            // Template
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.setVisibility(View.GONE);
            mDialogChoseRobotHunterTemplateBinding.aiJigouTanceqiContainer.setVisibility(View.GONE);
            // Only the template container is visible in this tab.
            mDialogChoseRobotHunterTemplateBinding.templateContainer.setVisibility(View.VISIBLE);

            mDialogChoseRobotHunterTemplateBinding.robotTab.setTextColor(
                    SkinResources.getInstance().getColor(R.color.hw_color_8E));

            mDialogChoseRobotHunterTemplateBinding.robotTab.setTypeface(Typeface.DEFAULT);

            mDialogChoseRobotHunterTemplateBinding.aiInstitutionsTab.setTextColor(
                    SkinResources.getInstance().getColor(R.color.hw_color_8E));

            mDialogChoseRobotHunterTemplateBinding.aiInstitutionsTab.setTypeface(Typeface.DEFAULT);


            mDialogChoseRobotHunterTemplateBinding.templateTab.setTextColor(
                    SkinResources.getInstance().getColor(R.color.hw_color_33));

            mDialogChoseRobotHunterTemplateBinding.templateTab.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }


    /**
     * Besides wiring the four AI institution boxes, this registers the fragment as click listener
     * for the three tabs and the shop entry, which onClick then tells apart by view id.
     */
    private void initAiInstitutionsView() {
        mDialogChoseRobotHunterTemplateBinding.templateTab.setOnClickListener(this);
        mDialogChoseRobotHunterTemplateBinding.robotTab.setOnClickListener(this);
        mDialogChoseRobotHunterTemplateBinding.aiInstitutionsTab.setOnClickListener(this);
        mDialogChoseRobotHunterTemplateBinding.aiMechanismDetectionArtifactShop.setOnClickListener(this);
        // Boxes are pre-checked before their listeners are attached, so restoring the saved
        // selection fires no callback and does not dismiss the sheet.
        if (mSelectIndicator != null && mSelectIndicator.contains(174)) {
            mDialogChoseRobotHunterTemplateBinding.layoutAiInstitutionsContainer.aiAgencyKLine.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(175)) {
            mDialogChoseRobotHunterTemplateBinding.layoutAiInstitutionsContainer.aiAgenciesAttack.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(176)) {
            mDialogChoseRobotHunterTemplateBinding.layoutAiInstitutionsContainer.aiInstitutionalFunding.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(177)) {
            mDialogChoseRobotHunterTemplateBinding.layoutAiInstitutionsContainer.aiAgencyActivity.setChecked(true);
        }
        // Shape shared by all four AI boxes: look up the indicator, read its permission state by
        // the annotation's hwid, then either revert the box with a toast or pass the id and the
        // new state on and dismiss.
        mDialogChoseRobotHunterTemplateBinding.layoutAiInstitutionsContainer.aiAgencyKLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // If the indicator or its annotation is not registered, the handler returns
                // without notifying and without reverting, so the box keeps the state the tap gave
                // it.
                if (StockIndicator.get(174) == null) {
                    return;
                }
                if (StockIndicator.get(174).getIndicatorAnnotation() == null) {
                    return;
                }
                // Unlike the robot handlers, the permission key here comes from the indicator's
                // own annotation rather than a fixed string.
                String auth = IndicatorStateControlUtil.getState(getContext(), StockIndicator.get(174).getIndicatorAnnotation().hwid());
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    // Reverting changes the checked state, so this listener runs once more with
                    // isChecked false and, still lacking permission, takes this branch again; that
                    // inner setChecked(false) changes nothing and so triggers no further call.
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(getContext(),
                            getContext().getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // isChecked is passed through, so unticking a pre-checked box sends false and
                    // lets the caller remove that indicator.
                    mIAiInstitutionsChoiceListener.choiceIndicator(174, isChecked);
                    dismiss();
                }
            }
        });
        // Same flow as the box above, for indicator id 175.
        mDialogChoseRobotHunterTemplateBinding.layoutAiInstitutionsContainer.aiAgenciesAttack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (StockIndicator.get(175) == null) {
                    return;
                }
                if (StockIndicator.get(175).getIndicatorAnnotation() == null) {
                    return;
                }
                String auth = IndicatorStateControlUtil.getState(getContext(), StockIndicator.get(175).getIndicatorAnnotation().hwid());
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(getContext(),
                            getContext().getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIAiInstitutionsChoiceListener.choiceIndicator(175, isChecked);
                    dismiss();
                }
            }
        });
        // Same flow, for indicator id 176.
        mDialogChoseRobotHunterTemplateBinding.layoutAiInstitutionsContainer.aiInstitutionalFunding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (StockIndicator.get(176) == null) {
                    return;
                }
                if (StockIndicator.get(176).getIndicatorAnnotation() == null) {
                    return;
                }
                String auth = IndicatorStateControlUtil.getState(getContext(), StockIndicator.get(176).getIndicatorAnnotation().hwid());
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(getContext(),
                            getContext().getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIAiInstitutionsChoiceListener.choiceIndicator(176, isChecked);
                    dismiss();
                }
            }
        });
        // Same flow, for indicator id 177.
        mDialogChoseRobotHunterTemplateBinding.layoutAiInstitutionsContainer.aiAgencyActivity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (StockIndicator.get(177) == null) {
                    return;
                }
                if (StockIndicator.get(177).getIndicatorAnnotation() == null) {
                    return;
                }
                String auth = IndicatorStateControlUtil.getState(getContext(), StockIndicator.get(177).getIndicatorAnnotation().hwid());
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(getContext(),
                            getContext().getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIAiInstitutionsChoiceListener.choiceIndicator(177, isChecked);
                    dismiss();
                }
            }
        });
    }

    /**
     * Builds one unchecked, clickable row per template, shows the rows in a vertical list, and
     * treats a tap on a row's text as a single choice that is reported and closes the sheet.
     */
    private void initTemplateView() {
        // init runs first because the id and name arrays read below come from HunterTemplateId;
        // TemplateNames is indexed by the same x, so it needs at least as many entries as
        // TemplateIDs.
        HunterTemplateId.init(getContext());
        for (int x = 0; x < HunterTemplateId.TemplateIDs.length; x++) {
            templateTypeBeanList.add(new TemplateTypeBean(HunterTemplateId.TemplateNames[x],
                    HunterTemplateId.TemplateIDs[x], false, true));
        }
        // The adapter is given templateTypeBeanList itself, which is why the click handler can
        // read the bean at a position from that list.
        templateChoiceAdapter = new TemplateChoiceAdapter(templateTypeBeanList);
        mDialogChoseRobotHunterTemplateBinding.templateSelectedRv.setAdapter(templateChoiceAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDialogChoseRobotHunterTemplateBinding.templateSelectedRv.setLayoutManager(linearLayoutManager);
        // Only taps on each row's text view reach the child click listener below; taps elsewhere
        // in a row are not handled.
        templateChoiceAdapter.addChildClickViewIds(R.id.template_type_item_text);
        templateChoiceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // With no template listener set, the tap is ignored entirely and no row changes
                // state.
                if (mTemplateChoiceListener != null) {
                    TemplateTypeBean template = templateTypeBeanList.get(position);
                    // Tapping the template that is already selected does nothing, avoiding a
                    // repeated callback and dismissal.
                    if (template.isChecked()) {
                        return;
                    }
                    if (template.isClickable()) {
                        // Clearing every row before checking the tapped one keeps at most one
                        // template checked.
                        for (TemplateTypeBean templateChoiceBean : templateChoiceAdapter.getData()) {
                            templateChoiceBean.setChecked(false);
                        }
                        template.setChecked(true);
                        // The listener gets the template's id together with its display name,
                        // taken from the parallel arrays at build time.
                        mTemplateChoiceListener.choiceTemplate(template.getTemplateId(), template.getName());
                        // Rebinds every row, since any of them may have been unchecked by the loop
                        // above.
                        templateChoiceAdapter.notifyDataSetChanged();
                        dismiss();
                    } else {
                        // A row that is not clickable shows the same no-permission message as the
                        // indicators, but through a plain Toast.
                        Toast.makeText(getContext(), mContext.getString(R.string.hwquote_no_robot_permission), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Pre-checks the robot boxes from mSelectIndicator, greys the labels whose permission state is
     * not "1", and attaches the per-box and per-group handlers. Boxes that share a permission key
     * form a group: "99" covers 115 and 46, "123" covers 116 and 118, "124" covers 117 and 119,
     * "100" covers 122, 121, 120, 123 and 47, "87" covers 182 and 181, and "157" covers 183.
     */
    private void initRobotView() {
        // As in the AI tab, boxes are checked before any listener exists, so the restored ticks
        // trigger no callbacks.
        if (mSelectIndicator != null && mSelectIndicator.contains(123)) { // 超级交易
            mDialogChoseRobotHunterTemplateBinding.tvAiTrading.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(121)) { // 超级放量
            mDialogChoseRobotHunterTemplateBinding.tvAiVolEnergy.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(122)) { // 超级KX
            mDialogChoseRobotHunterTemplateBinding.tvAiKline.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(120)) { // 超级顶底
            mDialogChoseRobotHunterTemplateBinding.tvAiTopBottom.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(47)) { // 黄金波段
            mDialogChoseRobotHunterTemplateBinding.tvHuangjinboduan.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(115)) {
            mDialogChoseRobotHunterTemplateBinding.tvKuaiqiangdian.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(46)) {
            mDialogChoseRobotHunterTemplateBinding.tvZhuliguaidian.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(116)) { //快上升
            mDialogChoseRobotHunterTemplateBinding.tvKuaishangsheng.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(118)) {
            mDialogChoseRobotHunterTemplateBinding.tvCaishengman.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(117)) { //奇变
            mDialogChoseRobotHunterTemplateBinding.tvQibian.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(119)) {
            mDialogChoseRobotHunterTemplateBinding.tvQuanjingcaopan.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(182)) {
            mDialogChoseRobotHunterTemplateBinding.tvFengshenqixian.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(181)) {
            mDialogChoseRobotHunterTemplateBinding.tvLijianchuji.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(183)) {
            mDialogChoseRobotHunterTemplateBinding.tvUnionSword.setChecked(true);
        }

        // 无权限的指标名变灰
        if (!IndicatorStateControlUtil.getState(getContext(), "99").equals("1")) {
            // Greying only changes the text colour; the box stays enabled, and permission is
            // checked again when it is toggled.
            mDialogChoseRobotHunterTemplateBinding.tvKuaiqiangdian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.tvZhuliguaidian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }

        if (!IndicatorStateControlUtil.getState(getContext(), "123").equals("1")) {
            mDialogChoseRobotHunterTemplateBinding.tvKuaishangsheng.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.tvCaishengman.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }

        if (!IndicatorStateControlUtil.getState(getContext(), "124").equals("1")) {
            mDialogChoseRobotHunterTemplateBinding.tvQibian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.tvQuanjingcaopan.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }

        // The five ids behind key "100" share one permission, so all five labels grey together.
        if (!IndicatorStateControlUtil.getState(getContext(), "100").equals("1")) {// KX 、放量、顶底、超级交易、黄金波段 置灰
            mDialogChoseRobotHunterTemplateBinding.tvAiKline.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.tvAiVolEnergy.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.tvAiTopBottom.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.tvAiTrading.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.tvHuangjinboduan.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }

        // Key "87" greys both of its labels together.
        if (!IndicatorStateControlUtil.getState(getContext(), "87").equals("1")) {
            mDialogChoseRobotHunterTemplateBinding.tvFengshenqixian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.tvLijianchuji.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }

        // Key "157" has a single label.
        if (!IndicatorStateControlUtil.getState(getContext(), "157").equals("1")) {
            mDialogChoseRobotHunterTemplateBinding.tvUnionSword.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }

        // Each robot box repeats one shape: its group's permission state must be "1" for the id
        // and the new checked state to reach mIRobotIndicatorChoiceListener, after which the sheet
        // closes; otherwise the box is reverted and a toast shown.
        mDialogChoseRobotHunterTemplateBinding.tvKuaiqiangdian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "99");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // The reported id is the indicator id, not the permission key: this box is
                    // checked against "99" but reports 115.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(115, isChecked);
                    dismiss();
                }
            }
        });

        mDialogChoseRobotHunterTemplateBinding.tvZhuliguaidian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "99");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Same key "99" as the box above; reports id 46.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(46, isChecked);
                    dismiss();
                }
            }
        });
        mDialogChoseRobotHunterTemplateBinding.tvKuaishangsheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "123");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "123"; reports id 116.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(116, isChecked);
                    dismiss();
                }
            }
        });
        mDialogChoseRobotHunterTemplateBinding.tvCaishengman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "123");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "123"; reports id 118.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(118, isChecked);
                    dismiss();
                }
            }
        });
        mDialogChoseRobotHunterTemplateBinding.tvQibian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "124");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "124"; reports id 117.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(117, isChecked);
                    dismiss();
                }
            }
        });
        mDialogChoseRobotHunterTemplateBinding.tvQuanjingcaopan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "124");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "124"; reports id 119.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(119, isChecked);
                    dismiss();
                }
            }
        });

        mDialogChoseRobotHunterTemplateBinding.tvAiKline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "100");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "100"; reports id 122.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(122, isChecked);
                    dismiss();
                }
            }
        });
        mDialogChoseRobotHunterTemplateBinding.tvAiTrading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "100");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "100"; reports id 123.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(123, isChecked);
                    dismiss();
                }
            }
        });
        mDialogChoseRobotHunterTemplateBinding.tvAiTopBottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "100");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "100"; reports id 120.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(120, isChecked);
                    dismiss();
                }
            }
        });
        mDialogChoseRobotHunterTemplateBinding.tvAiVolEnergy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "100");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "100"; reports id 121.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(121, isChecked);
                    dismiss();
                }
            }
        });
        mDialogChoseRobotHunterTemplateBinding.tvHuangjinboduan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "100");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "100"; reports id 47.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(47, isChecked);
                    dismiss();
                }
            }
        });

        mDialogChoseRobotHunterTemplateBinding.tvFengshenqixian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "87");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "87"; reports id 182.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(182, isChecked);
                    dismiss();
                }
            }
        });
        mDialogChoseRobotHunterTemplateBinding.tvLijianchuji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "87");
                if (!auth.equals("1")) {// 权限不足
                    CompoundButton compoundButton = buttonView;
                    compoundButton.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Key "87"; reports id 181.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(181, isChecked);
                    dismiss();
                }
            }
        });

        // Group image: one tap selects every id under key "99" at once, always with true, so it
        // adds the pair but never removes it. No box is toggled, so a missing permission only
        // needs the toast.
        mDialogChoseRobotHunterTemplateBinding.imageHuanying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "99");
                if (!auth.equals("1")) {// 权限不足
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // The callbacks arrive in this order, 115 then 46, before the sheet closes.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(115, true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(46, true);
                    dismiss();
                }

            }
        });

        // Group image for key "123", selecting 116 then 118.
        mDialogChoseRobotHunterTemplateBinding.imagePiaoyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "123");
                if (!auth.equals("1")) {// 权限不足
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(116, true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(118, true);
                    dismiss();
                }

            }
        });

        // Group image for key "124", selecting 117 then 119.
        mDialogChoseRobotHunterTemplateBinding.imageJingpotian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "124");
                if (!auth.equals("1")) {// 权限不足
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(117, true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(119, true);
                    dismiss();
                }
            }
        });

        // Group image for key "100", selecting all five ids of that group in one tap, in the order
        // written below.
        mDialogChoseRobotHunterTemplateBinding.imageTiepi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "100");
                if (!auth.equals("1")) {// 权限不足
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(122, true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(123, true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(120, true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(47, true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(121, true);
                    dismiss();

                }
            }
        });

        // Group image for key "87", selecting 182 then 181.
        mDialogChoseRobotHunterTemplateBinding.imageBee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String auth = IndicatorStateControlUtil.getState(getContext(), "87");
                if (!auth.equals("1")) {// 权限不足
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(182, true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(181, true);
                    dismiss();
                }
            }
        });

        // The container tap selects 183 with true only, so like the group images it can only add;
        // the tvUnionSword box handled below toggles both ways.
        mDialogChoseRobotHunterTemplateBinding.indicatorUnionSwordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IndicatorStateControlUtil.getState(mContext, "157").equals("1")) {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(183, true);
                    dismiss();
                } else {
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                }
            }
        });
        mDialogChoseRobotHunterTemplateBinding.tvUnionSword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The permission is read through mContext here rather than getContext(); while the
                // fragment is attached to its activity both give the same state.
                if (IndicatorStateControlUtil.getState(mContext, "157").equals("1")) {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(183, isChecked);
                    dismiss();
                } else {
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,
                            mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                }
            }
        });
    }

    /**
     * Fetches per-indicator open flags for the selected market, the user code and the app version;
     * on success it replaces mRequests, which getAuth searches.
     */
    private void requestRobot() {
        IndicatorDataManager.getInstance().requestRobot(
                MarketType.getMarketNameParam(IndicatorStateControlUtil.getSelectedMarketType(mContext)),
                UserManager.getUserJwcode(mContext),
                AppInformation.getVersionName(mContext))
                .subscribe(new SimpleSubscriber<BaseResponse<List<RobotOpenEntity>>>() {
                    @Override
                    public void onNext(BaseResponse<List<RobotOpenEntity>> ret) {
                        // Only a code 200 response carrying data replaces the list; any other
                        // response keeps the previous entries, and errors are only printed.
                        if (ret.getCode() == 200 && ret.getData() != null) {
                            // The list is cleared and refilled rather than reassigned, so
                            // mRequests always refers to the same list object.
                            mRequests.clear();
                            mRequests.addAll(ret.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Filled asynchronously by requestRobot; empty until a successful response arrives.
     */
    private List<RobotOpenEntity> mRequests = new ArrayList<>();

    // zbid 指标id，返回该指标是否有打开权限 返回0 无权限
    public String getAuth(String zbid) {
        // Linear scan returning the open value of the first entry whose zbid equals the argument.
        // For example, with one entry of zbid "99" and open "1", getAuth("99") gives "1" and
        // getAuth("87") falls through.
        for (RobotOpenEntity request : mRequests) {
            if (request.getZbid().equals(zbid)) {
                return request.getOpen();
            }
        }
        // An empty list or an unknown id both produce "0".
        return "0";
    }

    /**
     * Handles the clicks registered in initAiInstitutionsView, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ai_mechanism_detection_artifact_shop) { // Hunter Shop
            // The shop route is opened first; the listener is told afterwards and only if it has
            // been set.
            ARouter.getInstance().build("/hchart/shop").navigation();
            if (null != mIAiInstitutionsChoiceListener) {
                mIAiInstitutionsChoiceListener.goShopped();
            }
            // dismissAllowingStateLoss lets the sheet close even if navigation has already made
            // the host save its state.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.robot_tab) { // 猎手机器人/Hunter Robot
            // Tab taps only change the type and restyle the views; selections and listeners are
            // untouched.
            mSelectTabType = 0;
            handleDisplayLayoutsHidden();
        } else if (v.getId() == R.id.ai_institutions_tab) {//AI机构/AI Institution
            mSelectTabType = 1;
            handleDisplayLayoutsHidden();
        } else if (v.getId() == R.id.template_tab) { //Hunter Template
            mSelectTabType = 2;
            handleDisplayLayoutsHidden();
        }

    }

    /**
     * Sets all three listeners at once. Call it after newInstance and before the sheet is shown,
     * since onCreate closes a restored sheet whose robot listener is null and the robot and AI
     * handlers call their listeners directly.
     */
    public void setIAiInstitutionsChoiceListener(IAiInstitutionsChoiceListener listener, ChoseRobotHunterTemplateDialog.ITemplateChoiceListener templateChoiceListener, ChoseRobotHunterTemplateDialog.IRobotIndicatorChoiceListener robotListener) {
        mIAiInstitutionsChoiceListener = listener;
        mTemplateChoiceListener = templateChoiceListener;
        mIRobotIndicatorChoiceListener = robotListener;
    }

    /**
     * Callback for the AI institution tab: choiceIndicator receives ids 174 to 177 with the new
     * checked state, and goShopped follows the shop entry.
     */
    public interface IAiInstitutionsChoiceListener {
        void choiceIndicator(int id, boolean select);

        void goShopped();
    }

    /**
     * The template field and the setter use
     * ChoseRobotHunterTemplateDialog.ITemplateChoiceListener, not this nested interface with the
     * same method.
     */
    public interface ITemplateChoiceListener {
        void choiceTemplate(String templateId, String templateName);
    }

    /**
     * Likewise, the robot field uses ChoseRobotHunterTemplateDialog.IRobotIndicatorChoiceListener;
     * this nested interface has the same single method.
     */
    public interface IRobotIndicatorChoiceListener {
        void choiceRobotIndicator(int id, boolean select);
    }
}
