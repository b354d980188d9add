/*
 * Displays one strategy result, passed in as a serialized ChatConditionModel under PARAM_MODEL:
 * its name, time and description, plus a list of matching stocks. DataAdapter binds each ListData
 * row. Tapping a row, its name or its price opens the "/app/stock" route with a Stock built from
 * that row. Tapping the rise figure opens RobotBeeStockActivity with the row's stock and the
 * strategy id. initViews reads mModel, so it needs initParamsAndValues to have filled it first.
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
import hc.com.robot.ui.robotbee.activity.RobotBeeStockActivity;
import hc.com.robot.ui.robotelita.model.chat.ChatConditionModel;
import hc.com.robot.util.ColorUtil;

import java.util.List;

public class OptionChooseActivity extends BaseActivity {
    private Context mContext;

    /**
     * Extra key under which the caller puts the serialized ChatConditionModel.
     */
    public static final String PARAM_MODEL = "model";

    /**
     * Stays null when the intent carries no PARAM_MODEL extra.
     */
    private ChatConditionModel mModel;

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
            if (bundle != null && bundle.containsKey(PARAM_MODEL)) {
                mModel = (ChatConditionModel) bundle.getSerializable(PARAM_MODEL);
            }
        }
    }

    @Override
    protected void initViews() {
        ImageView back = (ImageView) findViewById(R.id.option_choose_back);
        TextView title = (TextView) findViewById(R.id.option_choose_title);
        TextView date = (TextView) findViewById(R.id.option_choose_time);
        TextView content = (TextView) findViewById(R.id.option_choose_content);
        ListView lv = (ListView) findViewById(R.id.option_choose_lv);
        back.setOnClickListener(view -> finish());
        content.setText(mModel.getInfo());
        date.setText(mModel.getDatatime());
        title.setText(mModel.getStrategyName());
        lv.setAdapter(new DataAdapter(mModel.getListdata(), mContext));
        // A row tap uses its position to pick the ListData. The Stock takes the stock code as both
        // code and inner code. The stock type must be a numeric string within short range, because
        // Short.parseShort throws otherwise.
        lv.setOnItemClickListener((adapterView, view, i, l) -> {
            ChatConditionModel.ListData data = mModel.getListdata().get(i);
            Stock stock = new Stock();
            stock.setCode(data.getStockCode());
            stock.setName(data.getStockName());
            stock.setType(Short.parseShort(data.getStockType()));
            stock.setInnerCode(data.getStockCode());
            ARouter.getInstance()
                    .build("/app/stock")
                    .withSerializable("stock", stock)
                    .navigation();
        });

    }

    /**
     * Adapter over the model's list that uses positions as item ids; it keeps the list reference
     * and reads it on every call.
     */
    class DataAdapter extends BaseAdapter {
        private List<ChatConditionModel.ListData> listResult;
        private Context context;

        DataAdapter(List<ChatConditionModel.ListData> listResult, Context context) {
            this.listResult = listResult;
            this.context = context;
        }

        @Override
        public int getCount() {
            return listResult.size();
        }

        @Override
        public Object getItem(int i) {
            return listResult.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {

            // Recycles rows: a new row is inflated and its views are cached in a ViewHolder stored
            // as the tag, while a reused row takes its holder back from the tag.
            ViewHolder viewHolder;
            if (view == null) {
                view = View.inflate(context, R.layout.option_choose_lv_item, null);
                viewHolder = new ViewHolder();

                viewHolder.name = (TextView) view.findViewById(R.id.item_name);
                viewHolder.code = (TextView) view.findViewById(R.id.item_code);
                viewHolder.nowPrice = (TextView) view.findViewById(R.id.item_now_price);
                viewHolder.rise = (TextView) view.findViewById(R.id.item_rise);
                viewHolder.date = (TextView) view.findViewById(R.id.item_date);
                viewHolder.nameContainer = (LinearLayout) view.findViewById(R.id.nameContainer);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            ChatConditionModel.ListData data = listResult.get(i);

            viewHolder.name.setText(data.getStockName());
            viewHolder.code.setText(data.getStockCode());
            viewHolder.nowPrice.setText(data.getBuyprice());
            // The rate is shown with a percent sign appended. Price and rise share the colour
            // ColorUtil picks for that rate.
            viewHolder.rise.setText(data.getRate() + "%");
            viewHolder.nowPrice.setTextColor(ColorUtil.getStockColor(context, data.getRate()));
            viewHolder.rise.setTextColor(ColorUtil.getStockColor(context, data.getRate()));
            viewHolder.date.setText(data.getBuytime());

            // New listeners are attached on every bind so a recycled row acts on the data it now
            // shows, not on the row it held before.
            viewHolder.nameContainer.setOnClickListener(new ViewClick(data));
            viewHolder.nowPrice.setOnClickListener(new ViewClick(data));
            viewHolder.rise.setOnClickListener(new ViewClick(data));

            return view;

        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            TextView name;
            TextView code;
            TextView nowPrice;
            TextView rise;
            TextView date;
            LinearLayout nameContainer;
        }

        /**
         * Opens the stock page for the name or price, or the strategy's stock view for the rise.
         */
        private class ViewClick implements View.OnClickListener {
            /**
             * Row data captured when the listener was created.
             */
            private ChatConditionModel.ListData data;

            ViewClick(ChatConditionModel.ListData data) {
                this.data = data;
            }

            @Override
            public void onClick(View v) {
                // The clicked view's id picks the action, so one listener class serves all three
                // targets; the code and date views get no listener here.
                int id = v.getId();
                if (id == R.id.nameContainer || id == R.id.item_now_price) {
                    Stock stock = new Stock();
                    stock.setCode(data.getStockCode());
                    stock.setName(data.getStockName());
                    stock.setType(Short.parseShort(data.getStockType()));
                    stock.setInnerCode(data.getStockCode());
                    ARouter.getInstance()
                            .build("/app/stock")
                            .withSerializable("stock", stock)
                            .navigation();
                } else if (id == R.id.item_rise) {
                    // The stock's code, name and numeric type, plus the strategy id, travel in a
                    // nested bundle under the "bundle" extra rather than as top-level extras.
                    Intent intent = new Intent(context, RobotBeeStockActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", data.getStockCode());
                    bundle.putString("name", data.getStockName());
                    bundle.putShort("code_type", Short.parseShort(data.getStockType()));
                    bundle.putString("strategyId", mModel.getStrategyId());
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                }
            }
        }
    }
}
