/*
 * Builds the month and year history-performance sections and the tab header of the five-star pool
 * list, choosing one of three layouts per row by item type. For month and year rows, convert looks
 * up each StockInfos record in the server's stock table and collects the stocks it finds in one
 * list. It then inflates one detail row per record through initItemView into the row's container.
 * A tap on a detail row hands that stock list, and the row's position in it, to the stock detail
 * screen. Collapse state for the month and year sections is kept in two adapter-wide flags, so
 * every row of the same type shares it.
 */
package hc.com.robot.ui.robotiron.adapter;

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
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.iron.IronDataManger;
import hc.com.robot.model.StockInfos;
import hc.com.robot.ui.robotiron.util.IronFiveStarRecordMultipleItem;
import hc.com.robot.util.StockDisplayUtils;
import hc.com.server.util.StockListInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 铁三角操盘手-》五星池  > 历史表现的二级标签中月历史表现和年历史表现的Adapter
 */
public class IronFiveStarRecordAdapter extends BaseMultiItemQuickAdapter<IronFiveStarRecordMultipleItem, BaseViewHolder> {

    /**
     * Each bind of a year or month row overwrites these fields, and the header tap listeners act
     * on the container held at the moment of the tap.
     */
    private LinearLayout mContainerYear;
    private LinearLayout mContainerMonth;

    //年选项开关
    private boolean isOpen = true;
    //月选项开关
    private boolean isClose = true;

    private Context mContext;

    /**
     * Registers one layout per item type, so the base adapter inflates the matching layout before
     * convert binds it.
     */
    public IronFiveStarRecordAdapter(Context context, List<IronFiveStarRecordMultipleItem> data) {
        super(data);
        mContext = context;
        addItemType(IronFiveStarRecordMultipleItem.MonthData, R.layout.layout_iron_month);
        addItemType(IronFiveStarRecordMultipleItem.YearData, R.layout.layout_iron_year);
        addItemType(IronFiveStarRecordMultipleItem.TOP, R.layout.five_star_pool_tab);
    }


