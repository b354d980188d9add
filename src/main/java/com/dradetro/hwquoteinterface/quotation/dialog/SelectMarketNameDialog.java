/*
 * Shows a bottom-anchored dialog listing markets in a two-column grid and reports which one the
 * user taps. The static showSelectMarketNameDialog entry point creates it, keeps at most one
 * showing through a shared static field, and sizes its window after showing it. A tap clears every
 * item's selection flag, marks the tapped one, redraws the grid and passes the tapped index to the
 * caller's listener.
 */
package com.dradetro.hwquoteinterface.quotation.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.adapter.SelectMarketNameAdapter;
import com.dradetro.hwquoteinterface.quotation.model.MarketInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectMarketNameDialog extends AlertDialog {

    /**
     * Holds the instance currently on screen; it is set on show and cleared on dismiss.
     */
    private static SelectMarketNameDialog dialog;
    private SelectMarketNameAdapter mAdapter;

    Context mContext;
    /**
     * Only the list is copied, so the MarketInfo objects are shared with the caller and their
     * selection flags change for the caller too.
     */
    private List<MarketInfo> mList = new ArrayList<>();
    private MarketsChoiceListener marketsChoiceListener;

    public interface MarketsChoiceListener{
        void choiceMarkets(int select);
    }

    public SelectMarketNameDialog(Context context,List<MarketInfo> list,MarketsChoiceListener marketsChoiceListener) {
        super(context);
        this.mContext = context;
        mList.clear();
        mList.addAll(list);
        this.marketsChoiceListener = marketsChoiceListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_all_markets_select);

        initView();
    }

    private void initView() {
        findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the instance held in the static field rather than this one.
                dialog.dismiss();
            }
        });

        int columnNum = 2;              // 每行列数
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),columnNum,RecyclerView.VERTICAL,false);
        RecyclerView recyclerView = findViewById(R.id.select_market_name_rv);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new SelectMarketNameAdapter(mContext,mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.item_select_market_contaier);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clearing every flag first leaves only one item marked. For example, tapping
                // position 2 of 4 sets items 0, 1 and 3 to "0" and item 2 to "1". The listener
                // then receives 2.
                changeSelectMarket();
                mList.get(position).setPageSelect("1");
                mAdapter.notifyDataSetChanged();
                marketsChoiceListener.choiceMarkets(position);
            }
        });
    }

    public static boolean showSelectMarketNameDialog(Activity activity, List<MarketInfo> list, MarketsChoiceListener listener){
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        // A second request is refused while one dialog is already visible.
        if (dialog != null && dialog.isShowing()) {
            return false;
        }

        dialog = new SelectMarketNameDialog(activity,list,listener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check stops an older dialog's dismissal from clearing a newer
                // instance.
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The multiplication happens before the integer division, so a 1920-pixel screen gives a
        // height of 1280. The width spans the full screen.
        layoutParams.height = PhoneInfo.getPhoneHeight(activity)*2/3;
        layoutParams.width = PhoneInfo.getPhoneWidth(activity);
        layoutParams.gravity = Gravity.BOTTOM;

        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);


        return true;

    }

    /**
     * Resets every item's selection flag to "0".
     */
    private void changeSelectMarket(){
        for(int i=0;i<mList.size();i++){
            mList.get(i).setPageSelect("0");
        }
    }

}
