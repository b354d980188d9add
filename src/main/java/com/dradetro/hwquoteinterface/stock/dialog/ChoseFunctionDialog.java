/*
 * Shows a full-width dialog pinned to the bottom of a StockKlineActivity. It holds a five-column
 * grid of functions plus close, favorite and setting controls. The static showChoseFunctionDialog
 * records the chart cycle in mCycle and keeps the shown instance in a static field, refusing a new
 * one while that instance is showing and clearing the field on dismissal. When show triggers
 * onCreate, initView builds the grid adapter over moreFuntionInfoList and initData fills that list
 * from three parallel resource arrays, filtered by cycle and a cached flag. Each click maps the
 * item's id or control to a FunctionTypeEunm value, passes it to the listener and closes the
 * dialog.
 */
package com.dradetro.hwquoteinterface.stock.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.databinding.DialogChoseFunctionBinding;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwquoteinterface.stock.adapter.StockMoreFunctionAdapter;
import com.dradetro.hwquoteinterface.stock.manager.BottomFunctionManager;
import com.dradetro.hwquoteinterface.stock.model.MoreFuntionInfo;
import com.dradetro.hwquoteinterface.util.KlineSettingCacheUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;

public class ChoseFunctionDialog extends AlertDialog {


    private Context mContext;

    /**
     * The stored instance checked by showChoseFunctionDialog; it is reset by the dismiss listener
     * and by setDialogDestroy.
     */
    private static ChoseFunctionDialog choseFunctionDialog;

    /**
     * Read once at construction; later changes arrive through upDateFavoriteState.
     */
    private boolean isMyFavorite;
    BottomFunctionManager.IFunctionChoiceListener functionChoiceListener;
    /**
     * Shared by reference with the grid adapter, so items added in initData appear after
     * notifyDataSetChanged. Positions in it differ from item ids because some ids are skipped.
     */
    List<MoreFuntionInfo> moreFuntionInfoList = new ArrayList<>();

    private RecyclerView mGrideView;
    private StockMoreFunctionAdapter mGridViewAdapter;
    DialogChoseFunctionBinding dialogSelectGroupNameBinding;

    public ChoseFunctionDialog(@NonNull Context context, BottomFunctionManager.IFunctionChoiceListener listener) {
        super(context);
        mContext = context;
        // The context must be a StockKlineActivity; any other context fails this cast.
        isMyFavorite = ((StockKlineActivity) mContext).getMyFavorite();
        functionChoiceListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogSelectGroupNameBinding = DialogChoseFunctionBinding.inflate(getLayoutInflater());
        setContentView(dialogSelectGroupNameBinding.getRoot());
        setCanceledOnTouchOutside(true);

        // initView must come first: it creates the adapter that initData notifies.
        initView();
        initData();

    }

