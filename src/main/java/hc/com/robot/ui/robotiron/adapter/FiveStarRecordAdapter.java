/*
 * Binds trade record rows, showing name, old price, code, time and two rate fields as percentages.
 * Each rate is coloured by its sign, and rows get alternating backgrounds. As in the favorites
 * adapter, every bind rebuilds a Stock list from all entries through Server and finds the bound
 * item's index in it. A click that has a resolved stock stores that list in StockListInfo and
 * opens "/app/stock" with the stock and index.
 */
package hc.com.robot.ui.robotiron.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.model.StockInfos;
import hc.com.server.util.StockListInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FiveStarRecordAdapter extends BaseQuickAdapter<StockInfos,BaseViewHolder> {
    private Resources resources;
    private List<StockInfos> mDatas;

    public FiveStarRecordAdapter(Context context, List<StockInfos> datas) {
        super(R.layout.adapter_five_star_record, datas);
        mDatas = datas;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfos item) {
        // Each rate is parsed as a float, multiplied by 100 and rounded to two places with half-up
        // rounding (mode 4). For example, "0.01234" becomes 1.234 and shows as "1.23%". A value
        // that does not parse as a float makes Float.parseFloat throw.
        BigDecimal accumulated = new BigDecimal(Float.parseFloat(item.getAccumulated()) * 100).setScale(2, 4);
        BigDecimal amount = new BigDecimal(Float.parseFloat(item.getAmount()) * 100).setScale(2, 4);
        helper.setText(R.id.record_name,item.getName())
                .setText(R.id.record_price,item.getOldPrice())
                .setText(R.id.record_amount,amount+"%")
                .setText(R.id.record_accumulated,accumulated+"%")
                .setText(R.id.record_code,item.getCode())
                .setText(R.id.record_time,item.getTime());

        int green = resources.getColor(R.color.textColor_DarkGreen);
        int red = resources.getColor(R.color.textColor_StockRed);
        // Only strictly positive values get the green colour, so zero and negative rates are red.
        // The price colour follows the sign of the accumulated rate, not of the amount.
        if(Float.parseFloat(item.getAmount()) * 100>0){
            helper.setTextColor(R.id.record_amount,green);
        }else {
            helper.setTextColor(R.id.record_amount,red);
        }

        if(Float.parseFloat(item.getAccumulated()) * 100>0){
            helper.setTextColor(R.id.record_accumulated,green);
            helper.setTextColor(R.id.record_price,green);
        }else {
            helper.setTextColor(R.id.record_accumulated,red);
            helper.setTextColor(R.id.record_price,red);
        }
        helper.setTextColor(R.id.record_name,green);

        // Lookups that return null are dropped, so this list's positions need not match adapter
        // positions.
        List<Stock> stockList = new ArrayList<>();
        for(int i = 0;i<mDatas.size();i++){//添加数据源
            Stock stock = Server.getInstance(mContext).find(mDatas.get(i).getCode(),
                    Short.parseShort(mDatas.get(i).getCodeType()));
            if(stock!=null){
                stockList.add(stock);
            }
        }
        Stock stock = Server.getInstance(mContext).find(item.getCode(),
                Short.parseShort(item.getCodeType()));
        // Ends as the last matching index in stockList, or 0 when the item itself is not found.
        int switch_index = 0;
        if(stock!=null){
            for(int i = 0;i<stockList.size();i++){
                if(stock.getCode().equals(stockList.get(i).getCode())){
                    switch_index = i;
                }
            }
        }
        int finalSwitch_index = switch_index;
        helper.getView(R.id.recorditem).setOnClickListener(v -> {
            ArrayList<Integer> indicators=new ArrayList<>();
            indicators.add(1);
            indicators.add(45);
            indicators.add(47);
            // The check skips navigation and leaves StockListInfo unchanged when the bound item
            // has no Stock.
            if(stock!=null){
                StockListInfo.getInstance().setStockList(stockList);
                ARouter.getInstance()
                        .build("/app/stock")
                        .withSerializable("stock", stock)
                        .withInt("klineCycle", 6)
                        .withIntegerArrayList("indicators",indicators)
                        .withInt("switch_index", finalSwitch_index)
                        .navigation();
            }
        });
        // Finds the row's position by comparing codes and colours it by 1-based parity: the item
        // at index 1 is row 2, an even row, and gets "#12384A". If codes repeat, the last match
        // sets the colour.
        for(int i=0;i<mDatas.size();i++){//按行号交替设置背景色
           if (mDatas.get(i).getCode().equals(item.getCode())){
               if ((i+1)%2==0){
                   helper.setBackgroundColor(R.id.recorditem, Color.parseColor("#12384A"));
               }else {
                   helper.setBackgroundColor(R.id.recorditem, Color.parseColor("#102936"));
               }
           }
        }
    }

}
