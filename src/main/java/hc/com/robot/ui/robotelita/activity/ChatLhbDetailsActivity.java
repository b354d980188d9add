/*
 * Shows a list of stock rows taken from a ChatLhbModel passed in the launching intent, under a
 * title also passed there. initParamsAndValues reads the extras into mModel and mTitle, and
 * initViews depends on them, so it must run afterwards with mModel set. Tapping a row's name or
 * price opens the stock page through the "/app/stock" route. Tapping its change column opens the
 * "/obranor/lhb" route with the model's two type strings.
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
import hc.com.robot.ui.robotelita.model.chat.ChatLhbModel;
import hc.com.robot.util.ColorUtil;

import java.util.List;

public class ChatLhbDetailsActivity extends BaseActivity {
    private Context mContext;
    /**
     * Extra keys: PARAM_MODEL must hold a Serializable ChatLhbModel and PARAM_TITLE a String.
     */
    public static final String PARAM_MODEL = "model";
    public static final String PARAM_TITLE = "title";
    private ChatLhbModel mModel;
    private String mTitle;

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
        // The activity itself becomes the adapter's context for inflating rows and picking colors.
        mContext = this;
        Intent intent = getIntent();
        // Each missing level (intent, extras, key) skips its lookup and leaves the field null.
        // initViews then needs a non-null mModel because it calls getListdata on it.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(PARAM_MODEL)) {
                    // The cast throws ClassCastException if the extra holds a different
                    // Serializable type.
                    mModel = (ChatLhbModel) (bundle.getSerializable(PARAM_MODEL));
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
        ListView listView = (ListView) findViewById(R.id.option_choose_lv);
        back.setOnClickListener(v -> {
            finish();
        });
        title.setText(mTitle);
        // The shared layout's rl_top section is hidden here.
        findViewById(R.id.rl_top).setVisibility(View.GONE);
        TextView priceView = findViewById(R.id.tv_price);
        TextView riseView = findViewById(R.id.tv_rise);
        // Both column headers are relabeled for this list with string resources.
        priceView.setText(getString(R.string.lzxg_xgprice));
        riseView.setText(getString(R.string.all_amount_name));
        // The adapter keeps the model's list by reference, and getCount calls size on it, so the
        // list must be non-null.
        listView.setAdapter(new DataAdapter(mModel.getListdata(), mContext));
    }

    /**
     * Kept as an inner class so its click handlers can read the outer activity's mModel.
     */
    class DataAdapter extends BaseAdapter {
        private Context context;
        private List<ChatLhbModel.ListData> listResult;

        DataAdapter(List<ChatLhbModel.ListData> listData, Context context) {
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
            // A row is inflated and its views looked up only when no recycled view is given.
            // Otherwise the cached ViewHolder comes back from the tag. Every text, color and
            // listener is reassigned below, so a recycled row shows nothing from its previous
            // item.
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
            ChatLhbModel.ListData info = listResult.get(position);
            viewHolder.name.setText(info.getStockName());
            viewHolder.code.setText(info.getStockCode());
            viewHolder.nowPrice.setText(info.getPrice());
            viewHolder.rise.setText(info.getRose());
            // Price and change are both colored from the rose value, so both columns always share
            // one color.
            viewHolder.nowPrice.setTextColor(ColorUtil.getStockColor(context, info.getRose()));
            viewHolder.rise.setTextColor(ColorUtil.getStockColor(context, info.getRose()));
            viewHolder.date.setText(info.getTime());
            // Three fresh listeners are set on each bind. Each one carries this row's data plus
            // the model's zbType and zbYzType, and onClick branches on the clicked view's id, so
            // one class serves all three views.
            viewHolder.nameContainer.setOnClickListener(new ViewClick(info, ChatLhbDetailsActivity.this.mModel.getZbType(), ChatLhbDetailsActivity.this.mModel.getZbYzType()));
            viewHolder.nowPrice.setOnClickListener(new ViewClick(info, ChatLhbDetailsActivity.this.mModel.getZbType(), ChatLhbDetailsActivity.this.mModel.getZbYzType()));
            viewHolder.rise.setOnClickListener(new ViewClick(info, ChatLhbDetailsActivity.this.mModel.getZbType(), ChatLhbDetailsActivity.this.mModel.getZbYzType()));
            return convertView;
        }

        private class ViewClick implements View.OnClickListener {
            private ChatLhbModel.ListData data;
            private String lid;
            private String yzcj;

            /**
             * The id argument is kept as lid and later sent as the "type" extra.
             */
            ViewClick(ChatLhbModel.ListData data, String id, String yzcj) {
                this.data = data;
                this.lid = id;
                this.yzcj = yzcj;
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The name area and the price both open the stock page, item_rise opens the detail
                // route, and clicks on any other view id do nothing.
                if (id == R.id.nameContainer || id == R.id.item_now_price) {
                    // 跳转个股页面
                    Stock stock = new Stock();
                    stock.setCode(data.getStockCode());
                    stock.setName(data.getStockName());
                    // The stock type must be numeric text within short range: "1" becomes 1, while
                    // null or non-numeric text throws NumberFormatException.
                    stock.setType(Short.parseShort(data.getStockType()));
                    // The inner code is filled with the same value as the stock code.
                    stock.setInnerCode(data.getStockCode());
                    // The Stock object travels under the key "stock".
                    ARouter.getInstance().build("/app/stock").withSerializable("stock", stock).navigation();
                } else if (id == R.id.item_rise) {
                    //上榜详情
                    ARouter.getInstance().build("/obranor/lhb")
                            .withString("type", lid)
                            .withString("yzcj", yzcj)
                            .navigation();
                }
            }
        }

        /**
         * Caches the row's views as the convertView tag, so recycled rows skip findViewById.
         */
        class ViewHolder {
            LinearLayout nameContainer;
            TextView name;
            TextView code;
            TextView nowPrice;
            TextView rise;
            TextView date;
        }
    }
}
