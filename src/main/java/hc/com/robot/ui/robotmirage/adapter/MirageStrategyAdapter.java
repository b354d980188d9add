/*
 * Binds a four-type list: a title header, a day section and a month section of stock rows, and a
 * footer with the update time. Each section inflates one row view per DataChild into its container
 * and rebuilds that container on every bind. The last bound day and month lists are kept in fields
 * so a click can clear selection across both sections. The click then rebinds everything, hands
 * the section's resolved stocks to StockListDataUtil and navigates to the stock kline route
 * through ARouter.
 */
package hc.com.robot.ui.robotmirage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obranor.hw.Server;
import com.dradetro.baseindicator.common.model.Stock;

import hc.com.robot.R;
import com.dradetro.hwrobot.ui.robotmirage.modal.DataChild;
import com.dradetro.hwrobot.ui.robotmirage.modal.RobotClacInfo;
import com.dradetro.hwrobot.ui.robotmirage.modal.Title;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

public class MirageStrategyAdapter extends BaseMultiItemQuickAdapter<MirageMultipleItem, BaseViewHolder> {

    /**
     * Each constant must equal the type a MirageMultipleItem was built with, and the constructor
     * maps each one to its layout.
     */
    public static final int TITLE = 0;
    public static final int DAY = 1;
    public static final int MONTH = 2;
    public static final int BOTTOM = 3;
    /**
     * These fields point at the day and month child lists that were bound most recently.
     * resetState walks only these lists, so a section that was never bound is not cleared.
     */
    private List<DataChild> list, listMonth;

    /**
     * Registers one layout for each of the four view types before any binding happens.
     */
    public MirageStrategyAdapter(Context context, List<MirageMultipleItem> data) {
        super(data);
        addItemType(TITLE, R.layout.layout_mirage_strategy_title);
        addItemType(DAY, R.layout.layout_mirage_strategy_day);
        addItemType(MONTH, R.layout.layout_mirage_strategy_month);
        addItemType(BOTTOM, R.layout.layout_mirage_strategy_bottom);
    }

