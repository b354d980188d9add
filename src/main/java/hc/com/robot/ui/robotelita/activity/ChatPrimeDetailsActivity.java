/*
 * Lists stock rows from a ChatQtzModel passed in the launching intent, with a fixed title and the
 * model's data time shown above the list. initParamsAndValues reads the model into mModel, and
 * initViews depends on it, so it must run afterwards with mModel set. Tapping a row's name or
 * price opens the stock page through the "/app/stock" route. Tapping the change column starts
 * RobotMarketAnalyseActivity directly with a StockInfo and a cycle value.
 */
package hc.com.robot.ui.robotelita.activity;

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
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.model.StockInfo;
import hc.com.robot.ui.robotelita.model.chat.ChatQtzModel;
import hc.com.robot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import hc.com.robot.util.ColorUtil;

import java.util.List;

public class ChatPrimeDetailsActivity extends BaseActivity {
    /**
     * Only the model is read from the extras; the title comes from the all_menu_prime string
     * resource.
     */
    public static final String PARAM_MODEL = "model";
    private Context mContext;
    private ChatQtzModel mModel;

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
        // A missing intent, extras or key leaves mModel null, and initViews calls methods on it
        // straight away, so the caller must supply it.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(PARAM_MODEL)) {
                    // The cast throws ClassCastException if the extra holds a different
                    // Serializable type.
                    mModel = (ChatQtzModel) (bundle.getSerializable(PARAM_MODEL));
                }
            }
        }
    }

    @Override
    protected void initViews() {
        ImageView back = (ImageView) findViewById(R.id.option_choose_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView timeTv = findViewById(R.id.option_choose_time);
        ListView listView = (ListView) findViewById(R.id.option_choose_lv);
        // The time row is filled from the model's datatime.
        timeTv.setText(mModel.getDatatime());
        back.setOnClickListener(v -> {
            finish();
        });
        title.setText(getString(R.string.all_menu_prime));
        // Only rl_top is hidden; the column headers keep the text the layout gives them.
        findViewById(R.id.rl_top).setVisibility(View.GONE);
        listView.setAdapter(new DataAdapter(mModel.getListdata(), mContext));
    }

    /**
     * Static, so it holds no link to the activity; the list and the context come in through the
     * constructor. Here the context is the activity, which is also used to start the analysis
     * screen.
     */
    static class DataAdapter extends BaseAdapter {
        private Context context;
        private List<ChatQtzModel.ListData> listResult;

        DataAdapter(List<ChatQtzModel.ListData> listData, Context context) {
            this.listResult = listData;
            this.context = context;
        }

        @Override
        public int getCount() {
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
            // A row is inflated only when no recycled view is given; otherwise the cached
            // ViewHolder is reused, and all fields and listeners below are reassigned.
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
            ChatQtzModel.ListData info = listResult.get(position);
            viewHolder.name.setText(info.getStockName());
            viewHolder.code.setText(info.getStockCode());
            viewHolder.nowPrice.setText(info.getBuyprice());
            // A percent sign is appended for display, so "3.2" shows as "3.2%". The color calls
            // below receive the raw value without it.
            viewHolder.rise.setText(info.getAccumulated() + "%");
            viewHolder.nowPrice.setTextColor(ColorUtil.getStockColor(context, info.getAccumulated()));
            viewHolder.rise.setTextColor(ColorUtil.getStockColor(context, info.getAccumulated()));
            viewHolder.date.setText(info.getBuytime());
            // One listener class serves all three views and branches on the clicked view's id.
            viewHolder.nameContainer.setOnClickListener(new ViewClick(info));
            viewHolder.nowPrice.setOnClickListener(new ViewClick(info));
            viewHolder.rise.setOnClickListener(new ViewClick(info));
            return convertView;
        }

        private class ViewClick implements View.OnClickListener {
            private ChatQtzModel.ListData data;

            ViewClick(ChatQtzModel.ListData data) {
                this.data = data;
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The name area and the price open the stock page, item_rise opens the analysis
                // screen, and any other view id does nothing.
                if (id == R.id.nameContainer || id == R.id.item_now_price) {
                    // 跳转个股页面
                    Stock stock = new Stock();
                    stock.setCode(data.getStockCode());
                    stock.setName(data.getStockName());
                    // The stock type must be numeric text within short range: "2" becomes 2, while
                    // null or non-numeric text throws NumberFormatException.
                    stock.setType(Short.parseShort(data.getStockType()));
                    stock.setInnerCode(data.getStockCode());
                    ARouter.getInstance().build("/app/stock").withSerializable("stock", stock).navigation();
                } else if (id == R.id.item_rise) {
                    // 策略分析
                    StockInfo stockInfo = new StockInfo();
                    stockInfo.setCode(data.getStockCode());
                    stockInfo.setName(data.getStockName());
                    // The same short parse applies here and can throw in the same way.
                    stockInfo.setType(Short.parseShort(data.getStockType()));
                    Intent intent = new Intent(context, RobotMarketAnalyseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("stock", stockInfo);
                    // The cycle travels as the string "4", not as a number.
                    bundle.putString("cycle", "4");
                    // The extras are nested: "stock" and "cycle" sit inside a Bundle stored under
                    // "bundle", so a receiver must fetch that Bundle first.
                    intent.putExtra("bundle", bundle);
                    // The context is the activity that created this adapter, so startActivity
                    // works without FLAG_ACTIVITY_NEW_TASK.
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Static holder for one row's views, stored as the row's tag.
         */
        static class ViewHolder {
            LinearLayout nameContainer;
            TextView name;
            TextView code;
            TextView nowPrice;
            TextView rise;
            TextView date;
        }
    }
}
