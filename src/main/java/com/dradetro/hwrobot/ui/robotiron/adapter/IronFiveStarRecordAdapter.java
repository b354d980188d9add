/*
 * Binds a three-type list of five-star history: month rows and year rows each fill a nested
 * LinearLayout with one inflated detail row per StockInfos record, and a top row shows or hides
 * its tab from a tab-state stream. Detail rows turn the amount and accumulated strings into
 * two-decimal percentages and colour them by sign and rise flag. Tapping a detail row can play a
 * sound, then resolves the stock through Server and opens the K-line page via ARouter. Before
 * navigating it hands over the stocks resolved for that month or year, so the page can switch
 * between them.
 */
package com.dradetro.hwrobot.ui.robotiron.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.iron.IronDataManger;
import com.dradetro.hwrobot.model.StockInfos;
import com.dradetro.hwrobot.ui.robotiron.util.IronFiveStarRecordMultipleItem;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 铁榜-五星历史记录
 */
public class IronFiveStarRecordAdapter extends BaseMultiItemQuickAdapter<IronFiveStarRecordMultipleItem, BaseViewHolder> {

    /**
     * Adapter-wide references. Each bind of a month or year row points these at that row's
     * container; the click listeners keep a local copy of the row's own container.
     */
    private Context mContext;
    private LinearLayout mContainerMonth, mContainerYear;

    /**
     * Each item type is tied to its layout here, and convert binds only the three types registered
     * in this constructor. mContext is kept for inflation, resources and Server lookups.
     */
    public IronFiveStarRecordAdapter(Context context, List<IronFiveStarRecordMultipleItem> data) {
        super(data);
        mContext = context;

        //注册BaseMultiItemQuickAdapter绑定的数据类型
        addItemType(IronFiveStarRecordMultipleItem.MonthData, R.layout.layout_iron_month);
        addItemType(IronFiveStarRecordMultipleItem.YearData, R.layout.layout_iron_year);
        addItemType(IronFiveStarRecordMultipleItem.TOP, R.layout.five_star_pool_tab);
    }

