/*
 * Shows the available market servers in a dialog and lets the user pick one. Tapping a row only
 * moves the selected flag among the listed items. Confirm saves the selected server and notifies
 * the listener, but only when that server differs from the current one; cancel just closes the
 * dialog. The selection lives in the items' own flags, which both click handlers read and write
 * through the shared list.
 */
package com.dradetro.hwpersonalcenterlib.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.market.SelectMarketServersUtil;
import com.dradetro.generaltools.market.model.MarketServersInfo;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.adapter.SwichMarketServersAdapter;

import java.util.List;

public class SwichMarketServersDialog {

    private static Context mContext;
    private static SwichMarketListener mListener;

    public interface SwichMarketListener {
        void selectMarket(MarketServersInfo selectMarket);
    }

    public static void showDialog(Context context,SwichMarketListener swichMarketListener) {
        mContext = context;
        mListener = swichMarketListener;
        CommomBottomDialog dialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.dialog_swich_market_servers)
                .create();

        // The adapter, the tap handler and the confirm handler all use this one list, so a flag
        // set on tap is the one confirm later reads.
        List<MarketServersInfo> list = SelectMarketServersUtil.getMarketServersList(context);

        //设置listview
        RecyclerView swichServersListView = (RecyclerView) dialog.findViewById(R.id.recyclerview_list);
        swichServersListView.setLayoutManager(new LinearLayoutManager(mContext));

        SwichMarketServersAdapter mAdapter = new SwichMarketServersAdapter(list);
        swichServersListView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // All flags are cleared before the tapped item is set, so at most one item is
                // selected at a time.
                for (MarketServersInfo item:list){
                    item.setSelected(false);
                }
                MarketServersInfo selectMarket = list.get(position);
                selectMarket.setSelected(true);

                mAdapter.notifyDataSetChanged();
            }
        });

        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm acts on the first selected item. It saves the item and calls the
                // listener only when its id differs from the stored current server, so
                // re-confirming the current server changes nothing. With no item selected, the
                // dialog simply closes.
                for (MarketServersInfo item:list){
                    if (item.isSelected()){
                        if (item.getMarketId()!=SelectMarketServersUtil.getCurrentMarketServer(context)){
                            SelectMarketServersUtil.setCurrentMarketServer(context,item.getMarketId());
                            if (mListener!=null){
                                mListener.selectMarket(item);
                            }
                        }
                        break;
                    }
                }
                dialog.dismiss();
            }
        });


        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 320 dp converted to pixels for the window attributes.
        params.width = SizeUtils.dip2px(mContext,320);

        window.setAttributes(params);

        dialog.show();


    }


}
