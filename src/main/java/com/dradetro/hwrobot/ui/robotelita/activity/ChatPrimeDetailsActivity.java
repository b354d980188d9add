/*
 * Screen that lists stocks from a ChatQtzModel handed over in the launching Intent, reusing the
 * option-choose layout. initParamsAndValues reads the model; initViews then shows its datatime and
 * a fixed title and fills the ListView through DataAdapter. Each row shows the buy price, the
 * accumulated change with a percent sign, and the buy time. Tapping the name or price opens the
 * K-line screen through ARouter. Tapping the change starts RobotMarketAnalyseActivity with a
 * StockInfo and cycle "4".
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
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatQtzModel;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import com.dradetro.hwrobot.util.ColorUtil;

import java.util.List;

public class ChatPrimeDetailsActivity extends BaseActivity {

    /**
     * The only extra this screen reads; the title comes from a string resource.
     */
    public static final String PARAM_MODEL = "model";
    private ChatQtzModel mModel;
    private Context mContext;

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
            Bundle bundle = intent.getExtras();
            // If the bundle is missing or lacks the key, mModel stays null.
            if (bundle != null && bundle.containsKey(PARAM_MODEL)) {
                // The cast needs the stored object to be a ChatQtzModel; any other type throws
                // ClassCastException.
                mModel = (ChatQtzModel) bundle.getSerializable(PARAM_MODEL);
            }
        }
    }

    @Override
    protected void initViews() {
        ImageView back = (ImageView) findViewById(R.id.option_choose_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView time = (TextView) findViewById(R.id.option_choose_time);
        ListView lv = (ListView) findViewById(R.id.option_choose_lv);

        // Shows the model's datatime in option_choose_time.
        time.setText(mModel.getDatatime());
        back.setOnClickListener(view->finish());
        title.setText(getString(R.string.all_menu_prime));
        findViewById(R.id.rl_top).setVisibility(View.GONE);
        // The adapter keeps the model's list itself, not a copy.
        lv.setAdapter(new DataAdapter(mModel.getListdata(), mContext));
    }

    /**
     * Static, unlike the adapter in ChatLhbDetailsActivity: it uses only the context passed in,
     * which is the activity, to inflate rows and start screens.
     */
    static class DataAdapter extends BaseAdapter {

        private List<ChatQtzModel.ListData> listResult;
        private Context context;

        DataAdapter(List<ChatQtzModel.ListData> listResult, Context context) {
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
            // View-holder pattern: the lookups run once per inflated row and are cached in the tag
            // for recycled rows.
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
            ChatQtzModel.ListData data = listResult.get(position);
            viewHolder.name.setText(data.getStockName());
            viewHolder.code.setText(data.getStockCode());

            // The price column shows the buy price, and the rise column shows accumulated plus
            // "%", for example "12.5" becomes "12.5%".
            viewHolder.nowPrice.setText(data.getBuyprice());
            viewHolder.rise.setText(data.getAccumulated() + "%");
            // The colour comes from the accumulated string without the added "%", and the price
            // takes the same colour as the change.
            viewHolder.nowPrice.setTextColor(ColorUtil.getStockColor(context, data.getAccumulated()));
            viewHolder.rise.setTextColor(ColorUtil.getStockColor(context, data.getAccumulated()));
            viewHolder.date.setText(data.getBuytime());

            // A fresh ViewClick is made on every bind, so recycled rows never keep data from an
            // earlier position.
            viewHolder.nameContainer.setOnClickListener(new ViewClick(data));
            viewHolder.nowPrice.setOnClickListener(new ViewClick(data));
            viewHolder.rise.setOnClickListener(new ViewClick(data));
            return convertView;
        }

        static class ViewHolder {
            TextView name;
            TextView code;
            TextView nowPrice;
            TextView rise;
            TextView date;
            LinearLayout nameContainer;
        }

        /**
         * An inner class, so it can use the adapter's context field to start the analysis screen.
         */
        private class ViewClick implements View.OnClickListener {
            private ChatQtzModel.ListData data;

            ViewClick(ChatQtzModel.ListData data) {
                this.data = data;
            }

            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Name and price open the K-line screen; only item_rise reaches the analysis
                // branch.
                if (id == R.id.nameContainer || id == R.id.item_now_price) {
                    //跳转个股
                    Stock stock = new Stock();
                    stock.setCode(data.getStockCode());
                    stock.setName(data.getStockName());
                    // stockType must parse as a short; any other text throws NumberFormatException
                    // and the click fails.
                    stock.setType(Short.parseShort(data.getStockType()));
                    stock.setInnerCode(data.getStockCode());
                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                            .withSerializable("stock", stock).navigation();
                } else if (id == R.id.item_rise) {
                    //跳转行情分析
                    StockInfo stockInfo = new StockInfo();
                    // The analysis screen gets a StockInfo with code, name and type, not the Stock
                    // object used for the K-line route.
                    stockInfo.setCode(data.getStockCode());
                    stockInfo.setName(data.getStockName());
                    // The same short parse runs again here, with the same failure on text that is
                    // not a number.
                    stockInfo.setType(Short.parseShort(data.getStockType()));
                    Intent intent = new Intent(context, RobotMarketAnalyseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("stock", stockInfo);
                    // cycle is always the fixed string "4".
                    bundle.putString("cycle", "4");
                    // The extras are nested inside a bundle stored under the key "bundle", so the
                    // receiving screen must read that inner bundle, not top-level extras.
                    intent.putExtra("bundle", bundle);
                    // context is the activity, so starting a screen here needs no new-task flag.
                    context.startActivity(intent);
                }
            }
        }
    }
}