    @Override
    protected void convert(final BaseViewHolder helper, IronFiveStarRecordMultipleItem item) {
        // The view type comes from the item's registered type, so the switch picks month, year or
        // top binding; an unmatched type binds nothing.
        switch (helper.getItemViewType()) {
            case IronFiveStarRecordMultipleItem.MonthData:
                mContainerMonth = (LinearLayout) helper.itemView.findViewById(R.id.container_item);
                // Only a non-empty month list is rendered; otherwise the else branch clears rows
                // left from an earlier bind of this recycled holder and shows the no-data text.
                if (item.getDataListMonth() != null && item.getDataListMonth().size() > 0) {
                    helper.getView(R.id.tv_no_data).setVisibility(View.GONE);
                    final List<StockInfos> dataList = item.getDataListMonth();
                    LinearLayout weekLlRl = (LinearLayout) helper.itemView.findViewById(R.id.week_ll_rl);
                    ImageView image_top = (ImageView) helper.itemView.findViewById(R.id.iv_top);
                    ImageView image_bottom = (ImageView) helper.itemView.findViewById(R.id.iv_bottom);
                    // Tap on the header toggles the row list, the header strip and the arrow
                    // (iv_bottom while expanded, iv_top while collapsed); the row list's
                    // visibility tells which way.
                    final LinearLayout containerMonth = mContainerMonth;
                    helper.itemView.findViewById(R.id.week_ll).setOnClickListener((view) -> {
                        if (containerMonth.getVisibility() != View.VISIBLE) {
                            weekLlRl.setVisibility(View.VISIBLE);
                            containerMonth.setVisibility(View.VISIBLE);
                            image_top.setVisibility(View.GONE);
                            image_bottom.setVisibility(View.VISIBLE);
                        } else {
                            weekLlRl.setVisibility(View.GONE);
                            containerMonth.setVisibility(View.GONE);
                            image_top.setVisibility(View.VISIBLE);
                            image_bottom.setVisibility(View.GONE);
                        }
                    });
                    if (dataList==null || dataList.isEmpty()) {
                        return;
                    }
                    // A recycled holder may already hold detail rows from a previous item, so they
                    // are removed before new ones are added; without this, rows would pile up on
                    // each bind.
                    mContainerMonth.removeAllViews();
                    int size = dataList.size();
                    List<Stock> stockDatas = new ArrayList<>();
                    // switchIndex[i] is the number of stocks found before record i, which is the
                    // position record i's stock takes in stockDatas when Server finds it. Example:
                    // records A, B, C with B not found give stockDatas [A, C] and switchIndex [0,
                    // 1, 1].
                    int[] switchIndex = new int[size];
                    for (int i = 0; i < size; i++) {
                        // codeType is parsed as a short, so a non-numeric or out-of-range value
                        // throws NumberFormatException and aborts the bind.
                        Stock stock = Server.getInstance(mContext).find(dataList.get(i).getCode(), Short.parseShort(dataList.get(i).getCodeType()));
                        switchIndex[i] = stockDatas.size();
                        if(stock!=null)
                             stockDatas.add(stock);
                    }
                    // One detail row per record in list order. The row's position in stockDatas
                    // becomes its switch_index on the K-line page.
                    for (int j = 0; j < size; j++) {
                        mContainerMonth.addView(initItemView(dataList.get(j), switchIndex[j],stockDatas));
                    }
                } else {
                    mContainerMonth.removeAllViews();
                    helper.getView(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }
                break;
            case IronFiveStarRecordMultipleItem.YearData:
                // The year container reference is taken before the emptiness check, so the no-data
                // branch can clear it as well.
                mContainerYear = (LinearLayout) helper.itemView.findViewById(R.id.container_item);
                // Same flow as the month case, against the year list.
                if (item.getDataListYear() != null && item.getDataListYear().size() > 0) {
                    helper.getView(R.id.tv_no_data).setVisibility(View.GONE);
                    final List<StockInfos> dataList = item.getDataListYear();
                    LinearLayout weekLlRl = (LinearLayout) helper.itemView.findViewById(R.id.week_ll_rl);
                    ImageView image_top = (ImageView) helper.itemView.findViewById(R.id.iv_top);
                    ImageView image_bottom = (ImageView) helper.itemView.findViewById(R.id.iv_bottom);
                    final LinearLayout containerYear = mContainerYear;
                    helper.itemView.findViewById(R.id.week_ll).setOnClickListener((view) -> {
                        if (containerYear.getVisibility() != View.VISIBLE) {
                            weekLlRl.setVisibility(View.VISIBLE);
                            containerYear.setVisibility(View.VISIBLE);
                            image_top.setVisibility(View.GONE);
                            image_bottom.setVisibility(View.VISIBLE);
                        } else {
                            weekLlRl.setVisibility(View.GONE);
                            containerYear.setVisibility(View.GONE);
                            image_top.setVisibility(View.VISIBLE);
                            image_bottom.setVisibility(View.GONE);
                        }
                    });
                    if (dataList==null || dataList.isEmpty())
                        return;
                    mContainerYear.removeAllViews();
                    int size = dataList.size();
                    List<Stock> stockDatas = new ArrayList<>();
                    int[] switchIndex = new int[size];
                    for (int i = 0; i < size; i++) {
                        Stock stock = Server.getInstance(mContext).find(dataList.get(i).getCode(), Short.parseShort(dataList.get(i).getCodeType()));
                        switchIndex[i] = stockDatas.size();
                        if(stock!=null)
                        stockDatas.add(stock);
                    }
                    for (int j = 0; j < size; j++) {
                        mContainerYear.addView(initItemView(dataList.get(j), switchIndex[j],stockDatas));
                    }
                } else {
                    mContainerYear.removeAllViews();
                    helper.getView(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }
                break;
            case IronFiveStarRecordMultipleItem.TOP:
                // A new subscription is made every time the top row is bound. A value of "2",
                // ignoring surrounding whitespace, shows the tab; any other value hides it, and an
                // error leaves the visibility as it was.
                IronDataManger.getInstance().getTabState().subscribe(new Subscriber<String>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s.trim().equals("2")) {
                            helper.getView(R.id.five_star_pool_tab).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.five_star_pool_tab).setVisibility(View.GONE);
                        }
                    }
                });
                break;
        }
    }

    /**
     * RecyclerView内嵌LinearLayout
     */
    private View initItemView(StockInfos item, final int index, List<Stock> stockDatas) {
        // Inflated with no parent, so the layout params are set explicitly: full width, content
        // height, and a top margin of the divider dimension that separates stacked rows.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_five_star_record_detail, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.bee_divider_1dp), 0, 0);
        view.setLayoutParams(params);

        // Each fraction string is parsed as a float, scaled by 100 and rounded half-up to two
        // places, so "0.1234" yields a float close to 12.34 that shows as "12.34%". A non-numeric
        // string throws NumberFormatException.
        BigDecimal accumulatedDecimal = new BigDecimal(Float.parseFloat(item.getAccumulated()) * 100);
        BigDecimal amountDecimal = new BigDecimal(Float.parseFloat(item.getAmount()) * 100);
        accumulatedDecimal = accumulatedDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        amountDecimal = amountDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        TextView recordname = (TextView) view.findViewById(R.id.record_name);
        StockDisplayUtils.setText(mContext, recordname, item.getName());
        TextView recordprice = (TextView) view.findViewById(R.id.record_price);
        StockDisplayUtils.setText(mContext, recordprice, item.getOldPrice());
        TextView recordamount = (TextView) view.findViewById(R.id.record_amount);
        StockDisplayUtils.setText(mContext, recordamount, amountDecimal + "%");
        TextView recordaccumulated = (TextView) view.findViewById(R.id.record_accumulated);
        StockDisplayUtils.setText(mContext, recordaccumulated, accumulatedDecimal + "%");
        TextView recordcode = (TextView) view.findViewById(R.id.record_code);
        StockDisplayUtils.setText(mContext, recordcode, item.getCode());
        TextView recordtime = (TextView) view.findViewById(R.id.record_time);
        StockDisplayUtils.setText(mContext, recordtime, item.getTime());

        LinearLayout rl = (LinearLayout) view.findViewById(R.id.recorditem);
        rl.setOnClickListener((v) -> {
            // The sound plays only when the IRON_SOUND flag is set; each tap creates its own
            // MediaPlayer, which releases itself when playback completes.
            if (ConfigUtil.getAppAmniatorFlag(mContext, ConfigEnum.IRON_SOUND.name())) {
                MediaPlayer mMediaPlayer = MediaPlayer.create(mContext, R.raw.mirage_list_music);
                mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mMediaPlayer.start();
            }
            // 指标类型
            ArrayList<Integer> mTypeArray = new ArrayList<>();
            mTypeArray.add(47);
            mTypeArray.add(45);
            mTypeArray.add(1);

            // The stock is looked up again at tap time; if Server does not find it, the tap does
            // nothing beyond the optional sound. When found, the shared stock list is set before
            // navigating, so the K-line page receives stockDatas together with this row's
            // switch_index and a klineCycle of 6.
            Stock sStock = Server.getInstance(mContext).find(item.getCode(), Short.parseShort(item.getCodeType()));
            if (null != sStock) {
                StockListDataUtil.getInstance().setStockList(stockDatas);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withSerializable("stock", sStock)
                        .withInt("klineCycle", 6).withIntegerArrayList("indicators", mTypeArray).
                        withInt("switch_index", index).navigation();
            }
        });

        // Price colour follows the rise flag: "0" gives red, while "1" and any other value give
        // dark green. A null flag would throw in this string switch.
        switch (item.getIsRise()) {
            case "0":
                recordprice.setTextColor(mContext.getResources().getColor(R.color.textColor_StockRed));
                break;
            case "1":
                recordprice.setTextColor(mContext.getResources().getColor(R.color.textColor_DarkGreen));
                break;
            default:
                recordprice.setTextColor(mContext.getResources().getColor(R.color.textColor_DarkGreen));
                break;
        }

        // Amount and accumulated are coloured by sign: negative values red, zero and positive dark
        // green. Both strings are parsed again here as doubles, separately from the float parse
        // used for the text.
        if (Double.valueOf(item.getAmount()) < 0) {
            recordamount.setTextColor(mContext.getResources().getColor(R.color.textColor_StockRed));
        } else {
            recordamount.setTextColor(mContext.getResources().getColor(R.color.textColor_DarkGreen));
        }
        if (Double.valueOf(item.getAccumulated()) < 0) {
            recordaccumulated.setTextColor(mContext.getResources().getColor(R.color.textColor_StockRed));
        } else {
            recordaccumulated.setTextColor(mContext.getResources().getColor(R.color.textColor_DarkGreen));
        }
        return view;
    }
}
