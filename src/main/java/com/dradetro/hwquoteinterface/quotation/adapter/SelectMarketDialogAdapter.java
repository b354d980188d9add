/*
 * Binds MarketInfo entries into item_switch_market_dialog rows for picking a market, each with a
 * name, a check mark, a flag image and a status label. The flag, name colour and label come from
 * MarketDataDetails held by the StockMap singleton and looked up by short market codes. The params
 * "my", "usa", "can" and "vi" each combine several codes, and any other entry uses its own
 * getMarketType. Each of the five branches ends in one of three outcomes: dark name with
 * getMarketFlag and no label, the same with the load-failed label, or grey name with
 * getMarketFlagNoAuth and the no-auth label.
 */
package com.dradetro.hwquoteinterface.quotation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.model.MarketInfo;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.util.StockMap;

import java.util.List;

public class SelectMarketDialogAdapter extends BaseQuickAdapter<MarketInfo, BaseViewHolder> {

    private Context mContext;

    public SelectMarketDialogAdapter(Context context, List<MarketInfo> data) {
        super(R.layout.item_switch_market_dialog, data);

        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketInfo item) {

        ImageView imageView = helper.getView(R.id.flag_market);
        TextView marketName = helper.getView(R.id.name_maket);
        TextView stateImg = helper.getView(R.id.state_data);
        CheckedTextView market = helper.getView(R.id.market);

        marketName.setText(item.getName());

        // Only the exact string "1" checks the row; any other value unchecks it, which also clears
        // a check left on a recycled row.
        if (item.getPageSelect().equals("1")) {

            market.setChecked(true);
        } else {

            market.setChecked(false);
        }

        //初始化没有收到数据的情况
        if (StockMap.getInstance().getMarketDataDetails().size() == 0) {
            // Returning here keeps the name and check mark but leaves the flag, name colour and
            // label as the layout or the row's previous binding set them.
            return;
        }


        // For "my", two codes are combined, and the row takes the dark outcome if either has a
        // positive getLast.
        if (item.getMarketParams().equals("my")) {

            MarketDataDetails data_cn = StockMap.getInstance().getMarketDetails((short) 24400);
            MarketDataDetails data_tw = StockMap.getInstance().getMarketDetails((short) 24544);

            boolean b = (data_cn != null && data_cn.getLast() > 0) || (data_tw != null && data_tw.getLast() > 0);
            if (b) {

                marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
                imageView.setBackgroundResource(MarketType.getMarketFlag(item.getMarketType()));
                // The load-failed label shows if any code with a positive getLast lacks its block
                // file or its data; null codes and codes with no positive getLast are ignored. For
                // example, data_cn positive with its block file not loaded shows the label even
                // when data_tw is fully loaded.
                if ((data_cn != null && data_cn.getLast() > 0 && (!data_cn.isBlockFileLoadSuccess() || !data_cn.isDataLoadSuccess())) || ((data_tw != null && data_tw.getLast() > 0 && (!data_tw.isBlockFileLoadSuccess() || !data_tw.isDataLoadSuccess())))) {

                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setText(mContext.getResources().getString(R.string.hwquoteinterface_loadfaild));
                } else {

                    stateImg.setVisibility(View.GONE);
                }
            } else {

                // Neither code has a positive getLast, so the row takes the grey, no-auth outcome.
                marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                imageView.setBackgroundResource(MarketType.getMarketFlagNoAuth(item.getMarketType()));
                stateImg.setVisibility(View.VISIBLE);
                stateImg.setText(mContext.getResources().getString(R.string.hwquoteinterface_no_auth));

            }

        } else if (item.getMarketParams().equals("usa")) {

            // For "usa", three codes are combined. Trace: data_usa null, data_ieg with getLast 5
            // and both loads done, data_fx with getLast 0; then b is true, data_fx is skipped in
            // the failure check, and the label hides.
            MarketDataDetails data_usa = StockMap.getInstance().getMarketDetails((short) 24496);
            MarketDataDetails data_ieg = StockMap.getInstance().getMarketDetails((short) 24384);
            MarketDataDetails data_fx = StockMap.getInstance().getMarketDetails((short) 24128);

            boolean b = (data_usa != null && data_usa.getLast() > 0) || (data_ieg != null && data_ieg.getLast() > 0) || (data_fx != null && data_fx.getLast() > 0);
            if (b) {

                marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
                imageView.setBackgroundResource(MarketType.getMarketFlag(item.getMarketType()));

                if ((data_usa != null && data_usa.getLast() > 0 && (!data_usa.isBlockFileLoadSuccess() || !data_usa.isDataLoadSuccess())) || (data_ieg != null && data_ieg.getLast() > 0 && (!data_ieg.isBlockFileLoadSuccess() || !data_ieg.isDataLoadSuccess())) || (data_fx != null && data_fx.getLast() > 0 && (!data_fx.isBlockFileLoadSuccess() || !data_fx.isDataLoadSuccess()))) {

                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setText(mContext.getResources().getString(R.string.hwquoteinterface_loadfaild));
                } else {

                    stateImg.setVisibility(View.GONE);
                }
            } else {

                marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                imageView.setBackgroundResource(MarketType.getMarketFlagNoAuth(item.getMarketType()));
                stateImg.setVisibility(View.VISIBLE);
                stateImg.setText(mContext.getResources().getString(R.string.hwquoteinterface_no_auth));
            }
        } else if (item.getMarketParams().equals("can")) {

            // For "can", two codes are combined with the same any-positive rule and the same
            // failure check.
            MarketDataDetails data_can = StockMap.getInstance().getMarketDetails((short) 24512);
            MarketDataDetails data_vex = StockMap.getInstance().getMarketDetails((short) 24528);

            boolean b = (data_can != null && data_can.getLast() > 0) || (data_vex != null && data_vex.getLast() > 0);
            if (b) {

                marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
                imageView.setBackgroundResource(MarketType.getMarketFlag(item.getMarketType()));

                if ((data_can != null && data_can.getLast() > 0 && (!data_can.isBlockFileLoadSuccess() || !data_can.isDataLoadSuccess())) || (data_vex != null && data_vex.getLast() > 0 && (!data_vex.isBlockFileLoadSuccess() || !data_vex.isDataLoadSuccess()))) {

                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setText(mContext.getResources().getString(R.string.hwquoteinterface_loadfaild));
                } else {

                    stateImg.setVisibility(View.GONE);
                }
            } else {

                marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                imageView.setBackgroundResource(MarketType.getMarketFlagNoAuth(item.getMarketType()));
                stateImg.setVisibility(View.VISIBLE);
                stateImg.setText(mContext.getResources().getString(R.string.hwquoteinterface_no_auth));
            }
        } else if (item.getMarketParams().equals("vi")) {

            // For "vi", two other codes are combined under the data_can and data_vex names, with
            // the same rules as "can".
            MarketDataDetails data_can = StockMap.getInstance().getMarketDetails((short) 21056);
            MarketDataDetails data_vex = StockMap.getInstance().getMarketDetails((short) 21072);

            boolean b = (data_can != null && data_can.getLast() > 0) || (data_vex != null && data_vex.getLast() > 0);
            if (b) {

                marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
                imageView.setBackgroundResource(MarketType.getMarketFlag(item.getMarketType()));

                if ((data_can != null && data_can.getLast() > 0 && (!data_can.isBlockFileLoadSuccess() || !data_can.isDataLoadSuccess())) || (data_vex != null && data_vex.getLast() > 0 && (!data_vex.isBlockFileLoadSuccess() || !data_vex.isDataLoadSuccess()))) {

                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setText(mContext.getResources().getString(R.string.hwquoteinterface_loadfaild));
                } else {

                    stateImg.setVisibility(View.GONE);
                }
            } else {

                marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                imageView.setBackgroundResource(MarketType.getMarketFlagNoAuth(item.getMarketType()));
                stateImg.setVisibility(View.VISIBLE);
                stateImg.setText(mContext.getResources().getString(R.string.hwquoteinterface_no_auth));
            }
        } else {

            // Any other param reads the single entry for item.getMarketType(); a null entry or a
            // getLast of zero or below gives the grey, no-auth outcome.
            MarketDataDetails data = StockMap.getInstance().getMarketDetails(item.getMarketType());
            if (data != null && data.getLast() > 0) {

                marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
                imageView.setBackgroundResource(MarketType.getMarketFlag(item.getMarketType()));
                // Here the label hides only when both the block file and the data are loaded;
                // either one missing shows the load-failed text.
                if (data.isBlockFileLoadSuccess() && data.isDataLoadSuccess()) {

                    stateImg.setVisibility(View.GONE);
                } else {

                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setText(mContext.getResources().getString(R.string.hwquoteinterface_loadfaild));
                }
            } else {

                marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                imageView.setBackgroundResource(MarketType.getMarketFlagNoAuth(item.getMarketType()));
                stateImg.setVisibility(View.VISIBLE);
                stateImg.setText(mContext.getResources().getString(R.string.hwquoteinterface_no_auth));
            }
        }

    }
}