    /**
     * Picks the binding by view type. A missing payload returns without touching the views.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, MirageMultipleItem item) {
        switch (viewHolder.getItemViewType()) {
            case TITLE:
                Title title = item.getTitle();
                if (null == title) {
                    return;
                }
                viewHolder.setText(R.id.introduce, title.getIntroduce());
                viewHolder.setText(R.id.title, title.getZbName());
                break;
            case DAY:
                if (item.getDayDate() == null) {
                    return;
                }
                // The list is kept in the field so resetState can later clear its selection.
                list = item.getDayDate().getDataChild();
                viewHolder.setText(R.id.stock_type_day, item.getDayDate().getStockType());
                LinearLayout itemLayoutDay = (LinearLayout) viewHolder.itemView.findViewById(R.id.container_item);
                // With no rows, the no-data label is shown and the old rows are removed, so a
                // recycled holder does not keep showing stale rows.
                if (null == list || list.isEmpty()) {
                    viewHolder.getView(R.id.tv_no_data).setVisibility(View.VISIBLE);
                    itemLayoutDay.removeAllViews();
                    return;
                } else {
                    viewHolder.getView(R.id.tv_no_data).setVisibility(View.GONE);
                }
                // Clearing before adding matters because the holder is reused: each rebind,
                // including the one every click triggers, would otherwise stack duplicate rows.
                itemLayoutDay.removeAllViews();
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    // The whole list is passed so the row's click can build the list of stocks to
                    // navigate through.
                    itemLayoutDay.addView(initItemView(list.get(i), i, list));
                }
                break;
            case MONTH:
                if (item.getMonthDate() == null) {
                    return;
                }
                listMonth = item.getMonthDate().getDataChild();
                viewHolder.setText(R.id.stock_type_month, item.getMonthDate().getStockType());
                // Unlike the day section, the no-data label here is shown only for a null list. An
                // empty list hides the label but still clears the rows.
                if (null == listMonth) {
                    viewHolder.getView(R.id.tv_no_data).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.tv_no_data).setVisibility(View.GONE);
                }
                LinearLayout itemLayoutMonth = (LinearLayout) viewHolder.itemView.findViewById(R.id.container_item);
                if (null == listMonth || listMonth.isEmpty()) {
                    itemLayoutMonth.removeAllViews();
                    return;
                }
                itemLayoutMonth.removeAllViews();
                int listSizeMonth = listMonth.size();
                for (int i = 0; i < listSizeMonth; i++) {
                    itemLayoutMonth.addView(initItemView(listMonth.get(i), i, listMonth));
                }
                break;
            case BOTTOM:
                RobotClacInfo info = item.getRobotClacInfo();
                if (null == info) {
                    return;
                }
                // Formats the all_update_time string resource with the update time as its single
                // argument.
                viewHolder.setText(R.id.tv_tips, getContext().getString(R.string.all_update_time, info.getUpDateTime()));

                break;
        }
    }

    /**
     * Builds one stock row. position is the row's index in sourceList; its index among the
     * resolved stocks is passed on as switch_index.
     */
    private LinearLayout initItemView(DataChild dataChild, int position, List<DataChild> sourceList) {
        // The row is inflated with a null parent, so its layout params are set explicitly. The top
        // margin of bee_divider_1dp separates it from the row above.
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_stock_data_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getContext().getResources().getDimensionPixelSize(R.dimen.bee_divider_1dp), 0, 0);
        itemLayout.setLayoutParams(layoutParams);
        TextView stockName = (TextView) itemLayout.findViewById(R.id.stockName);
        StockDisplayUtils.setText(getContext(), stockName,dataChild.getStockName());
        TextView last_price = (TextView) itemLayout.findViewById(R.id.last_price);
        StockDisplayUtils.setText(getContext(), last_price,dataChild.getLastprice());
        TextView lastTime = (TextView) itemLayout.findViewById(R.id.last_time);
        StockDisplayUtils.setText(getContext(), lastTime,dataChild.getLasttime());
        TextView rose = (TextView) itemLayout.findViewById(R.id.rose);
        StockDisplayUtils.setText(getContext(), rose,dataChild.getRose());
        TextView price = (TextView) itemLayout.findViewById(R.id.price);
        StockDisplayUtils.setText(getContext(), price,dataChild.getPrice());
        TextView time = (TextView) itemLayout.findViewById(R.id.time);
        StockDisplayUtils.setText(getContext(), time,dataChild.getTime());
        ImageView ivRose = (ImageView) itemLayout.findViewById(R.id.iv_rose);
        // Only a rose with a '%' is parsed: the part before it, so "-2.35%" gives -2.35. A
        // negative value tints both price texts and uses drawable two. From 0 up to but not
        // including 10 it uses three, and from 10 up it uses one. A rose without a '%' keeps the
        // row's default colours and picture.
        String text = dataChild.getRose();
        if (text != null && text.contains("%")) {
            // A prefix that is not a number makes Double.valueOf throw NumberFormatException out
            // of the bind.
            double number = Double.valueOf(text.substring(0,text.indexOf("%")));
            if (number < 0) {
                last_price.setTextColor(Color.parseColor("#ffeb2341"));
                price.setTextColor(Color.parseColor("#ffeb2341"));
                ivRose.setImageResource(R.drawable.two);
            } else {
                if (number < 10) {
                    ivRose.setImageResource(R.drawable.three);
                } else {
                    ivRose.setImageResource(R.drawable.one);
                }
            }
        }
        // A click selects this row. Every child in both sections is set to UN_CHECK, this one to
        // CHECK, and a full rebind then redraws the backgrounds. The sound plays only when the
        // MIRAGE_SOUND flag is on.
        itemLayout.setOnClickListener((View v) -> {
            // The reset has to run before CHECK is set so that only one row stays checked.
            // notifyDataSetChanged then rebinds, and the fresh row views read the new states.
            resetState();
            dataChild.setState(DataChild.CHECK);
            notifyDataSetChanged();
            if (ConfigUtil.getAppAmniatorFlag(getContext(), ConfigEnum.MIRAGE_SOUND.name())) {
                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.mirage_list_music);
                // Releasing on completion frees each player after its single play.
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            }
            List<Stock> stockList = new ArrayList<>();
            int switchIndex = 0;
            // The tapped row's position is mapped into the list of resolved stocks. For example,
            // with four rows where row 1 does not resolve and position 3 is tapped, rows 0 and 2
            // are added first, so switchIndex is 2 in a three-stock list. Short.parseShort throws
            // if a codeType is not a short number.
            for (int i = 0; i < sourceList.size(); i++) {
                Stock stock = Server.getInstance(getContext()).find(sourceList.get(i).getCode(), Short.parseShort(sourceList.get(i).getCodeType()));
                if (i == position)
                    switchIndex = stockList.size();
                if (null != stock) {
                    stockList.add(stock);
                }
            }
            // The tapped row is looked up again. Only when it resolves is the list published and
            // the navigation done; otherwise the click only changes the selection.
            Stock stock = Server.getInstance(getContext()).find(dataChild.getCode(), Short.parseShort(dataChild.getCodeType()));
            if (null != stock) {
                ArrayList<Integer> list = new ArrayList<>();
                list.clear();
                list.add(46);
                // stockList is stored in the StockListDataUtil singleton just before navigating,
                // and switch_index gives the tapped stock's position in it.
                StockListDataUtil.getInstance().setStockList(stockList);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withSerializable("stock", stock).withInt("klineCycle", 6).withIntegerArrayList("indicators", list).withInt("switch_index", switchIndex).navigation();
            }
        });
        // CHECK marks the selected row, which gets the highlighted background.
        if (dataChild.getState() == DataChild.CHECK) {
            itemLayout.setBackground(getContext().getResources().getDrawable(R.drawable.miage_data_kuang_normal_height));
        } else {
            itemLayout.setBackground(getContext().getResources().getDrawable(R.drawable.miage_data_kuang_normal));
        }
        return itemLayout;
    }

    /**
     * * reset state
     */
    public void resetState() {
        // Sets every child in both stored lists to UN_CHECK, which means not selected.
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setState(DataChild.UN_CHECK);
            }
        }
        // Neither loop notifies the adapter, so a caller must rebind, as the click handler does,
        // before the backgrounds change.
        if (null != listMonth) {
            for (int i = 0; i < listMonth.size(); i++) {
                listMonth.get(i).setState(DataChild.UN_CHECK);
            }
        }
    }
}
