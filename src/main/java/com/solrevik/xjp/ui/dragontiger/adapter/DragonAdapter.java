/*
 * Binds a RecyclerView list with three row kinds: a head row showing an indicator's name and
 * introduction, a group row showing a stock type with one inflated child row per stock, and the
 * data row type, whose layout is registered here. The versionID given at construction picks the
 * group and data layouts and decides which fields each child row shows. Each child row's
 * StockScrollView is added to the group's scroll view, and the group's to each row's. Taps go
 * through StockTouchListener, which publishes the group's stock list to StockListInfo and opens a
 * stock screen. templateID is shared state set by head rows and read by the version 2 tap handler.
 */
package com.solrevik.xjp.ui.dragontiger.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.dragontiger.modal.Data;
import com.solrevik.xjp.ui.dragontiger.modal.ListItem;
import com.solrevik.xjp.ui.stock.activity.HunterTemplateStockActivity;
import com.solrevik.xjp.ui.stock.activity.StockActivity;
import com.solrevik.xjp.ui.stock.modal.IndicatorState;
import com.solrevik.xjp.view.StockScrollView;
import com.solrevik.xjp.view.StockTouchListener;
import com.obranor.hw.Server;

import hc.com.server.util.StockListInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DragonAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /*** 头部布局，指标名称与指标介绍**/
    public static final int TYPE_HEAD = 0;
    /** 数据头部布局， 股票类型标题头 ***/
    public static final int TYPE_DATAHEAD = 1;
    /** 详细数据部分 ***/
    public static final int TYPE_DATA = 2;
    private Context mContext;
    private String versionId;
    /**
     * Set each time a head row is bound, to that item's store id. Version 2 taps read whatever
     * head row was bound most recently.
     */
    private String templateID;

    /**
     * versionID must be non-null because it is compared with equals. "2" selects the new layouts,
     * and every other value uses the original ones.
     */
    public DragonAdapter(List<MultiItemEntity> data, Context context,String versionID) {
        super(data);
        this.versionId = versionID;
        addItemType(TYPE_HEAD, R.layout.item_head);

        if(versionID.equals("2")){
            addItemType(TYPE_DATAHEAD, R.layout.item_data_new);
            addItemType(TYPE_DATA, R.layout.item_layout_new);
        }else {
            addItemType(TYPE_DATAHEAD, R.layout.item_data);
            addItemType(TYPE_DATA, R.layout.item_layout);
        }
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder entity, MultiItemEntity multiItemEntity) {
        // The row type decides the cast. TYPE_HEAD rows must hold a ListItem and TYPE_DATAHEAD
        // rows a Data; a mismatch throws ClassCastException.
        switch (entity.getItemViewType()) {
            case TYPE_HEAD:
                ListItem listItem = (ListItem) multiItemEntity;
                // Records the store id for later taps. This means a group's template branch
                // depends on a head row having been bound before the tap.
                templateID = listItem.getStoreZbid();
                entity.setText(R.id.dt_data_title, listItem.getZbName());
                entity.setText(R.id.dt_intro, listItem.getZbJJ());
                break;
            case TYPE_DATAHEAD:
                Data data = (Data) multiItemEntity;
                entity.setText(R.id.dt_data_title, data.getStockType());
                StockScrollView view = (StockScrollView)entity.getView(R.id.stockListView);
                view.add(view);
                // One entry per child, in child order, including null lookups. This keeps the stocks
                // index equal to the row index sent as switch_index.
                List stocks = new ArrayList<>();
                for (int i = 0; i < data.getDataChild().size(); i++) {
                    Data.DataChild child = data.getDataChild().get(i);
                    // Each child's code type must parse as a short; a non-numeric or out-of-range
                    // value throws NumberFormatException and aborts binding the row. Server.find
                    // may return null, and the null is stored as is to keep positions aligned.
                    stocks.add(Server.getInstance(mContext).find(child.getCode(),Short.parseShort(child.getCodeType())));
                }
                if(versionId.equals("2")){
                    LinearLayout container = (LinearLayout) entity.getView(R.id.data_container);
                    // Holders are recycled, so old child rows are cleared before rebuilding.
                    // Without this, child rows from a previous bind would pile up.
                    container.removeAllViews();
                    // An empty group gets a single placeholder row with the no-data text shown and
                    // the stock fields hidden. The break leaves the switch, so nothing below runs.
                    if (data.getDataChild().size() == 0) {
                        LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.item_layout_new,null);
                        TextView tv_nodata = (TextView)layout.findViewById(R.id.tv_nodata);
                        LinearLayout nodata = (LinearLayout)layout.findViewById(R.id.itemlayout);
                        tv_nodata.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                        container.addView(layout);
                        break;
                    } else {
                        for (int i = 0; i < data.getDataChild().size(); i++) {
                            // Effectively final copy of the loop counter for the tap lambda; it is
                            // both the stocks index and the switch_index extra.
                            int index = i;
                            LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.item_layout_new,null);
                            StockScrollView scrollView = (StockScrollView)layout.findViewById(R.id.stockListView);
                            // Each row's scroll view and the group's scroll view are added to each
                            // other, so they are linked both ways.
                            scrollView.add(view);
                            view.add(scrollView);
                            TextView name = (TextView)layout.findViewById(R.id.name);
                            name.setText(data.getDataChild().get(i).getStockName());
                            TextView time = (TextView)layout.findViewById(R.id.time);
                            time.setText(data.getDataChild().get(i).getTime());

                            TextView newprice = (TextView)layout.findViewById(R.id.newprice);
                            TextView price = (TextView)layout.findViewById(R.id.price);
                            TextView hrose = (TextView)layout.findViewById(R.id.rose);
                            TextView rose = (TextView)layout.findViewById(R.id.ljrose);

                            newprice.setText(data.getDataChild().get(i).getNewprice());
                            price.setText(data.getDataChild().get(i).getPrice());
                            hrose.setText(data.getDataChild().get(i).getHrose());
                            rose.setText(data.getDataChild().get(i).getRose());
                            // Colour rule: an empty rise, or one starting with "-", paints all
                            // four values stock_red, and anything else paints them stock_green.
                            // For example, "-1.2%" or "" gives red, while "3.4%" or "0.00" gives
                            // green.
                            if (TextUtils.isEmpty(data.getDataChild().get(i).getRose())|| data.getDataChild().get(i).getRose().substring(0, 1).equals("-")) {
                                price.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                                rose.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                                newprice.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                                hrose.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                            } else {
                                price.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                                rose.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                                newprice.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                                hrose.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                            }
                            container.addView(layout);


                            LinearLayout nameLayout = (LinearLayout)layout.findViewById(R.id.itemlayout);
                            nameLayout.setOnTouchListener(new StockTouchListener(view, () -> {

                                // The whole group's list is published before the null check, so
                                // the opened screen can move between entries using switch_index.
                                StockListInfo.getInstance().setStockList(stocks);

                                // A stock that Server could not find opens nothing.
                                if (stocks.get(index) == null) {
                                    return;
                                }

                                //模板状态为 "1" 时进入模板个股页面
                                if (IndicatorState.getState(templateID).equals("1")) {
                                    // The template screen also gets the template id and a fixed
                                    // klineCycle of 6 in addition to the stock and its index.
                                    Intent intent = new Intent(mContext, HunterTemplateStockActivity.class);
                                    intent.putExtra("stock", (Serializable) stocks.get(index));
                                    intent.putExtra("switch_index", index);
                                    intent.putExtra("template_id", templateID);
                                    intent.putExtra("klineCycle", 6);
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, StockActivity.class);
                                    intent.putExtra("stock", (Serializable) stocks.get(index));
                                    intent.putExtra("switch_index", index);
                                    mContext.startActivity(intent);
                                }

                            }));


                        }
                    }
                }else {
                    // Version 1 group rows follow the same flow as version 2 but show the last
                    // time and last price, use the item_layout rows, and always open StockActivity
                    // on tap.
                    LinearLayout container = (LinearLayout) entity.getView(R.id.data_container);
                    container.removeAllViews();
                    if (data.getDataChild().size() == 0) {
                        LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.item_layout,null);
                        TextView tv_nodata = (TextView)layout.findViewById(R.id.tv_nodata);
                        LinearLayout nodata = (LinearLayout)layout.findViewById(R.id.itemlayout);
                        tv_nodata.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                        container.addView(layout);
                        break;
                    } else {
                        for (int i = 0; i < data.getDataChild().size(); i++) {
                            int index = i;
                            LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.item_layout,null);
                            StockScrollView scrollView = (StockScrollView)layout.findViewById(R.id.stockListView);
                            scrollView.add(view);
                            view.add(scrollView);
                            TextView name = (TextView)layout.findViewById(R.id.name);
                            name.setText(data.getDataChild().get(i).getStockName());
                            TextView time = (TextView)layout.findViewById(R.id.time);
                            time.setText(data.getDataChild().get(i).getTime());

                            TextView jztime = (TextView)layout.findViewById(R.id.jztime);
                            jztime.setText(data.getDataChild().get(i).getLasttime());

                            TextView price = (TextView)layout.findViewById(R.id.price);
                            TextView rise = (TextView)layout.findViewById(R.id.rise);
                            TextView xgprice = (TextView)layout.findViewById(R.id.xgprice);
                            TextView jzprice = (TextView)layout.findViewById(R.id.jzprice);

                            price.setText(data.getDataChild().get(i).getNewprice());
                            rise.setText(data.getDataChild().get(i).getRose());
                            xgprice.setText(data.getDataChild().get(i).getPrice());
                            jzprice.setText(data.getDataChild().get(i).getLastprice());
                            // Same colour rule as version 2, applied to price, rise, xgprice and
                            // jzprice.
                            if (TextUtils.isEmpty(data.getDataChild().get(i).getRose()) || data.getDataChild().get(i).getRose().substring(0, 1).equals("-")) {
                                price.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                                rise.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                                xgprice.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                                jzprice.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                            } else {
                                price.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                                rise.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                                xgprice.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                                jzprice.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                            }
                            container.addView(layout);


                            LinearLayout nameLayout = (LinearLayout)layout.findViewById(R.id.itemlayout);
                            nameLayout.setOnTouchListener(new StockTouchListener(view, () -> {
                                // Unlike version 2, there is no null check or template branch
                                // here: the tap publishes the list and opens StockActivity at this
                                // row's index.
                                StockListInfo.getInstance().setStockList(stocks);

                                Intent intent = new Intent(mContext, StockActivity.class);
                                intent.putExtra("stock", (Serializable) stocks.get(index));
                                intent.putExtra("switch_index", index);
                                mContext.startActivity(intent);

                            }));



                        }
                    }
                }


                // Reached only for non-empty groups; empty groups leave the switch through the
                // earlier break. Other row types, such as TYPE_DATA, match no case and are left
                // unbound.
                break;
        }
    }
}
