/*
 * Shows every price alert a user has set on one stock, named by code, type, name and count in the
 * launching intent, and lets the user check rows and delete them. getWarnTotalList fetches the
 * alerts into mWarnData, which the adapter renders and getWarnIds reads for the delete request. A
 * delete whose response reports success sets ifDelete and fetches the list again. Leaving by the
 * toolbar arrow or the back key then returns RESULT_OK to the caller. Tapping a row opens that
 * stock's page.
 */
package hc.com.robot.ui.robotelita.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.elita.WarnDataManager;
import hc.com.robot.ui.robotelita.model.WarnStockChild;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 处警管理  详情
 */
public class WarningDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; each field stays null if its key is missing, and the null is then shown
     * in the titles and sent in requests.
     */
    public static final String PARAM_WARN_CODE = "stockCode";
    public static final String PARAM_WARN_TYPE = "stockType";
    public static final String PARAM_WARN_NAME = "stockName";
    public static final String PARAM_WARN_NUM = "stockNum";

    private SwipeRefreshLayout mSwipeLayout;
    private DetailsAdapter mAdapter;
    /**
     * The one list shared by the adapter, getWarnIds and the fetch callback; it is cleared and
     * refilled in place so the adapter keeps the same reference.
     */
    private List<WarnStockChild> mWarnData;

    private String marketParam;
    private String mStockCode;
    private String mStockType;
    private String mStockName;
    private String mStockNum;

    /**
     * Set after a delete the server reports as succeeded and never reset, so one successful delete
     * is enough to make the activity return RESULT_OK.
     */
    private boolean ifDelete;

    @Override
    protected Object setLayout() {
        return R.layout.activity_warning_details;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial load. initViews has already started the swipe spinner, and a parsed
        // response or a failed request stops it.
        getWarnTotalList();
    }

    @Override
    protected void initParamsAndValues() {
        // Read once here and reused by both requests, so a market change while this screen is open
        // is not picked up.
        marketParam = StockMarket.getMarketParam();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey(PARAM_WARN_CODE)) {
                    mStockCode = extras.getString(PARAM_WARN_CODE);
                }
                if (extras.containsKey(PARAM_WARN_TYPE)) {
                    mStockType = extras.getString(PARAM_WARN_TYPE);
                }
                if (extras.containsKey(PARAM_WARN_NAME)) {
                    mStockName = extras.getString(PARAM_WARN_NAME);
                }
                if (extras.containsKey(PARAM_WARN_NUM)) {
                    mStockNum = extras.getString(PARAM_WARN_NUM);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        initToolBar();
        mWarnData = new ArrayList<>();

        findViewById(R.id.tv_warn_allcheck).setOnClickListener(this);
        findViewById(R.id.tv_warn_delete).setOnClickListener(this);
        findViewById(R.id.tv_warn_cancel).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_warn_title)).setText(mStockName + "(" + mStockCode + ")(" + getString(R.string.elita_warn_total) + " " + mStockNum + " " + getString(R.string.elita_warn_item) + ")");

        // The header set above reads, for name ABC, code 600000 and count 3, "ABC(600000)(<total>
        // 3 <item>)"; the count comes from the intent and is not recomputed after a fetch or
        // delete.
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.sl_warn_detail);
        // A pull reruns the same fetch, and its parsed result or failure stops the spinner.
        mSwipeLayout.setOnRefreshListener(() -> getWarnTotalList());
        mSwipeLayout.setRefreshing(true);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rv_warn_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DetailsAdapter();
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        toolbar_title.setText(mStockName + "(" + mStockCode + ")");
        toolbar.setNavigationIcon(R.drawable.ic_back);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Sets the result before backing out so the caller learns that at least one alert was
        // deleted.
        toolbar.setNavigationOnClickListener(v -> {
            if (ifDelete) {
                WarningDetailsActivity.this.setResult(RESULT_OK, new Intent());
            }
            onBackPressed();
        });
    }


    /**
     * Each call replaces the whole list; it serves the first load, pull-to-refresh and the reload
     * after a successful delete.
     */
    private void getWarnTotalList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("from", "1");
        // Needs a logged-in user with a token; the user code is sent encrypted by DESPlusUtil.
        param.put("jwcode", DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true));
        param.put("market", marketParam);
        param.put("version", DeviceInfoUtil.getVersionName(this));
        param.put("language", LanguageUtil.getInstance().getLanguage(this).getParam());
        param.put("stockCode", mStockCode);
        param.put("stockType", mStockType);

        WarnDataManager.getInstance()
                .getWarnTotalList(param)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onError(Throwable t) {
                        // Also stops the overlay that deleteWaring shows, since a reload after
                        // delete ends up here on failure.
                        Toast.makeText(WarningDetailsActivity.this, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                        mSwipeLayout.setRefreshing(false);
                        RobotLoadingView.create(WarningDetailsActivity.this).stopLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        // A null parse result leaves the old rows and the spinner as they are; an
                        // empty array clears the list.
                        List<WarnStockChild> datas = JSON.parseArray(s, WarnStockChild.class);
                        if (datas != null) {
                            mWarnData.clear();
                            mWarnData.addAll(datas);
                            mSwipeLayout.setRefreshing(false);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes the loading overlay from deleteWaring once the reload after a
                        // successful delete finishes.
                        RobotLoadingView.create(WarningDetailsActivity.this).stopLoading();
                    }
                });
    }

    /**
     * The overlay shown here is closed in this callback on failure, or by getWarnTotalList after a
     * success.
     */
    private void deleteWaring(String warningIds) {
        HashMap<String, String> param = new HashMap<>();
        param.put("from", "1");
        param.put("jwcode", DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true));
        param.put("language", LanguageUtil.getInstance().getLanguage(this).getParam());
        param.put("market", marketParam);
        param.put("version", DeviceInfoUtil.getVersionName(this));
        param.put("warningIds", warningIds);

        RobotLoadingView.create(this).showLoading();

        WarnDataManager.getInstance()
                .deleteWaring(param)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onError(Throwable t) {
                        Toast.makeText(WarningDetailsActivity.this, getString(R.string.elita_warn_delete_fail), Toast.LENGTH_SHORT).show();
                        RobotLoadingView.create(WarningDetailsActivity.this).stopLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        JSONObject object = JSON.parseObject(s);
                        String msg = object.getString("msg");
                        int state = object.getIntValue("state");
                        // State 1 marks success; any other value shows the server's "msg" text and
                        // keeps the current rows and checks.
                        if (state == 1) {
                            ifDelete = true;
                            getWarnTotalList();
                        } else {
                            Toast.makeText(WarningDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            RobotLoadingView.create(WarningDetailsActivity.this).stopLoading();
                        }
                    }

                });
    }


    /**
     * Joins the warningIds of checked rows in list order, each followed by a comma: ids 12 and 34
     * give "12,34,". With no row checked the result is "" and onClick still sends it.
     */
    private String getWarnIds() {
        StringBuilder ids = new StringBuilder();
        for (WarnStockChild child : mWarnData) {
            if (child.isChecked()) {
                ids.append(child.getWarningId());
                ids.append(",");
            }
        }
        return ids.toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_warn_allcheck) {
            mAdapter.checkAll();
        } else if (v.getId() == R.id.tv_warn_cancel) {
            mAdapter.cancelAll();
        } else if (v.getId() == R.id.tv_warn_delete) {
            deleteWaring(getWarnIds());
        }
    }

    /**
     * Renders mWarnData; each row's checked flag lives on its WarnStockChild, so checks survive
     * scrolling and are what getWarnIds reads.
     */
    private class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsHolder> {

        class DetailsHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;
            TextView stock;
            TextView warnType;
            TextView warnPrice;
            LinearLayout container;

            DetailsHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_warn);
                stock = (TextView) itemView.findViewById(R.id.tv_warn_stock);
                warnType = (TextView) itemView.findViewById(R.id.tv_warn_type);
                warnPrice = (TextView) itemView.findViewById(R.id.tv_warn_price);
                container = (LinearLayout) itemView.findViewById(R.id.ll_warn_container);
            }
        }

        @Override
        public DetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warning_mine_child, parent, false);
            DetailsHolder holder = new DetailsHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(DetailsHolder holder, int position) {
            // Every row shows the activity's stock name and code, because all alerts here belong
            // to that one stock.
            WarnStockChild child = mWarnData.get(position);
            holder.stock.setText(mStockName + "(" + mStockCode + ")");
            // Types "1" and "2" show the value as is, "3" and "4" append "%" (value "5" gives
            // "5%"); 1 and 3 are green, 2 and 4 red, and any other type shows only the value in
            // black.
            if ("1".equals(child.getWarningType())) {
                holder.warnType.setText(getString(R.string.elita_warn_up));
                holder.warnPrice.setText(child.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_green));
            } else if ("2".equals(child.getWarningType())) {
                holder.warnType.setText(getString(R.string.elita_warn_down));
                holder.warnPrice.setText(child.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_red));
            } else if ("3".equals(child.getWarningType())) {
                holder.warnType.setText(getString(R.string.elita_warn_raise_up));
                holder.warnPrice.setText(child.getWarningValue() + "%");
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_green));
            } else if ("4".equals(child.getWarningType())) {
                holder.warnType.setText(getString(R.string.elita_warn_raise_down));
                holder.warnPrice.setText(child.getWarningValue() + "%");
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_red));
            } else {
                holder.warnType.setText("");
                holder.warnPrice.setText(child.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.black));
            }

            // The row opens the stock page with the code used as both code and inner code and the
            // type parsed from the intent's string.
            holder.container.setOnClickListener(v -> {
                Stock mCurrentStock = new Stock();
                mCurrentStock.setCode(mStockCode);
                mCurrentStock.setName(mStockName);
                mCurrentStock.setType(Short.parseShort(mStockType));
                mCurrentStock.setInnerCode(mStockCode);

                ARouter.getInstance().build("/app/stock")
                        .withSerializable("stock", mCurrentStock)
                        .navigation();
            });
            // A recycled holder still carries the previous row's listener; clearing it first stops
            // setChecked from writing this row's state into that other row's item.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(child.isChecked());
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> child.setChecked(isChecked));
        }

        @Override
        public int getItemCount() {
            return mWarnData.size();
        }

        /**
         * Changes the models first and then rebinds every row, so the checkboxes repaint from the
         * models.
         */
        void checkAll() {
            for (WarnStockChild child : mWarnData) {
                child.setChecked(true);
            }
            notifyDataSetChanged();
        }

        void cancelAll() {
            for (WarnStockChild child : mWarnData) {
                child.setChecked(false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ifDelete) {
                this.setResult(RESULT_OK, new Intent());
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
