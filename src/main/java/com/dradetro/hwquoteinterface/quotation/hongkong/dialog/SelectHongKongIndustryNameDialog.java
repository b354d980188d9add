/*
 * Shows a full-width bottom dialog, two-thirds of the screen tall, with a two-column grid of
 * industry entries to pick from. The static showHongKongIndustryNameDialog creates it and keeps it
 * in a static field; show() runs onCreate, which inflates the layout and wires the grid, and the
 * window is sized after that. A tap clears every flag, marks that entry "1", redraws and reports
 * the position.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.model.HongKongIndustryType;

import java.util.ArrayList;
import java.util.List;

/**
 * 港股 行业切换
 */
public class SelectHongKongIndustryNameDialog extends AlertDialog {

    Context mContext;
    private String mTitle;
    private SelectHongKongIndustryNameAdapter mAdapter;
    /**
     * Filled by copying the caller's entries, so later adds or removes in the caller's list don't
     * reach the grid, though the entry objects are shared.
     */
    private List<HongKongIndustryType> mList = new ArrayList<>();
    private MarketsChoiceListener marketsChoiceListener;

    public interface MarketsChoiceListener {
        void choiceMarkets(int pos);
    }

    /**
     * Set by showHongKongIndustryNameDialog; used to refuse a second dialog while one shows and by
     * the close button.
     */
    private static SelectHongKongIndustryNameDialog dialog;

    public SelectHongKongIndustryNameDialog(Context mContext, List<HongKongIndustryType> mList, String mTitle, MarketsChoiceListener marketsChoiceListener) {
        super(mContext);
        this.mContext = mContext;
        this.mList.clear();
        this.mList.addAll(mList);
        this.mTitle = mTitle;
        this.marketsChoiceListener = marketsChoiceListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_all_markets_select);
        initView();
    }

    private void initView() {
        TextView hong_kong_industry_name = findViewById(R.id.hong_kong_industry_name);
        hong_kong_industry_name.setText(mTitle);
        View close_dialog = findViewById(R.id.close_dialog);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the static field, the most recently shown instance.
                dialog.dismiss();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        RecyclerView select_market_name_rv = findViewById(R.id.select_market_name_rv);
        select_market_name_rv.setLayoutManager(gridLayoutManager);
        mAdapter = new SelectHongKongIndustryNameAdapter(mContext, mList);
        select_market_name_rv.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.item_select_market_contaier);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clear first, then set, so only the tapped entry carries "1";
                // notifyDataSetChanged redraws every cell because the previous selection may be
                // anywhere. The listener is called last with the index into this dialog's copy,
                // which keeps the order of the list passed in.
                changeSelectMarket();
                mList.get(position).setPageSelect("1");
                mAdapter.notifyDataSetChanged();
                marketsChoiceListener.choiceMarkets(position);
            }
        });
    }

    public static boolean showHongKongIndustryNameDialog(final Activity activity, List<HongKongIndustryType> mList, String mTitle, MarketsChoiceListener marketsChoiceListener) {
        // Returns false without showing when the activity is finishing or destroyed, or when a
        // dialog from an earlier call is still showing.
        if (activity.isFinishing()) {
            return false;
        }
        if (activity.isDestroyed()) {
            return false;
        }
        if (dialog != null && dialog.isShowing()) {
            return false;
        }
        dialog = new SelectHongKongIndustryNameDialog(activity, mList, mTitle, marketsChoiceListener);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//黑框变为无色
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Multiplying before dividing keeps integer math from truncating: a height of 2400 gives
        // 2400 * 2 / 3 = 1600, while 2 / 3 alone would be 0.
        params.height = PhoneInfo.getPhoneHeight(activity) * 2 / 3;
        params.width = PhoneInfo.getPhoneWidth(activity);
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        return true;
    }

    private void changeSelectMarket() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setPageSelect("0");
        }
    }
}
