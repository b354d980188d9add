/*
 * Binds each favorite entry to a list row, showing its code, time, name, price, profit and a
 * strategy star icon, and makes the row open the "/app/stock" route. On every bind, convert
 * rebuilds a list of Stock objects for the whole data set by looking each code up through Server,
 * then finds the bound item's position in that list. On click, that list is stored in the
 * StockListInfo singleton and the matched stock and index are passed to the route.
 */
package hc.com.robot.ui.robotiron.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.ui.robotiron.model.IronStockFavoriteEntity;
import hc.com.robot.util.StockDisplayUtils;
import hc.com.server.util.StockListInfo;

import java.util.ArrayList;
import java.util.List;

public class FiveStarFavoriteAdapter extends BaseQuickAdapter<IronStockFavoriteEntity,BaseViewHolder>{

    /**
     * The same list handed to the superclass; convert reads all of it on every bind, so each bind
     * costs one Server lookup per entry.
     */
    List<IronStockFavoriteEntity> data;
    private Resources mResources;

    public FiveStarFavoriteAdapter(Context context, int layoutResId, List<IronStockFavoriteEntity> data) {
        super(layoutResId, data);
        this.data = data;
        mResources = context.getResources();

    }

    @Override
    protected void convert(BaseViewHolder holder, IronStockFavoriteEntity item) {
        // Entries whose lookup returns null are skipped, so positions here can differ from adapter
        // positions: with codes A, B, C where B is not found, the list is [A, C]. A codeType that
        // is not a valid short makes Short.parseShort throw.
        List<Stock> stockList = new ArrayList<>();
        for(int i = 0;i<data.size();i++){//添加数据源
            Stock stock = Server.getInstance(mContext).find(data.get(i).getCode(),
                    Short.parseShort(data.get(i).getCodeType()));
            if(stock!=null){
                stockList.add(stock);
            }
        }
        Stock stock = Server.getInstance(mContext).find(item.getCode(),
                Short.parseShort(item.getCodeType()));
        // Holds the last index in stockList whose code matches the bound item, and stays 0 when
        // the item's own lookup is null or nothing matches. In the [A, C] case, binding C gives 1.
        int switch_index = 0;
        if(stock!=null){
            for(int i = 0;i<stockList.size();i++){
                if(stock.getCode().equals(stockList.get(i).getCode())){
                    switch_index = i;
                }
            }
        }

        holder.setText(R.id.favorite_code,item.getCode());
        holder.setText(R.id.favorite_time,item.getTime());
        // An empty stored name falls back to the looked-up stock's name. When that lookup returns
        // null, the empty name is shown.
        if (item.getName().equals("") && Server.getInstance(mContext).find(item.getCode(),
                Short.parseShort(item.getCodeType()))!=null){
                holder.setText(R.id.favorite_name, Server
                           .getInstance(mContext).find(item.getCode(),
                           Short.parseShort(item.getCodeType())).getName());
        }else {
            holder.setText(R.id.favorite_name,item.getName());
        }

        holder.setTextColor(R.id.favorite_name,Color.YELLOW);
        // A time of "--" marks an entry with no quote, so price and change show "--" in a fixed
        // grey instead of going through StockDisplayUtils.
        if("--".equals(item.getTime())){
            holder.setText(R.id.favorite_amount, "--");//涨跌
            holder.setText(R.id.favorite_price, "--");//价格
            holder.setTextColor(R.id.favorite_price, Color.parseColor("#D3D3D3"));
            holder.setTextColor(R.id.favorite_amount, Color.parseColor("#D3D3D3"));
        }else{
            // Derived from the sign of the profit string. "-2.3" gives "0", "1.5" gives "1", and
            // an empty string keeps "-1".
            String recommend ="-1";
            if (item.getProfit().length()>0){
               if (item.getProfit().charAt(0)=='-'){
                   recommend = "0";
               }else {
                   recommend = "1";
               }
            }

            StockDisplayUtils.setPriceTextAndColor(mResources,
                    holder.getView(R.id.favorite_price), item.getPrice(), recommend);
            StockDisplayUtils.setPercentValueTextAndColor(mResources,
                    holder.getView(R.id.favorite_amount), item.getProfit());
        }

        // Values other than "0", "1" and "2" leave the icon untouched, so the view keeps whatever
        // image it last had.
        ImageView imageView = holder.getView(R.id.isStrategy);
        switch (item.getStrategyName()){
            case "0":
                imageView.setImageResource(R.drawable.ic_star_nosb);
                break;
            case "1":
                imageView.setImageResource(R.drawable.ic_star_sb);
                break;
            case "2":
                imageView.setImageResource(R.drawable.ic_star_sb_blue);
                break;
            default:
                break;
        }
        // The lambda needs an effectively final copy, because switch_index is reassigned in the
        // loop.
        int finalSwitch_index = switch_index;
        holder.itemView.findViewById(R.id.ll).setOnClickListener(v -> {
            ArrayList<Integer> indicators=new ArrayList<>();
            indicators.add(47);
            indicators.add(1);
            indicators.add(45);
            // The list is published before navigation, so the route reads the list built in this
            // bind, with finalSwitch_index pointing into it.
            StockListInfo.getInstance().setStockList(stockList);
            ARouter.getInstance()
                    .build("/app/stock")
                    .withSerializable("stock", stock)
                    .withInt("klineCycle", 6)
                    .withIntegerArrayList("indicators",indicators)
                    .withInt("switch_index", finalSwitch_index)
                    .navigation();

        });
    }

}