    private void initData() {

        // The id, image and text arrays are read with the same index i, so the image and text
        // arrays need at least as many entries as the id array.
        int[] ids = mContext.getResources().getIntArray(R.array.stock_kline_more_function_id);
        TypedArray drawables = mContext.getResources().obtainTypedArray(R.array.stock_kline_more_function_image);
        String[] strings = mContext.getResources().getStringArray(R.array.stock_kline_more_function_text);
        boolean isDradetroKitsHide = KlineSettingCacheUtil.getDradetroKitsHide(mContext);
        for (int i = 0; i < ids.length; i++) {
            // With the cached flag false, ids 5, 6 and 7 (the three CHART_KITS choices in the
            // click switch) are left out; with it true they are kept. In both branches id 4
            // (LINE_DRAW_LINE) is dropped when mCycle is KlineCycle.FENSHI. For example, ids 1 to
            // 8 with FENSHI and the flag false give a grid of 1, 2, 3 and 8.
            if (!isDradetroKitsHide) {
                if (ChoseFunctionDialog.mCycle == KlineCycle.FENSHI && ids[i] == 4) {
                    continue;
                }
                if ((ids[i] == 5) || (ids[i] == 6) || (ids[i] == 7)) {
                    continue;
                }
                moreFuntionInfoList.add(new MoreFuntionInfo(ids[i], drawables.getDrawable(i), strings[i]));
            } else {

                if (ChoseFunctionDialog.mCycle == KlineCycle.FENSHI && ids[i] == 4) {
                    continue;
                }
                moreFuntionInfoList.add(new MoreFuntionInfo(ids[i], drawables.getDrawable(i), strings[i]));
            }


        }


        mGridViewAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mGrideView = dialogSelectGroupNameBinding.moreFunction;
        mGridViewAdapter = new StockMoreFunctionAdapter(mContext, moreFuntionInfoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        mGrideView.setLayoutManager(gridLayoutManager);
        mGrideView.setAdapter(mGridViewAdapter);
        mGridViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The switch uses the stored id rather than the position because filtering shifts
                // positions. An id not listed does nothing and leaves the dialog open.
                switch (moreFuntionInfoList.get(position).getId()) {
                    case 1:
                        functionChoiceListener.choiceFunction(BottomFunctionManager.FunctionTypeEunm.FUNCTION_JSTL);
                        dismiss();
                        break;
                    case 2:
                        functionChoiceListener.choiceFunction(BottomFunctionManager.FunctionTypeEunm.FUNCTION_TEMPLATE);
                        dismiss();
                        break;
                    case 3:
                        functionChoiceListener.choiceFunction(BottomFunctionManager.FunctionTypeEunm.LINE_INTELLIGENT_ROBOT);
                        dismiss();
                        break;
                    case 4:
                        functionChoiceListener.choiceFunction(BottomFunctionManager.FunctionTypeEunm.LINE_DRAW_LINE);
                        dismiss();
                        break;
                    case 5:
                        functionChoiceListener.choiceFunction(BottomFunctionManager.FunctionTypeEunm.CHART_KITS_KING);
                        dismiss();
                        break;
                    case 6:
                        functionChoiceListener.choiceFunction(BottomFunctionManager.FunctionTypeEunm.CHART_KITS_TREND);
                        dismiss();
                        break;
                    case 7:
                        functionChoiceListener.choiceFunction(BottomFunctionManager.FunctionTypeEunm.CHART_KITS_SIX_COLOR_DRAGON);
                        dismiss();
                        break;
                    case 8:
                        functionChoiceListener.choiceFunction(BottomFunctionManager.FunctionTypeEunm.AI_INTITUTION);
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // Picks the icon and label from the favorite state read in the constructor;
        // upDateFavoriteState applies the same choice later.
        if (isMyFavorite) {
            dialogSelectGroupNameBinding.favoriteState.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.icon_chart_delete_optional_black));
            dialogSelectGroupNameBinding.favoriteOperation.setText(mContext.getString(R.string.stock_kline_delete_selection));
        } else {
            dialogSelectGroupNameBinding.favoriteState.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.icon_chart_add_optional_black));
            dialogSelectGroupNameBinding.favoriteOperation.setText(mContext.getString(R.string.stock_kline_add_selection));
        }
        dialogSelectGroupNameBinding.idChoseTypeClose.setOnClickListener(view -> dismiss());
        dialogSelectGroupNameBinding.addToFavorite.setOnClickListener(view -> {
            functionChoiceListener.choiceFunction(BottomFunctionManager.FunctionTypeEunm.FUNCTION_FAVORITE);
            dismiss();
        });
        dialogSelectGroupNameBinding.setting.setOnClickListener(view -> {
            functionChoiceListener.choiceFunction(BottomFunctionManager.FunctionTypeEunm.FUNCTION_SETTING);
            dismiss();
        });

    }

    /**
     * Uses the binding created in onCreate, so it is meant for a dialog that has already been
     * shown.
     */
    public void upDateFavoriteState(boolean isFavorite) {
        if (isFavorite) {
            dialogSelectGroupNameBinding.favoriteState.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.icon_chart_delete_optional_black));
            dialogSelectGroupNameBinding.favoriteOperation.setText(mContext.getString(R.string.stock_kline_delete_selection));
        } else {
            dialogSelectGroupNameBinding.favoriteState.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.icon_chart_add_optional_black));
            dialogSelectGroupNameBinding.favoriteOperation.setText(mContext.getString(R.string.stock_kline_add_selection));
        }
    }

    /**
     * Cycle read by initData. Because it is static, it holds the value from the most recent
     * showChoseFunctionDialog call, including calls that return false because a dialog is already
     * showing.
     */
    public static KlineCycle mCycle;

    public static boolean showChoseFunctionDialog(Activity context, BottomFunctionManager.IFunctionChoiceListener showChoiceIntitutionsDialog, KlineCycle cycle) {
        // Returns false without showing anything when the activity is finishing or destroyed, or
        // when the stored dialog is still showing; returns true after a new one is shown.
        if (context.isFinishing() || context.isDestroyed()) {
            return false;
        }
        mCycle = cycle;

        if ((choseFunctionDialog != null) && choseFunctionDialog.isShowing()) {
            return false;
        }
        choseFunctionDialog = new ChoseFunctionDialog(context, showChoiceIntitutionsDialog);
        choseFunctionDialog.show();
        // Clears the stored instance on dismissal so the next call builds a fresh dialog with the
        // current cycle and listener.
        choseFunctionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                choseFunctionDialog = null;
            }
        });
        // These window changes are made after show(): a transparent background, full width, bottom
        // gravity and FLAG_ALLOW_LOCK_WHILE_SCREEN_ON.
        choseFunctionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = choseFunctionDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        choseFunctionDialog.getWindow().setAttributes(lp);
        choseFunctionDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        return true;
    }


    /**
     * Drops the stored reference without dismissing the dialog, so a later show call no longer
     * sees a showing instance and builds a new one.
     */
    public static void setDialogDestroy() {
        if (choseFunctionDialog != null) {
            choseFunctionDialog = null;
        }
    }


}
