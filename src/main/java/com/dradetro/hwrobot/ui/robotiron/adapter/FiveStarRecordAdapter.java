/*
 * Binds trading-record rows showing name, old price, code and time, plus amount and accumulated
 * values as sign-colored percentages on alternating backgrounds. Each bind also resolves every
 * record through Server.find with its code and numeric code type. A tap can then store the
 * resolved list and open the kline screen at this record's position.
 */
package com.dradetro.hwrobot.ui.robotiron.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.model.StockInfos;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FiveStarRecordAdapter extends BaseQuickAdapter<StockInfos, BaseViewHolder> {
    private Resources resources;
    private List<StockInfos> mDatas;
    private Context mContext;

    public FiveStarRecordAdapter(Context context, List<StockInfos> datas) {
        super(R.layout.adapter_five_star_record, datas);
        this.mDatas = datas;
        resources = context.getResources();
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfos item) {



        // Both values are parsed as floats, multiplied by 100 and rounded half-up to two decimals,
        // so "0.05" becomes 5.00 and shows as "5.00%". A value that is not a number makes
        // parseFloat throw.
        BigDecimal bigA = new BigDecimal(Float.parseFloat(item.getAccumulated()) * 100);
        BigDecimal bigB = new BigDecimal(Float.parseFloat(item.getAmount()) * 100);
        bigA = bigA.setScale(2,BigDecimal.ROUND_HALF_UP);
        bigB = bigB.setScale(2,BigDecimal.ROUND_HALF_UP);
        helper.setText(R.id.record_name, item.getName()).setText(R.id.record_price, item.getOldPrice())
                .setText(R.id.record_amount, bigB + "%").setText(R.id.record_accumulated, bigA + "%")
                .setText(R.id.record_code, item.getCode()).setText(R.id.record_time, item.getTime());
        int green = resources.getColor(R.color.textColor_DarkGreen);
        int red = resources.getColor(R.color.textColor_StockRed);
        // Strictly positive values use textColor_DarkGreen, while zero or negative values use
        // textColor_StockRed. The price color follows the accumulated value, not the amount.
        if (Float.parseFloat(item.getAmount()) * 100 > 0) {
            helper.setTextColor(R.id.record_amount,green);
        } else {
            helper.setTextColor(R.id.record_amount, red);
        }
        if (Float.parseFloat(item.getAccumulated()) * 100 > 0) {
            helper.setTextColor(R.id.record_accumulated,green);
            helper.setTextColor(R.id.record_price,green);
        } else {
            helper.setTextColor(R.id.record_accumulated, red);
            helper.setTextColor(R.id.record_price, red);
        }
        helper.setTextColor(R.id.record_name, green);
        final List<Stock> list = new ArrayList<>();
        // Short.parseShort runs on every record's code type, so a single non-numeric code type
        // throws during any bind. Records that do not resolve are left out of the list.
        for (int i = 0; i < mDatas.size(); i++) {
            Stock found = Server.getInstance(mContext)
                    .find(mDatas.get(i).getCode(),
                            Short.parseShort(mDatas.get(i).getCodeType()));
            if (found!=null) {
                list.add(found);
            }
        }
        final Stock stock = Server.getInstance(mContext).find(item.getCode(),Short.parseShort(item.getCodeType()));
        // Position of this item's stock in the list handed to the kline screen
        final int switchIndex;
        // The last matching code wins, and no match or an unresolved stock gives 0.
        if(stock!=null){
            int selected = 0;
            for(int i = 0; i < list.size(); i ++){
                final Stock s = list.get(i);
                if(stock.getCode().equals(s.getCode())){
                    selected = i;
                }
            }
            switchIndex = selected;
        }else{
            switchIndex = 0;
        }
        helper.getView(R.id.recorditem).setOnClickListener(v -> {
            ArrayList<Integer> indicators = new ArrayList<>();
            indicators.add(1);
            indicators.add(45);
            indicators.add(47);

            // The list is stored and the route opened only when this record's stock resolved.
            if(stock!=null){
                StockListDataUtil.getInstance().setStockList(list);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withSerializable("stock", stock)
                        .withInt("klineCycle", 6)
                        .withIntegerArrayList("indicators", indicators)
                        .withInt("switch_index", switchIndex).navigation();
            }

        });

        // The stripe color comes from the index of the record with this code: index 0 gives 0+1,
        // which is odd, so the second color; index 1 gives the first. If the code occurs more than
        // once, the last match decides.
        for (int i = 0; i < mDatas.size(); i ++) {
            if(mDatas.get(i).getCode().equals(item.getCode())){
                if((i+1)%2==0){
                    helper.setBackgroundColor(R.id.recorditem, Color.parseColor("#12384A"));
                }else{
                    helper.setBackgroundColor(R.id.recorditem,Color.parseColor("#102936"));
                }
            }
        }
    }

}
