/*
 * Screen that lists stocks from a ChatLhbModel handed over in the launching Intent, reusing the
 * option-choose layout. initParamsAndValues reads the model and title from the extras. initViews
 * then fills the header and the ListView through DataAdapter. initViews uses mModel, so the extras
 * must have been read first. In each row, tapping the name or price opens the stock's K-line
 * screen through ARouter, and tapping the change opens the dragonTigerActivity route with the
 * model's ZbType and ZbYzType.
 */
package com.dradetro.hwrobot.ui.robotelita.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatLhbModel;
import com.dradetro.hwrobot.util.ColorUtil;

import java.util.List;

public class ChatLhbDetailsActivity extends BaseActivity {
    /**
     * Set only from the PARAM_MODEL extra. initViews reads its list, and every row's click handler
     * reads its ZbType and ZbYzType.
     */
    private ChatLhbModel mModel;
    private Context mContext;
    /**
     * If the title extra is missing this stays null, and setText(null) leaves the title empty.
     */
    private String mTitle;
    /**
     * Keys a caller must use: the model goes in as a Serializable under PARAM_MODEL and the title
     * as a String under PARAM_TITLE.
     */
    public static final String PARAM_MODEL = "model";
    public static final String PARAM_TITLE = "title";

    /**
     * The same layout is used by ChatPrimeDetailsActivity; each screen hides or relabels the parts
     * it needs.
     */
    @Override
    protected Object setLayout() {
        return R.layout.activity_option_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Each key is read only when it is present, so a missing extra leaves its field null.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(PARAM_MODEL)) {
                    // The cast needs the stored object to be a ChatLhbModel; any other type throws
                    // ClassCastException.
                    mModel = (ChatLhbModel) bundle.getSerializable(PARAM_MODEL);
                }
                if (bundle.containsKey(PARAM_TITLE)) {
                    mTitle = bundle.getString(PARAM_TITLE);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        ImageView back = (ImageView) findViewById(R.id.option_choose_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        ListView lv = (ListView) findViewById(R.id.option_choose_lv);
        back.setOnClickListener(view->finish());
        title.setText(mTitle);
        // Hides the rl_top block of the shared layout.
        findViewById(R.id.rl_top).setVisibility(View.GONE);

        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        TextView tvRise = (TextView) findViewById(R.id.tv_rise);
        // Relabels the two column headers. The price header gets lzxg_xgprice, and the rise
        // column, which each row fills from getRose, gets all_amount_name.
        tvPrice.setText(getString(R.string.lzxg_xgprice));
        tvRise.setText(getString(R.string.all_amount_name));

        // The adapter keeps the model's list itself, not a copy, so getCount follows that list's
        // current size.
        lv.setAdapter(new DataAdapter(mModel.getListdata(), mContext));
    }

    /**
     * Not static, because getView reads mModel from the enclosing activity.
     */
    class DataAdapter extends BaseAdapter {

        private List<ChatLhbModel.ListData> listResult;
        private Context context;

        DataAdapter(List<ChatLhbModel.ListData> listResult, Context context) {
            this.listResult = listResult;
            this.context = context;
        }

        @Override
        public int getCount() {
            // listResult must not be null. An empty list shows no rows.
            return listResult.size();
        }

        @Override
        public Object getItem(int position) {
            return listResult.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // View-holder pattern: the findViewById lookups run once per inflated row and are
            // cached in the tag, then reused when ListView recycles the row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.option_choose_lv_item, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
                viewHolder.code = (TextView) convertView.findViewById(R.id.item_code);
                viewHolder.nowPrice = (TextView) convertView.findViewById(R.id.item_now_price);
                viewHolder.rise = (TextView) convertView.findViewById(R.id.item_rise);
                viewHolder.date = (TextView) convertView.findViewById(R.id.item_date);
                viewHolder.nameContainer = (LinearLayout) convertView.findViewById(R.id.nameContainer);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ChatLhbModel.ListData data = listResult.get(position);
            viewHolder.name.setText(data.getStockName());
            viewHolder.code.setText(data.getStockCode());

            viewHolder.nowPrice.setText(data.getPrice());
            viewHolder.rise.setText(data.getRose());
            // Both the price and the change are coloured from the rose string, so the price takes
            // the colour of the change.
            viewHolder.nowPrice.setTextColor(ColorUtil.getStockColor(context, data.getRose()));
            viewHolder.rise.setTextColor(ColorUtil.getStockColor(context, data.getRose()));
            viewHolder.date.setText(data.getTime());

            // A fresh ViewClick is made on every bind, so a recycled row always points at the data
            // for its current position. The three views share one onClick logic that branches on
            // the view id.
            viewHolder.nameContainer.setOnClickListener(new ViewClick(data, mModel.getZbType(), mModel.getZbYzType()));
            viewHolder.nowPrice.setOnClickListener(new ViewClick(data, mModel.getZbType(), mModel.getZbYzType()));
            viewHolder.rise.setOnClickListener(new ViewClick(data, mModel.getZbType(), mModel.getZbYzType()));
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView code;
            TextView nowPrice;
            TextView rise;
            TextView date;
            LinearLayout nameContainer;
        }

        private class ViewClick implements View.OnClickListener {
            private ChatLhbModel.ListData data;
            /**
             * Captures the model's ZbType as lid and its ZbYzType as yzcj at bind time.
             */
            private String lid, yzcj;

            ViewClick(ChatLhbModel.ListData data, String lid, String yzcj) {
                this.data = data;
                this.lid = lid;
                this.yzcj = yzcj;
            }

            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Name and price both open the stock detail. Only the item_rise view reaches the
                // second branch, which passes lid as "type" and yzcj as "yzcj".
                if (id == R.id.nameContainer || id == R.id.item_now_price) {
                    //跳转个股
                    Stock stock = new Stock();
                    stock.setCode(data.getStockCode());
                    stock.setName(data.getStockName());
                    // stockType must parse as a short, for example "1" gives 1. Any other text
                    // throws NumberFormatException and the click fails.
                    stock.setType(Short.parseShort(data.getStockType()));
                    // The inner code is filled with the same stock code as the code field.
                    stock.setInnerCode(data.getStockCode());
                    // The route path and the "stock" key must match what the destination screen
                    // reads.
                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                            .withSerializable("stock", stock).navigation();
                } else if (id == R.id.item_rise) {
                    //跳转上榜原因分析
                    ARouter.getInstance().build("/hwhunterlib/dragonTigerActivity")
                            .withString("type", lid).withString("yzcj", yzcj).navigation();
                }
            }
        }
    }
}
