/*
 * Binds one favourites row per StockInfo: code, name, time, price, change and a strategy label.
 * When the item's own name is empty, the name falls back to the entry Server finds by code and
 * code type. Taps on the row base and on the strategy label are registered as child clicks for the
 * owner of the adapter to handle.
 */
package hc.com.robot.ui.robotbee.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.hw.Server;

import hc.com.robot.R;
import hc.com.robot.model.StockInfo;
import hc.com.robot.util.StockDisplayUtils;

import java.text.DecimalFormat;
import java.util.List;

public class RobotBeeFavoriteAdapter extends BaseQuickAdapter<StockInfo, BaseViewHolder> {
    private Context mContext;
    private DecimalFormat fmt = new DecimalFormat("0.000");
    private float value = 0f;
    private Resources mResources;
    public RobotBeeFavoriteAdapter(Context context, int layoutResId, List<StockInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
        mResources=mContext.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfo item) {
        // getCodeType must hold a numeric string that fits in a short, because Short.parseShort
        // throws NumberFormatException otherwise.
        Server.getInstance(mContext).find(item.getCode(), Short.parseShort(item.getCodeType()));
        helper.setText(R.id.tv_item_code, item.getCode());
        // getName must be non-null, since equals is called on it.
        if (item.getName().equals("")&&Server.getInstance(mContext).find(item.getCode(), Short.parseShort(item.getCodeType()))!=null){
            helper.setText(R.id.tv_item_name, Server.getInstance(mContext).find(item.getCode(), Short.parseShort(item.getCodeType())).getName());
        }else {
            helper.setText(R.id.tv_item_name, item.getName());
        }
        helper.setText(R.id.tv_item_time, item.getTime());
        // A time of "--" marks a row with no quote, so price and change show grey "--"
        // placeholders.
        if ("--".equals(item.getTime())) {
            helper.setText(R.id.tv_item_amount, "--");
            helper.setText(R.id.tv_item_price, "--");
            helper.setTextColor(R.id.tv_item_price, Color.parseColor("#D3D3D3"));
            helper.setTextColor(R.id.tv_item_amount, Color.parseColor("#D3D3D3"));
        } else {
            // isRise is "-1" when the amount is empty, "0" when it starts with '-', and "1"
            // otherwise. For example, "-1.25" gives "0" and "2.10" gives "1". It decides the price
            // colour.
            String isRise="-1";
            if (item.getAmount().length()>0)
                isRise=item.getAmount().charAt(0)=='-'?"0":"1";
            StockDisplayUtils.setPriceTextAndColor(mResources,helper.getView(R.id.tv_item_price),item.getPrice(),isRise);
            StockDisplayUtils.setPercentValueTextAndColor(mResources,helper.getView(R.id.tv_item_amount),item.getAmount());
        }

        helper.setText(R.id.tv_item_accumulated, item.getStrategyName());
        // A non-empty colour string sets the background; an empty one puts back the layout's.
        if (item.getColor().length()>0)
        helper.setBackgroundColor(R.id.tv_item_accumulated,Color.parseColor(item.getColor()));
        else
        helper.setBackgroundRes(R.id.tv_item_accumulated,R.color.robot_divider);
        // Both ids are registered for child clicks, so the owner tells row taps from label taps by
        // view id.
        helper.addOnClickListener(R.id.layout_stock_base).addOnClickListener(R.id.tv_item_accumulated);

    }
}
