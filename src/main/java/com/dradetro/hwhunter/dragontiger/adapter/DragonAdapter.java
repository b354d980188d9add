/*
 * Binds a dragon-tiger list to a RecyclerView from a header item carrying a title, intro and
 * template ID, followed by Data groups that each hold child stocks. The constructor picks the
 * group and row layouts from versionId, "2" meaning the new template and any other value the old
 * one, and convert repeats the same test. For each group, convert resolves every child to a stock
 * through Server and builds one tinted row per child inside the group's container. It also links
 * each row's scroll view with the group's, and makes a tap publish the group's stock list to
 * StockListDataUtil and route to a stock page at the row's index.
 */
package com.dradetro.hwhunter.dragontiger.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.hwhunter.R;
import com.dradetro.hwhunter.dragontiger.modal.Data;
import com.dradetro.hwhunter.dragontiger.modal.ListItem;
import com.dradetro.hwhunter.dragontiger.view.StockScrollView;
import com.dradetro.hwhunter.dragontiger.view.StockTouchListener;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DragonAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View types: TYPE_HEAD binds a ListItem and TYPE_DATAHEAD a Data group; the constructor maps
     * each type to a layout.
     */
    public static final  int TYPE_HEAD = 0x0000;
    public static final  int TYPE_DATAHEAD = 0x0001;
    public static final  int TYPE_DATA = 0x0002;
    /**
     * Set from the most recently bound header item and sent as template_id when a row of the new
     * template is tapped, so a tap carries whatever header was bound last.
     */
    private  String templateID;
    private String versionId;
    private Context mContext;

    /**
     * versionId is compared with equals, so it must not be null; "2" registers the new group and
     * row layouts and every other value registers the old ones.
     */
    public DragonAdapter(List<MultiItemEntity> data, Context context, String versionId) {
        super(data);
        this.versionId = versionId;
        addItemType(TYPE_HEAD, R.layout.item_head);
        //添加新老模板
        if (versionId.equals("2")) {
            addItemType(TYPE_DATAHEAD, R.layout.item_data_new);
            addItemType(TYPE_DATA, R.layout.item_layout_new);
        } else {
            addItemType(TYPE_DATAHEAD, R.layout.item_data);
            addItemType(TYPE_DATA, R.layout.item_layout);
        }
        mContext = context;
    }

    /**
     * Fills a holder by view type; in the new template the header must be bound before a row is
     * tapped, because the tap reads templateID.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEAD:
                ListItem listItem = (ListItem) item;
                //提取模板ID
                templateID=listItem.getStoreZbid();
                helper.setText(R.id.dt_data_title, listItem.getZbName());
                helper.setText(R.id.dt_intro, listItem.getZbJJ());
                break;
            case TYPE_DATAHEAD:
                Data data = (Data) item;
                helper.setText(R.id.dt_data_title, data.getStockType());
                // The group's scroll view drops the rows of an earlier bind, is passed to its own
                // add, and later linked with every row's scroll view in both directions.
                StockScrollView stockScrollView = (StockScrollView) helper.getView(R.id.stockListView);
                stockScrollView.clear();
                stockScrollView.add(stockScrollView);
                // Built in child order, so position i matches child i and the row's switch_index;
                // each entry is whatever Server.find returns for that code, null included.
                List stockList = new ArrayList<>();
                for (int i = 0; i < data.getDataChild().size(); i++) {
                    Data.DataChild dataChild = data.getDataChild().get(i);
                    // codeType is parsed as a short, so a non-numeric or out-of-range value throws
                    // NumberFormatException and aborts this bind.
                    stockList.add(Server.getInstance(mContext).find(dataChild.getCode(), Short.parseShort(dataChild.getCodeType())));
                }
                //添加新老模板
                if (versionId.equals("2")) {
                    LinearLayout dataLayoutNew = (LinearLayout) helper.getView(R.id.data_container);
                    //先清空container,避免数据重复显示
                    dataLayoutNew.removeAllViews();
                    // With no children, a single row layout is added that shows only the tv_nodata
                    // tip with its itemlayout hidden, and the bind returns before any row or touch
                    // listener exists.
                    if (data.getDataChild().size() == 0) {
                        LinearLayout emptyLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_layout_new, null);
                        TextView datatips = emptyLayout.findViewById(R.id.tv_nodata);
                        LinearLayout layout = emptyLayout.findViewById(R.id.itemlayout);
                        datatips.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                        dataLayoutNew.addView(emptyLayout);
                        return;
                    }
                    for (int i = 0; i < data.getDataChild().size(); i++) {
                        // Inflated without a parent; the row joins the container only at the
                        // addView call after it has been filled.
                        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_layout_new, null);
                        StockScrollView itemScrollView = itemLayout.findViewById(R.id.stockListView);
                        itemScrollView.add(stockScrollView);
                        stockScrollView.add(itemScrollView);
                        TextView tvStocknew = itemLayout.findViewById(R.id.name);
                        TextView ttime = itemLayout.findViewById(R.id.time);
                        tvStocknew.setText(data.getDataChild().get(i).getStockName());
                        ttime.setText(data.getDataChild().get(i).getTime());
                        TextView newPrice = itemLayout.findViewById(R.id.newprice);
                        TextView price = itemLayout.findViewById(R.id.price);
                        TextView rose = itemLayout.findViewById(R.id.rose);
                        TextView hRose = itemLayout.findViewById(R.id.ljrose);
                        newPrice.setText(data.getDataChild().get(i).getNewprice());
                        price.setText(data.getDataChild().get(i).getPrice());
                        // In this template the rose view shows the child's hrose value and the
                        // ljrose view shows its rose value, while the colour below follows rose.
                        rose.setText(data.getDataChild().get(i).getHrose());
                        hRose.setText(data.getDataChild().get(i).getRose());
                        // Colour comes from the first character of rose: "2.31%" does not start
                        // with "-" and turns all four values green, "-0.87%" turns them red, and
                        // an empty or null rose also falls to red.
                        if (!TextUtils.isEmpty(data.getDataChild().get(i).getRose()) && !data.getDataChild().get(i).getRose().substring(0, 1).equals("-")) {
                            price.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                            hRose.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                            newPrice.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                            rose.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                        } else {
                            price.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                            hRose.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                            newPrice.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                            rose.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                        }
                        dataLayoutNew.addView(itemLayout);
                        // Copied into a final local so the lambda captures this row's position and
                        // not the loop variable.
                        final int index = i;
                        LinearLayout linearLayout = itemLayout.findViewById(R.id.itemlayout);
                        // StockTouchListener gets the group's scroll view and a callback; the
                        // callback publishes this group's list to the shared StockListDataUtil
                        // before routing, so the opened page sees the list that switch_index
                        // points into.
                        linearLayout.setOnTouchListener(new StockTouchListener(stockScrollView, () -> {
                            StockListDataUtil.getInstance().setStockList(stockList);
                            // When Server.find gave no stock for this row the tap stops here,
                            // although the list has already been published above.
                            if (stockList.get(index) == null) {
                                return;
                            }
                            StockListDataUtil.getInstance().setStockList(stockList);
                            ARouter.getInstance()
                                    .build("/hunter/template/stock")
                                    .withInt("switch_index", index)
                                    .withSerializable("stock", (Serializable) stockList.get(index))
                                    .withString("template_id", templateID)
                                    .withInt("klineCycle", KlineCycle.DAY.getCycleId())
                                    .navigation();
                        }));
                    }
                } else {
                    LinearLayout dataLayout = (LinearLayout) helper.getView(R.id.data_container);
                    //先清空container,避免数据重复显示
                    dataLayout.removeAllViews();
                    // The old template handles an empty group the same way, using its own row
                    // layout.
                    if (data.getDataChild().size() == 0) {
                        LinearLayout emptyLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_layout, null);
                        TextView datatips = emptyLayout.findViewById(R.id.tv_nodata);
                        LinearLayout layout = emptyLayout.findViewById(R.id.itemlayout);
                        datatips.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                        dataLayout.addView(emptyLayout);
                        return;
                    }
                    // Old-template rows also show jztime and jzprice, and each view here shows the
                    // child field of the same name; the colour rule is the same as in the new
                    // template.
                    for (int i = 0; i < data.getDataChild().size(); i++) {
                        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_layout, null);
                        StockScrollView itemScrollView = itemLayout.findViewById(R.id.stockListView);
                        itemScrollView.add(stockScrollView);
                        stockScrollView.add(itemScrollView);
                        TextView tvStockname = itemLayout.findViewById(R.id.name);
                        TextView time = itemLayout.findViewById(R.id.time);
                        TextView lasttime = itemLayout.findViewById(R.id.jztime);
                        tvStockname.setText(data.getDataChild().get(i).getStockName());
                        time.setText(data.getDataChild().get(i).getTime());
                        lasttime.setText(data.getDataChild().get(i).getLasttime());
                        TextView newPrice = itemLayout.findViewById(R.id.price);
                        TextView rose = itemLayout.findViewById(R.id.rise);
                        TextView price = itemLayout.findViewById(R.id.xgprice);
                        TextView lastPeice = itemLayout.findViewById(R.id.jzprice);
                        newPrice.setText(data.getDataChild().get(i).getNewprice());
                        rose.setText(data.getDataChild().get(i).getRose());
                        price.setText(data.getDataChild().get(i).getPrice());
                        lastPeice.setText(data.getDataChild().get(i).getLastprice());
                        if (!TextUtils.isEmpty(data.getDataChild().get(i).getRose()) && !data.getDataChild().get(i).getRose().substring(0, 1).equals("-")) {
                            newPrice.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                            rose.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                            price.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                            lastPeice.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                        } else {
                            newPrice.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                            rose.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                            price.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                            lastPeice.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                        }
                        dataLayout.addView(itemLayout);
                        final int index = i;
                        LinearLayout linearLayout = itemLayout.findViewById(R.id.itemlayout);
                        // Routes to the K-line route with the stock, the day cycle and the index
                        // only, sending no template ID; the stock passed is whatever stockList
                        // holds at that index.
                        linearLayout.setOnTouchListener(new StockTouchListener(stockScrollView, () -> {
                            StockListDataUtil.getInstance().setStockList(stockList);
                            ARouter.getInstance()
                                    .build("/hwQuoteInterfaceLib/stockKlineActivity")
                                    .withSerializable("stock", (Serializable) stockList.get(index))
                                    .withInt("klineCycle", KlineCycle.DAY.getCycleId())
                                    .withInt("switch_index", index)
                                    .navigation();
                        }));
                    }
                    break;
                }
        }
    }
}
