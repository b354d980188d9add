/*
 * Shows a dialog listing chart indicators that can be picked, grouped under three section headers
 * in a two-column grid. The static showChoseIndicatorDialog builds and shows it, and refuses while
 * the dialog it tracks in needShowDialog is still showing; that reference is cleared on dismiss or
 * by setDialogDestroy. When the dialog is created it inflates its binding, and initView turns
 * three indicator groups plus state-gated extras into rows, checking those whose index is in the
 * caller's set. Tapping an indicator row hands its index to the listener and closes the dialog,
 * while tapping a row's image opens the detail screen with the row's name and hwid.
 */
package com.dradetro.hwquoteinterface.stock.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.databinding.DialogChoseIndicatorBinding;
import com.dradetro.hwquoteinterface.marketsetting.activity.IndicatorDetailActivity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorInfo;
import com.dradetro.hwquoteinterface.stock.adapter.IndicatorListAdapter;
import com.dradetro.hwquoteinterface.stock.listener.IIndicatorIdChoiceListener;
import com.dradetro.hwquoteinterface.stock.model.ChoiceIndicatorWithImageBean;
import com.dradetro.hwquoteinterface.util.DradetroIndicatorSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorBelongUtil;
import com.dradetro.hwquoteinterface.util.IndicatorCloudSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorCommonSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description: 选择指标 dialog
 */
public class ChoseSecondIndicatorDialog extends AlertDialog {

    Context mContext;
    /**
     * The dialog's own copy of the caller's selection, filled once in the constructor; it is read
     * only while rows are built, to set each row's checked flag by indicator index.
     */
    Set<Integer> mSelectIndicators = new HashSet<>();
    /**
     * Receives the index of the tapped indicator row; it is called without a null check, so it
     * must be non-null.
     */
    IIndicatorIdChoiceListener mIndicatorTypeChoiceListener;
    /**
     * Assigned in onCreate; it is null until the dialog is first shown, so initView must run after
     * inflation.
     */
    DialogChoseIndicatorBinding mDialogChoseIndicatorBinding;


    /**
     * The selection is copied by addAll, so later changes to the caller's set do not change which
     * rows start checked; a null set throws at addAll.
     */
    public ChoseSecondIndicatorDialog(Context context, Set<Integer> selectIndicators, IIndicatorIdChoiceListener indicatorTypeChoiceListener) {
        super(context);
        mContext = context;
        mSelectIndicators.clear();
        mSelectIndicators.addAll(selectIndicators);
        mIndicatorTypeChoiceListener = indicatorTypeChoiceListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation and setContentView come before initView because initView reaches the
        // RecyclerView and close icon through this binding.
        mDialogChoseIndicatorBinding = DialogChoseIndicatorBinding.inflate(getLayoutInflater());
        setContentView(mDialogChoseIndicatorBinding.getRoot());
        initView();
    }

