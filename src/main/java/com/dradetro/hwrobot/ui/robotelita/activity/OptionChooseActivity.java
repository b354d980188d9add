/*
 * Shows an option-strategy result passed in the "model" intent extra as a ChatConditionModel: a
 * header with name, time and info, and a ListView of its entries. Tapping a row, its name area or
 * its price builds a Stock from the entry and opens the quote K-line route. Tapping the rate opens
 * RobotBeeStockActivity with the entry's code, name, type and the model's strategy id. DataAdapter
 * binds the rows, and ViewClick holds the entry each row's listeners act on.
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
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeStockActivity;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatConditionModel;
import com.dradetro.hwrobot.util.ColorUtil;

import java.util.List;

/**
 * 期权精选
 */
public class OptionChooseActivity extends BaseActivity {
    /**
     * Extras key under which callers must pass the serialized ChatConditionModel.
     */
    public static final String PARAM_MODEL = "model";
    private Context mContext;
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
            // mModel stays null when the intent or the key is missing; initViews needs it set.
            if (bundle != null && bundle.containsKey(PARAM_MODEL)) {
                mModel = (ChatConditionModel) bundle.getSerializable(PARAM_MODEL);
            }
        }
    }

    @Override
    protected void initViews() {
        ImageView backView = findViewById(R.id.option_choose_back);
        TextView titleView = findViewById(R.id.option_choose_title);
        TextView timeView = findViewById(R.id.option_choose_time);
        TextView contentView = findViewById(R.id.option_choose_content);
        ListView listView = findViewById(R.id.option_choose_lv);

        backView.setOnClickListener(view -> finish());

        contentView.setText(mModel.getInfo());
        timeView.setText(mModel.getDatatime());
        titleView.setText(mModel.getStrategyName());

        listView.setAdapter(new DataAdapter(mModel.getListdata(), mContext));
        // Handles taps on parts of the row without their own listener, such as the code and date.
        // The name area, price and rate are clickable and go to ViewClick instead.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            ChatConditionModel.ListData listdata = mModel.getListdata().get(i);
            Stock stock = new Stock();
            stock.setCode(listdata.getStockCode());
            stock.setName(listdata.getStockName());
            // The stock type string must parse as a short, or Short.parseShort throws
            // NumberFormatException. The code is also used as the inner code.
            stock.setType(Short.parseShort(listdata.getStockType()));
            stock.setInnerCode(listdata.getStockCode());

            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withSerializable("stock", stock)
                    .navigation();
        });
    }

    /**
     * Inner, not static, so ViewClick can read mModel's strategy id.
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
        public Object getItem(int position) {
            return listResult.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, since entries carry no id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates its layout and stores a ViewHolder in the view's tag. A recycled
            // row reuses that holder instead of looking the views up again.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.option_choose_lv_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.code = (TextView) convertView.findViewById(R.id.item_code);
                holder.nowPrice = (TextView) convertView.findViewById(R.id.item_now_price);
                holder.rise = (TextView) convertView.findViewById(R.id.item_rise);
                holder.date = (TextView) convertView.findViewById(R.id.item_date);
                holder.nameContainer = (LinearLayout) convertView.findViewById(R.id.nameContainer);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChatConditionModel.ListData listData = listResult.get(position);
            holder.name.setText(listData.getStockName());
            holder.code.setText(listData.getStockCode());
            holder.nowPrice.setText(listData.getBuyprice());
            holder.rise.setText(listData.getRate() + "%");
            // Price and rate are colored from the same rate value through ColorUtil.
            holder.nowPrice.setTextColor(ColorUtil.getStockColor(context, listData.getRate()));
            holder.rise.setTextColor(ColorUtil.getStockColor(context, listData.getRate()));
            holder.date.setText(listData.getBuytime());
            // Listeners are replaced on every bind because a recycled row may now show a different
            // entry.
            holder.nameContainer.setOnClickListener(new ViewClick(listData));
            holder.nowPrice.setOnClickListener(new ViewClick(listData));
            holder.rise.setOnClickListener(new ViewClick(listData));
            return convertView;
        }

        class ViewHolder {
            LinearLayout nameContainer;
            TextView name, code, nowPrice, rise, date;
        }

        /**
         * 点击跳转 行情与机器人  跳转参数有：股票code,name , code_type,strategyId
         */
        private class ViewClick implements View.OnClickListener {

            private ChatConditionModel.ListData data;

            ViewClick(ChatConditionModel.ListData data) {
                this.data = data;
            }

            @Override
            public void onClick(View view) {
                int viewId = view.getId();
                // The name area and the price open the quote K-line screen. The rate opens the
                // robot screen, which receives its values in a nested Bundle under "bundle".
                if (viewId == R.id.nameContainer || viewId == R.id.item_now_price) {
                    Stock stock = new Stock();
                    stock.setCode(data.getStockCode());
                    stock.setName(data.getStockName());
                    stock.setType(Short.parseShort(data.getStockType()));
                    stock.setInnerCode(data.getStockCode());

                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                            .withSerializable("stock", stock)
                            .navigation();
                } else if (viewId == R.id.item_rise) {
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
