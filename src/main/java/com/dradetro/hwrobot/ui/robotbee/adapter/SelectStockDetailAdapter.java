/*
 * Binds strategy stock results into rows showing time, latest price, selection price, rise and
 * high rise. Colours are set first, from the sign of each rise and from comparing latest with
 * selection price; the text is set afterwards, and that second pass turns any missing value into a
 * black "--".
 */
package com.dradetro.hwrobot.ui.robotbee.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotbee.model.StrategyStockResult;

import java.util.List;

public class SelectStockDetailAdapter extends BaseQuickAdapter<StrategyStockResult, BaseViewHolder> {
    public SelectStockDetailAdapter(@Nullable List<StrategyStockResult> data) {
        super(R.layout.item_select_stock_data, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyStockResult item) {

        TextView timestr=(TextView)helper.getView(R.id.time);
        TextView newpricestr=(TextView)helper.getView(R.id.newprice);
        TextView selectpricestr=(TextView)helper.getView(R.id.selectprice);
        TextView rosestr=(TextView)helper.getView(R.id.rose);
        TextView hrosestr=(TextView)helper.getView(R.id.highrose);
        // An empty rise or one starting with "-" gets stock_red and any other value gets
        // stock_green, so "-2.1%" takes stock_red and "3.4%" takes stock_green; the same rule
        // follows for the high rise.
        if(TextUtils.isEmpty(item.getRose())||item.getRose().substring(0,1).equals("-")){
            rosestr.setTextColor(getContext().getResources().getColor(R.color.stock_red));
        }else{
            rosestr.setTextColor(getContext().getResources().getColor(R.color.stock_green));
        }
        if(TextUtils.isEmpty(item.getHrose())||item.getHrose().substring(0,1).equals("-")){
            hrosestr.setTextColor(getContext().getResources().getColor(R.color.stock_red));
        }else{
            hrosestr.setTextColor(getContext().getResources().getColor(R.color.stock_green));
        }
        // Latest price "10.5" against selection price "10.2" gives stock_green and "9.8" gives
        // stock_red; equal prices or text that fails to parse leave the colour as it was, since
        // the exception is swallowed.
        if(item.getNewprice()!=null&&!item.getNewprice().equals("")&&item.getPrice()!=null&&!item.getPrice().equals("")){
            try{
                if(Double.parseDouble(item.getNewprice())>Double.parseDouble(item.getPrice())){
                    newpricestr.setTextColor(getContext().getResources().getColor(R.color.stock_green));
                }else if(Double.parseDouble(item.getNewprice())<Double.parseDouble(item.getPrice())){
                    newpricestr.setTextColor(getContext().getResources().getColor(R.color.stock_red));
                }
            }catch (Exception e){

            }

        }

        timestr.setText(item.getTime());
        // Running after the colour steps lets the black "--" win for a missing value, including an
        // empty rise that was given stock_red above.
        if(item.getNewprice()!=null&&!item.getNewprice().equals("")){
            newpricestr.setText(item.getNewprice());
        }else{
            newpricestr.setTextColor(getContext().getResources().getColor(R.color.black));
            newpricestr.setText("--");
        }
        if(item.getRose()!=null&&!item.getRose().equals("")){
            rosestr.setText(item.getRose());
        }else{
            rosestr.setTextColor(getContext().getResources().getColor(R.color.black));
            rosestr.setText("--");
        }
        if(item.getHrose()!=null&&!item.getHrose().equals("")){
            hrosestr.setText(item.getHrose());
        }else{
            hrosestr.setTextColor(getContext().getResources().getColor(R.color.black));
            hrosestr.setText("--");
        }
        // The selection price gets a colour only when it is missing; otherwise convert never sets
        // its colour.
        if(item.getPrice()!=null&&!item.getPrice().equals("")){
            selectpricestr.setText(item.getPrice());
        }else{
            selectpricestr.setTextColor(getContext().getResources().getColor(R.color.black));
            selectpricestr.setText("--");
        }
    }
}