    /**
     * Builds one flat list in display order: the BIAO header and common group, the HONG header and
     * dradetro group, the state-gated extras, then the JI header and cloud group. The extras sit
     * under the HONG header only because they are appended before the JI header.
     */
    private void initView() {
        // The list is new, so clear() removes nothing; the click listeners below capture this same
        // list and index into it by adapter position.
        List<ChoiceIndicatorWithImageBean> ChoiceIndicatorWithImageBeanList = new ArrayList<>();
        ChoiceIndicatorWithImageBeanList.clear();

        // 标
        ChoiceIndicatorWithImageBean biaoTypeIndicator = new ChoiceIndicatorWithImageBean();
        biaoTypeIndicator.setItemType(ChoiceIndicatorWithImageBean.ItemType.BIAO);
        ChoiceIndicatorWithImageBeanList.add(biaoTypeIndicator);
        IndicatorCommonSortGroup indicatorCommonSortGroup = new IndicatorCommonSortGroup(mContext);
        // A row is kept only when the indicator is non-null and its canvas belonging is neither
        // side nor main; indicators whose state for their hwid is "3" are also dropped. Each kept
        // row carries the name, the index used for selection, and the hwid used for the detail
        // screen.
        for (BaseIndicator indicator : indicatorCommonSortGroup.getIndicators()) {
            if (indicator != null && IndicatorBelongUtil.getIndicatorBelong(indicator.getIndicatorAnnotation().index()) != IndicatorBelongUtil.BelongCanvas.CANVAS_SIDE && IndicatorBelongUtil.getIndicatorBelong(indicator.getIndicatorAnnotation().index()) != IndicatorBelongUtil.BelongCanvas.CANVAS_MAIN){
                if (IndicatorStateControlUtil.getState(getContext(),indicator.getIndicatorAnnotation().hwid()).equals("3")){
                    continue;
                }
                ChoiceIndicatorWithImageBean indicatorWithImage = new ChoiceIndicatorWithImageBean();
                indicatorWithImage.setName(indicator.getName());
                indicatorWithImage.setIndicatorId(indicator.getIndicatorAnnotation().index());
                indicatorWithImage.setIndicatorHwId(indicator.getIndicatorAnnotation().hwid());
                indicatorWithImage.setChecked(mSelectIndicators.contains(indicator.getIndicatorAnnotation().index()));
                ChoiceIndicatorWithImageBeanList.add(indicatorWithImage);
            }
        }

        // 鸿
        ChoiceIndicatorWithImageBean hongTypeIndicator = new ChoiceIndicatorWithImageBean();
        hongTypeIndicator.setItemType(ChoiceIndicatorWithImageBean.ItemType.HONG);
        ChoiceIndicatorWithImageBeanList.add(hongTypeIndicator);
        DradetroIndicatorSortGroup dradetroIndicatorSortGroup = new DradetroIndicatorSortGroup(mContext);
        // Same filter and row shape as the common group, applied to the dradetro group.
        for (BaseIndicator indicator : dradetroIndicatorSortGroup.getIndicators()) {
            if (indicator != null && IndicatorBelongUtil.getIndicatorBelong(indicator.getIndicatorAnnotation().index()) != IndicatorBelongUtil.BelongCanvas.CANVAS_SIDE && IndicatorBelongUtil.getIndicatorBelong(indicator.getIndicatorAnnotation().index()) != IndicatorBelongUtil.BelongCanvas.CANVAS_MAIN){
                if (IndicatorStateControlUtil.getState(getContext(),indicator.getIndicatorAnnotation().hwid()).equals("3")){
                    continue;
                }
                ChoiceIndicatorWithImageBean indicatorWithImage = new ChoiceIndicatorWithImageBean();
                indicatorWithImage.setName(indicator.getName());
                indicatorWithImage.setIndicatorId(indicator.getIndicatorAnnotation().index());
                indicatorWithImage.setIndicatorHwId(indicator.getIndicatorAnnotation().hwid());
                indicatorWithImage.setChecked(mSelectIndicators.contains(indicator.getIndicatorAnnotation().index()));
                ChoiceIndicatorWithImageBeanList.add(indicatorWithImage);
            }
        }

        // Indicators unlocked by state are listed without an hwid
        if (IndicatorStateControlUtil.getJnState(mContext).equals("1")) {
            // Extra rows are fetched by fixed index with StockIndicator.get and skip both the
            // canvas filter and the state "3" check that grouped rows go through. For example,
            // with this state "1" and key "99" at "1", three rows for indices 40, 41 and 46 are
            // appended, in that order.
            BaseIndicator stateInstance = StockIndicator.get(40);
            ChoiceIndicatorWithImageBean stateIndicatorWithImage = new ChoiceIndicatorWithImageBean();
            stateIndicatorWithImage.setName(stateInstance.getName());
            stateIndicatorWithImage.setIndicatorId(stateInstance.getIndicatorAnnotation().index());
            stateIndicatorWithImage.setIndicatorHwId(-1);
            stateIndicatorWithImage.setChecked(mSelectIndicators.contains(stateInstance.getIndicatorAnnotation().index()));
            ChoiceIndicatorWithImageBeanList.add(stateIndicatorWithImage);

            BaseIndicator spreadInstance = StockIndicator.get(41);
            ChoiceIndicatorWithImageBean spreadIndicatorWithImage = new ChoiceIndicatorWithImageBean();
            spreadIndicatorWithImage.setName(spreadInstance.getName());
            spreadIndicatorWithImage.setIndicatorId(spreadInstance.getIndicatorAnnotation().index());
            spreadIndicatorWithImage.setIndicatorHwId(-1);
            spreadIndicatorWithImage.setChecked(mSelectIndicators.contains(spreadInstance.getIndicatorAnnotation().index()));
            ChoiceIndicatorWithImageBeanList.add(spreadIndicatorWithImage);
        }
        // Each gate reads its own state key and adds rows only when the value is exactly "1"; the
        // blocks are independent, so any mix of them can appear, always in this fixed order.
        if (IndicatorStateControlUtil.getState(getContext(),"99").equals("1")){
            BaseIndicator skDsSellInstance = StockIndicator.get(46);
            ChoiceIndicatorWithImageBean skdsIndicatorWithImage = new ChoiceIndicatorWithImageBean();
            skdsIndicatorWithImage.setName(skDsSellInstance.getName());
            skdsIndicatorWithImage.setIndicatorId(skDsSellInstance.getIndicatorAnnotation().index());
            skdsIndicatorWithImage.setIndicatorHwId(-1);
            skdsIndicatorWithImage.setChecked(mSelectIndicators.contains(skDsSellInstance.getIndicatorAnnotation().index()));
            ChoiceIndicatorWithImageBeanList.add(skdsIndicatorWithImage);
        }
        // This gate appends two rows, 116 then 118, both with hwid -1.
        if(IndicatorStateControlUtil.getState(getContext(),"123").equals("1")){
            BaseIndicator instance = StockIndicator.get(116);
            ChoiceIndicatorWithImageBean indicatorWithImage = new ChoiceIndicatorWithImageBean();
            indicatorWithImage.setName(instance.getName());
            indicatorWithImage.setIndicatorId(instance.getIndicatorAnnotation().index());
            indicatorWithImage.setIndicatorHwId(-1);
            indicatorWithImage.setChecked(mSelectIndicators.contains(instance.getIndicatorAnnotation().index()));
            ChoiceIndicatorWithImageBeanList.add(indicatorWithImage);

            BaseIndicator instantForexForm = StockIndicator.get(118);
            ChoiceIndicatorWithImageBean indicatorWithImage2 = new ChoiceIndicatorWithImageBean();
            indicatorWithImage2.setName(instantForexForm.getName());
            indicatorWithImage2.setIndicatorId(instantForexForm.getIndicatorAnnotation().index());
            indicatorWithImage2.setIndicatorHwId(-1);
            indicatorWithImage2.setChecked(mSelectIndicators.contains(instantForexForm.getIndicatorAnnotation().index()));
            ChoiceIndicatorWithImageBeanList.add(indicatorWithImage2);
        }
        if (IndicatorStateControlUtil.getState(getContext(),"124").equals("1")){
            BaseIndicator instance = StockIndicator.get(119);
            ChoiceIndicatorWithImageBean indicatorWithImage = new ChoiceIndicatorWithImageBean();
            indicatorWithImage.setName(instance.getName());
            indicatorWithImage.setIndicatorId(instance.getIndicatorAnnotation().index());
            indicatorWithImage.setIndicatorHwId(-1);
            indicatorWithImage.setChecked(mSelectIndicators.contains(instance.getIndicatorAnnotation().index()));
            ChoiceIndicatorWithImageBeanList.add(indicatorWithImage);
        }
        // Also appends two rows, 47 then 121, both with hwid -1.
        if (IndicatorStateControlUtil.getState(getContext(),"100").equals("1")){
            BaseIndicator spFrcInstance = StockIndicator.get(47);
            ChoiceIndicatorWithImageBean spFrcIndicatorWithImage = new ChoiceIndicatorWithImageBean();
            spFrcIndicatorWithImage.setName(spFrcInstance.getName());
            spFrcIndicatorWithImage.setIndicatorId(spFrcInstance.getIndicatorAnnotation().index());
            spFrcIndicatorWithImage.setIndicatorHwId(-1);
            spFrcIndicatorWithImage.setChecked(mSelectIndicators.contains(spFrcInstance.getIndicatorAnnotation().index()));
            ChoiceIndicatorWithImageBeanList.add(spFrcIndicatorWithImage);

            BaseIndicator spFInstance = StockIndicator.get(121);
            ChoiceIndicatorWithImageBean spFIndicatorWithImage = new ChoiceIndicatorWithImageBean();
            spFIndicatorWithImage.setName(spFInstance.getName());
            spFIndicatorWithImage.setIndicatorId(spFInstance.getIndicatorAnnotation().index());
            spFIndicatorWithImage.setIndicatorHwId(-1);
            spFIndicatorWithImage.setChecked(mSelectIndicators.contains(spFInstance.getIndicatorAnnotation().index()));
            ChoiceIndicatorWithImageBeanList.add(spFIndicatorWithImage);
        }
        if (IndicatorStateControlUtil.getState(getContext(),"87").equals("1")){
            BaseIndicator tcbsInstance = StockIndicator.get(181);
            ChoiceIndicatorWithImageBean tcbsIndicatorWithImage = new ChoiceIndicatorWithImageBean();
            tcbsIndicatorWithImage.setName(tcbsInstance.getName());
            tcbsIndicatorWithImage.setIndicatorId(tcbsInstance.getIndicatorAnnotation().index());
            tcbsIndicatorWithImage.setIndicatorHwId(-1);
            tcbsIndicatorWithImage.setChecked(mSelectIndicators.contains(tcbsInstance.getIndicatorAnnotation().index()));
            ChoiceIndicatorWithImageBeanList.add(tcbsIndicatorWithImage);
        }
        // 基
        ChoiceIndicatorWithImageBean jiTypeIndicator = new ChoiceIndicatorWithImageBean();
        jiTypeIndicator.setItemType(ChoiceIndicatorWithImageBean.ItemType.JI);
        ChoiceIndicatorWithImageBeanList.add(jiTypeIndicator);
        IndicatorCloudSortGroup indicatorCloudSortGroup = new IndicatorCloudSortGroup(mContext);
        // Same filter and row shape as the other groups, applied to the cloud group.
        for (BaseIndicator indicator : indicatorCloudSortGroup.getIndicators()) {
            if (indicator != null && IndicatorBelongUtil.getIndicatorBelong(indicator.getIndicatorAnnotation().index()) != IndicatorBelongUtil.BelongCanvas.CANVAS_SIDE && IndicatorBelongUtil.getIndicatorBelong(indicator.getIndicatorAnnotation().index()) != IndicatorBelongUtil.BelongCanvas.CANVAS_MAIN){
                if (IndicatorStateControlUtil.getState(getContext(),indicator.getIndicatorAnnotation().hwid()).equals("3")){
                    continue;
                }
                ChoiceIndicatorWithImageBean indicatorWithImage = new ChoiceIndicatorWithImageBean();
                indicatorWithImage.setName(indicator.getName());
                indicatorWithImage.setIndicatorId(indicator.getIndicatorAnnotation().index());
                indicatorWithImage.setIndicatorHwId(indicator.getIndicatorAnnotation().hwid());
                indicatorWithImage.setChecked(mSelectIndicators.contains(indicator.getIndicatorAnnotation().index()));
                ChoiceIndicatorWithImageBeanList.add(indicatorWithImage);
            }
        }

        IndicatorListAdapter indicatorTypeAdapter = new IndicatorListAdapter(ChoiceIndicatorWithImageBeanList);
        // Two spans per row: a header fills both, an indicator fills one.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section headers take the full row
                switch (indicatorTypeAdapter.getItem(position).getItemTypeEnum()) {
                    case BIAO:
                    case JI:
                    case HONG:
                        // Example: a header followed by three indicators lays out as the header
                        // row, a row of two indicators, then one indicator alone, because the next
                        // header needs both spans and starts a new row.
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        mDialogChoseIndicatorBinding.indicatorSwitchingRv.setAdapter(indicatorTypeAdapter);
        mDialogChoseIndicatorBinding.indicatorSwitchingRv.setLayoutManager(manager);
        indicatorTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the row from the local list by adapter position. This matches only while
                // the adapter's data keeps the same order as this list. The chosen indicator's
                // index goes to the listener, then the dialog closes. Section headers are ignored.
                switch (ChoiceIndicatorWithImageBeanList.get(position).getItemTypeEnum()) {
                    case BIAO:
                    case JI:
                    case HONG:
                        return;
                    default:
                        break;
                }
                // The listener gets the indicator index, not the hwid; dismiss() then fires the
                // dismiss listener set in showChoseIndicatorDialog, which clears the static
                // reference.
                mIndicatorTypeChoiceListener.choiceIndicatorId(ChoiceIndicatorWithImageBeanList.get(position).getIndicatorId());
                dismiss();
            }
        });

        // Registering the image as a child view routes taps on it to the child-click listener
        // below rather than to the row click, so tapping the image does not pick the indicator.
        indicatorTypeAdapter.addChildClickViewIds(R.id.imageView);
        indicatorTypeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The detail screen gets the row's hwid as its id, so rows added by the state
                // gates send -1. The dialog stays open while the activity starts.
                IndicatorInfo indicatorInfo = new IndicatorInfo();
                indicatorInfo.setIndicatorName(ChoiceIndicatorWithImageBeanList.get(position).getName());
                indicatorInfo.setIndicatorId(ChoiceIndicatorWithImageBeanList.get(position).getIndicatorHwId());
                Intent intent = new Intent(getContext(),IndicatorDetailActivity.class);
                intent.putExtra("indicator",indicatorInfo);
                getContext().startActivity(intent);
            }

        });
        // The close icon only dismisses; no listener call is made, so the caller's selection is
        // left unchanged.
        mDialogChoseIndicatorBinding.closeIndicatorSwitchingIv.setOnClickListener(b -> dismiss());
    }



    /**
     * Returns true only when a new dialog was created and shown; false means the activity is going
     * away or the tracked dialog is still on screen.
     */
    public static boolean showChoseIndicatorDialog(Activity context, Set<Integer> selectIndicators, IIndicatorIdChoiceListener indicatorTypeChoiceListener) {
        // Showing a dialog on a finishing or destroyed activity has no valid window to attach to,
        // so it returns before building anything.
        if (context.isFinishing() || context.isDestroyed())
            return false;
        if (needShowDialog != null && needShowDialog.isShowing()) {
            return false;
        }
        needShowDialog = new ChoseSecondIndicatorDialog(context, selectIndicators, indicatorTypeChoiceListener);
        needShowDialog.show();
        // Set right after show() and before any dismissal can happen; clearing the reference on
        // dismiss lets the next call open a new dialog.
        needShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                needShowDialog = null;
            }
        });

        // Window settings are applied after show() so they act on the created window; a
        // transparent background leaves only what the layout itself draws.
        needShowDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = needShowDialog.getWindow().getAttributes();
        // Integer division runs first, so a height of 2340 px gives 2340 / 3 = 780, times 2 = 1560
        // px; a height not divisible by 3 loses the remainder before doubling.
        layoutParams.height = (PhoneInfo.getPhoneHeight(context) / 3 * 2);
        layoutParams.width = (PhoneInfo.getPhoneWidth(context));
        // Full width and bottom gravity pin the dialog to the bottom edge of the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        needShowDialog.getWindow().setAttributes(layoutParams);
        // Using the same value as flag and mask sets only FLAG_ALLOW_LOCK_WHILE_SCREEN_ON and
        // leaves other window flags as they were.
        needShowDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        return true;
    }

    /**
     * Drops the static reference without dismissing; a dialog still on screen stays open, and
     * because the next show call no longer sees it, a second dialog can then be opened.
     */
    public static void setDialogDestroy() {
        if (needShowDialog != null) {
            needShowDialog = null;
        }
    }

    /**
     * The one dialog tracked across calls; it is set by showChoseIndicatorDialog and set to null
     * by the dismiss listener or setDialogDestroy.
     */
    private static ChoseSecondIndicatorDialog needShowDialog;

    public enum SecondIndicatorTarget {
        CANVAS2,
        CANVAS3,
        CANVAS4,
    }
}
