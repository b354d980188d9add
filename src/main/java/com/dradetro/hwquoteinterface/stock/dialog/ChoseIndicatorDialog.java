/*
 * Shows a dialog pinned to the bottom of the screen that lists indicators in a two-column grid,
 * where some item types span the full width. Tapping a normal row passes its indicator ID to a
 * listener. Tapping a row's image opens IndicatorDetailActivity for that indicator. The dialog
 * keeps its own list, which the adapter is built on, and updates refill that list in place. The
 * static showChoseIndicatorDialog method keeps at most one visible instance in a static field that
 * is cleared on dismiss. updateData pushes new rows to that instance.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.databinding.DialogChoseIndicatorBinding;
import com.dradetro.hwquoteinterface.marketsetting.activity.IndicatorDetailActivity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorInfo;
import com.dradetro.hwquoteinterface.stock.adapter.IndicatorListAdapter;
import com.dradetro.hwquoteinterface.stock.listener.IIndicatorIdChoiceListener;
import com.dradetro.hwquoteinterface.stock.model.ChoiceIndicatorWithImageBean;

import java.util.ArrayList;
import java.util.List;

public class ChoseIndicatorDialog extends AlertDialog {
    DialogChoseIndicatorBinding dialogChoseIndicatorBinding;
    List<ChoiceIndicatorWithImageBean> choiceIndicatorWithImageBeanList;
    IIndicatorIdChoiceListener mIndicatorTypeChoiceListener;
    IndicatorListAdapter mIndicatorListAdapter;


    public ChoseIndicatorDialog(Context context,List<ChoiceIndicatorWithImageBean> choiceIndicatorWithImageBeanList, IIndicatorIdChoiceListener mIndicatorTypeChoiceListener) {
        super(context);
        // Copies the caller's list into a fresh ArrayList, so later changes to the caller's list
        // do not alter the rows until an update is pushed.
        this.choiceIndicatorWithImageBeanList = new ArrayList<>();
        this.choiceIndicatorWithImageBeanList.clear();
        this.choiceIndicatorWithImageBeanList.addAll(choiceIndicatorWithImageBeanList);
        this.mIndicatorTypeChoiceListener = mIndicatorTypeChoiceListener;
    }

    /**
     * Must run only after onCreate, because initView creates mIndicatorListAdapter. It refills the
     * same list object the adapter was built on, so notifyDataSetChanged is enough to redraw.
     */
    public void updateChoiceIndicatorWithImageBeans(List<ChoiceIndicatorWithImageBean> choiceIndicatorWithImageBeans){

        this.choiceIndicatorWithImageBeanList.clear();
        this.choiceIndicatorWithImageBeanList.addAll(choiceIndicatorWithImageBeans);
        mIndicatorListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogChoseIndicatorBinding = DialogChoseIndicatorBinding.inflate(getLayoutInflater());
        setContentView(dialogChoseIndicatorBinding.getRoot());
        initView();
    }
    private void initView(){
        dialogChoseIndicatorBinding.closeIndicatorSwitchingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mIndicatorListAdapter = new IndicatorListAdapter(choiceIndicatorWithImageBeanList);
        // The grid has two columns. The span lookup gives BIAO, JI and HONG items both columns,
        // while any other type takes one. Example: two consecutive normal items sit side by side,
        // and a BIAO item after them starts a new full-width line.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mIndicatorListAdapter.getItem(position).getItemTypeEnum()){
                    case BIAO:
                        return 2;
                    case JI:
                        return 2;
                    case HONG:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        dialogChoseIndicatorBinding.indicatorSwitchingRv.setAdapter(mIndicatorListAdapter);
        dialogChoseIndicatorBinding.indicatorSwitchingRv.setLayoutManager(layoutManager);
        mIndicatorListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only NORMAL_VIEW rows report a choice. The listener is called without a null
                // check, so it must be non-null. The dialog stays open after a choice.
                if (choiceIndicatorWithImageBeanList.get(position).getItemTypeEnum() == ChoiceIndicatorWithImageBean.ItemType.NORMAL_VIEW){
                    mIndicatorTypeChoiceListener.choiceIndicatorId(choiceIndicatorWithImageBeanList.get(position).getIndicatorId());
                }
            }
        });
        mIndicatorListAdapter.addChildClickViewIds(R.id.imageView);
        mIndicatorListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The detail screen gets getIndicatorHwId, while the choice callback above uses
                // getIndicatorId. The screen receives the indicator under the "indicator" extra.
                IndicatorInfo indicator = new IndicatorInfo();
                indicator.setIndicatorName(choiceIndicatorWithImageBeanList.get(position).getName());
                indicator.setIndicatorId(choiceIndicatorWithImageBeanList.get(position).getIndicatorHwId());
                Intent intent = new Intent(getContext(), IndicatorDetailActivity.class);
                intent.putExtra("indicator", indicator);
                getContext().startActivity(intent);
            }
        });
    }

    private static ChoseIndicatorDialog needShowDialog;
    /**
     * Returns false without showing anything if the activity is finishing or destroyed, or if an
     * earlier dialog is still showing. Otherwise it shows a new dialog and returns true.
     */
    public static boolean showChoseIndicatorDialog(Activity activity, List<ChoiceIndicatorWithImageBean> choiceIndicatorWithImageBeanList, IIndicatorIdChoiceListener mIndicatorTypeChoiceListener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        } else
        {
            if (needShowDialog != null && needShowDialog.isShowing()) {
                // 正在显示，则不再更新内容
                return false;
            }

            needShowDialog = new ChoseIndicatorDialog(activity, choiceIndicatorWithImageBeanList, mIndicatorTypeChoiceListener);
            needShowDialog.show();
            needShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the reference lets the next call build a new dialog and makes
                    // updateData a no-op until then.
                    needShowDialog = null;
                }
            });
            // Window attributes are set after show(), once the dialog's window exists.
            needShowDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


            WindowManager.LayoutParams attributes = needShowDialog.getWindow().getAttributes();
            // Example: on a 1920 by 1080 screen the height is 1920/3*2 = 1280 and the width is the
            // full 1080, with the window anchored to the bottom.
            attributes.height = PhoneInfo.getPhoneHeight(activity) / 3 * 2;
            attributes.width = PhoneInfo.getPhoneWidth(activity);
            attributes.gravity = Gravity.BOTTOM;
            needShowDialog.getWindow().setAttributes(attributes);
            needShowDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        }
        return true;
    }
    /**
     * Does nothing when no dialog is held, including after setDialogDestroy, even if the old
     * dialog is still on screen.
     */
    public static void updateData(List<ChoiceIndicatorWithImageBean> choiceIndicatorWithImageBeanList){
        if (needShowDialog != null){
            needShowDialog.updateChoiceIndicatorWithImageBeans(choiceIndicatorWithImageBeanList);
        }
    }
    /**
     * Drops the static reference without dismissing the dialog. A dialog still on screen stays
     * open but is no longer tracked by the showing check or by updateData.
     */
    public static void setDialogDestroy(){
        if (needShowDialog != null) {
            needShowDialog = null;
        }
    }
}