    @Override
    protected void convert(BaseViewHolder helper, IronFiveStarRecordMultipleItem item) {
        // The view type is the item type registered in the constructor, so each case binds the
        // layout that was registered for it.
        int viewType = helper.getItemViewType();
        switch (viewType) {
            //月表现的二级标签
            case IronFiveStarRecordMultipleItem.MonthData:
                mContainerMonth = helper.itemView.findViewById(R.id.container_item);
                // A row with a null or empty month list shows the no-data label and gets an
                // emptied container instead of detail rows.
                if (item.getDataListMonth() != null && item.getDataListMonth().size() > 0) {
                    helper.getView(R.id.tv_no_data).setVisibility(View.GONE);
                    List<StockInfos> dataListMonth = item.getDataListMonth();
                    LinearLayout week_ll_rl = helper.itemView.findViewById(R.id.week_ll_rl);
                    ImageView iv_top = helper.itemView.findViewById(R.id.iv_top);
                    ImageView iv_bottom = helper.itemView.findViewById(R.id.iv_bottom);
                    // Tapping the header toggles isClose, where true means expanded. The first tap
                    // hides the column header row and the container and swaps the arrow icons, and
                    // the next tap restores them.
                    helper.itemView.findViewById(R.id.week_ll).setOnClickListener(v -> {
                        if (isClose) {
                            isClose = false;
                            week_ll_rl.setVisibility(View.GONE);
                            mContainerMonth.setVisibility(View.GONE);
                            iv_top.setVisibility(View.VISIBLE);
                            iv_bottom.setVisibility(View.GONE);
                        } else {
                            isClose = true;
                            week_ll_rl.setVisibility(View.VISIBLE);
                            mContainerMonth.setVisibility(View.VISIBLE);
                            iv_top.setVisibility(View.GONE);
                            iv_bottom.setVisibility(View.VISIBLE);
                        }
                    });
                    if (dataListMonth == null || dataListMonth.isEmpty())
                        return;
                    // Clearing first stops a rebind of a recycled row from stacking a second copy
                    // of the detail rows.
                    mContainerMonth.removeAllViews();
                    int itemSize = dataListMonth.size();

                    // dqIndex[i] records dqList's size before row i's lookup, which is the
                    // position row i's stock takes in dqList when it is found. For rows A found, B
                    // not found and C found, dqList is [A, C] and dqIndex is [0, 1, 1].
                    List<Stock> dqList = new ArrayList<>();
                    int[] dqIndex = new int[itemSize];
                    for (int i = 0; i < itemSize; i++) {
                        // Short.parseShort throws NumberFormatException if a code type is not a
                        // short integer, and that aborts the whole bind.
                        Stock stockFind = Server.getInstance(mContext).find(dataListMonth.get(i).getCode(), Short.parseShort(dataListMonth.get(i).getCodeType()));
                        dqIndex[i] = dqList.size();
                        if (stockFind != null)
                            dqList.add(stockFind);
                    }

                    for (int i = 0; i < itemSize; i++) {
                        mContainerMonth.addView(initItemView(dataListMonth.get(i), dqIndex[i], dqList));
                    }
                } else {
                    // Clearing here drops detail rows left over from an earlier bind of this
                    // recycled view.
                    mContainerMonth.removeAllViews();
                    helper.getView(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }
                break;
            //年表现的二级标签
            case IronFiveStarRecordMultipleItem.YearData:
                // Same flow as the month case, but the header toggles isOpen instead of isClose.
                mContainerYear = helper.itemView.findViewById(R.id.container_item);
                if (item.getDataListYear() != null && item.getDataListYear().size() > 0) {
                    helper.getView(R.id.tv_no_data).setVisibility(View.GONE);
                    List<StockInfos> dataListYear = item.getDataListYear();
                    LinearLayout week_ll_rl = helper.itemView.findViewById(R.id.week_ll_rl);
                    ImageView iv_top = helper.itemView.findViewById(R.id.iv_top);
                    ImageView iv_bottom = helper.itemView.findViewById(R.id.iv_bottom);
                    helper.itemView.findViewById(R.id.week_ll).setOnClickListener(v -> {
                        if (isOpen) {
                            isOpen = false;
                            week_ll_rl.setVisibility(View.GONE);
                            mContainerYear.setVisibility(View.GONE);
                            iv_top.setVisibility(View.VISIBLE);
                            iv_bottom.setVisibility(View.GONE);
                        } else {
                            isOpen = true;
                            week_ll_rl.setVisibility(View.VISIBLE);
                            mContainerYear.setVisibility(View.VISIBLE);
                            iv_top.setVisibility(View.GONE);
                            iv_bottom.setVisibility(View.VISIBLE);
                        }
                    });
                    if (dataListYear == null || dataListYear.isEmpty())
                        return;
                    mContainerYear.removeAllViews();
                    int itemSize = dataListYear.size();
                    List<Stock> dqList = new ArrayList<>();
                    int[] dqIndex = new int[itemSize];
                    for (int i = 0; i < itemSize; i++) {
                        Stock stockFind = Server.getInstance(mContext).find(dataListYear.get(i).getCode(), Short.parseShort(dataListYear.get(i).getCodeType()));
                        dqIndex[i] = dqList.size();
                        if (stockFind != null)
                            dqList.add(stockFind);
                    }

                    for (int i = 0; i < itemSize; i++) {
                        mContainerYear.addView(initItemView(dataListYear.get(i), dqIndex[i], dqList));
                    }
                } else {
                    mContainerYear.removeAllViews();
                    helper.getView(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }
                break;
            //五星池的历史表现，一二级标签
            case IronFiveStarRecordMultipleItem.TOP:
                // Subscribes again on every bind. The tab strip is shown only while the published
                // tab state, once trimmed, equals "2", and it is hidden for any other value.
                // Errors are ignored, so the visibility stays as it was.
                IronDataManger.getInstance().getTabState().subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String str) {
                        if (str.trim().equals("2"))
                            helper.getView(R.id.five_star_pool_tab).setVisibility(View.VISIBLE);
                        else
                            helper.getView(R.id.five_star_pool_tab).setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
                // Clicks on the two tab buttons go to the adapter's item-child click listener
                // rather than being handled here.
                helper.addOnClickListener(R.id.mid_term).addOnClickListener(R.id.middle_short_term);
                break;
        }

    }

    private View initItemView(StockInfos data, int index, List<Stock> dqList) {
        // Inflating with a null parent drops the layout's root parameters, so full-width,
        // wrap-height parameters with a one-divider top margin are set by hand.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_five_star_record_detail, null);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.bee_divider_1dp), 0, 0);
        itemView.setLayoutParams(param);

        // The stored values are fractions. An accumulated value of "0.0523" becomes 5.23 after
        // multiplying by 100 and rounding half-up to two places, and is shown as 5.23%. A null or
        // non-numeric string throws here.
        BigDecimal acc_b = new BigDecimal(Float.parseFloat(data.getAccumulated()) * 100);
        acc_b = acc_b.setScale(2, BigDecimal.ROUND_HALF_UP);

        BigDecimal amt_b = new BigDecimal(Float.parseFloat(data.getAmount()) * 100);
        amt_b = amt_b.setScale(2, BigDecimal.ROUND_HALF_UP);

        TextView name_tv = itemView.findViewById(R.id.record_name);
        StockDisplayUtils.setText(mContext, name_tv, data.getName());

        TextView price_tv = itemView.findViewById(R.id.record_price);
        StockDisplayUtils.setText(mContext, price_tv, data.getOldPrice());

        TextView amount_tv = itemView.findViewById(R.id.record_amount);
        StockDisplayUtils.setText(mContext, amount_tv, amt_b + "%");

        TextView accumulated_tv = itemView.findViewById(R.id.record_accumulated);
        StockDisplayUtils.setText(mContext, accumulated_tv, acc_b + "%");

        TextView code_tv = itemView.findViewById(R.id.record_code);
        StockDisplayUtils.setText(mContext, code_tv, data.getCode());

        TextView time_tv = itemView.findViewById(R.id.record_time);
        StockDisplayUtils.setText(mContext, time_tv, data.getTime());

        LinearLayout linearLayout = itemView.findViewById(R.id.recorditem);

        final Context context = mContext;
        // Each tap plays a short sound and releases the player once it finishes. It then opens the
        // detail screen only if the stock is found again in the server's table.
        linearLayout.setOnClickListener(v -> {
            MediaPlayer mp = MediaPlayer.create(context, R.raw.mirage_list_music);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
            ArrayList<Integer> indexList = new ArrayList<>();
            //指标
            indexList.add(47);
            indexList.add(45);
            indexList.add(1);
            Stock stock = Server.getInstance(mContext).find(data.getCode(), Short.parseShort(data.getCodeType()));
            if (stock != null) {
                // The detail screen gets dqList as its stock list and this row's position in
                // dqList as switch_index.
                StockListInfo.getInstance().setStockList(dqList);
                ARouter.getInstance()
                        .build("/app/stock")
                        .withSerializable("stock", stock)
                        .withInt("klineCycle", 6)
                        .withIntegerArrayList("indicators", indexList)
                        .withInt("switch_index", index)
                        .navigation();
            }
        });

        int colorRes;

        // Switching on a null rise flag throws NullPointerException. "0" gives red, while "1" and
        // any other value give dark green.
        switch (data.getIsRise()) {
            case "1": // 1 涨 0 跌
                colorRes = R.color.textColor_DarkGreen;
                break;
            case "0":
                colorRes = R.color.textColor_StockRed;
                break;
            default:
                colorRes = R.color.textColor_DarkGreen;
                break;
        }

        priceColor(price_tv, colorRes);

        // Negative amount and accumulated values are coloured red, and zero or positive ones dark
        // green, regardless of the rise flag used for the price.
        if (Double.valueOf(data.getAmount()) < 0)
            priceColor(amount_tv, R.color.textColor_StockRed);
        else
            priceColor(amount_tv, R.color.textColor_DarkGreen);

        if (Double.valueOf(data.getAccumulated()) < 0)
            priceColor(accumulated_tv, R.color.textColor_StockRed);
        else
            priceColor(accumulated_tv, R.color.textColor_DarkGreen);
        return itemView;
    }

    /**
     * Resolves the colour resource through the context's resources at each call.
     */
    private void priceColor(TextView textView, int colorId) {
        textView.setTextColor(mContext.getResources().getColor(colorId));
    }
}
