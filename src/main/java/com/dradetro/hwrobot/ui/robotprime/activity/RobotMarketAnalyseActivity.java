/*
 * Shows a robot's trade points for one stock, or for the market's index when no stock was passed.
 * initParamsAndValues resolves mStockInfo and the cycle, initViews fills the header and binds
 * mRows to a plain list, and initData fetches the trade info and turns each point into one text
 * row. If no stock can be resolved, nothing is requested and the K-line button does nothing.
 */
package com.dradetro.hwrobot.ui.robotprime.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.model.TradeInfo;
import com.obranor.hw.Server;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.MarketType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A robot's analysis of one stock (extra "bundle" with the Serializable StockInfo "stock" and the
 * "cycle"; without a stock, the market's index): its trade points, buy or sell with price and
 * date (l_dpfx.robot, dpDetail.tradeinfo), newest first. The K-line button opens the stock screen.
 */
public class RobotMarketAnalyseActivity extends BaseActivity {

    private StockInfo mStockInfo;
    private String mCycle;
    /**
     * Preformatted rows shared with the ArrayAdapter, which reads this list directly, so it is
     * cleared and refilled in place.
     */
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected Object setLayout() {
        return R.layout.activity_market_analyse;
    }

    @Override
    protected void initParamsAndValues() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mStockInfo = (StockInfo) bundle.getSerializable("stock");
            // The cycle defaults to "4" when the bundle lacks it; the null check after this covers
            // the case with no bundle at all.
            mCycle = bundle.getString("cycle", "4");
        }
        if (mCycle == null) mCycle = "4";
        // opened without a stock (the Prime detail's market card): the market's own index
        Stock index = mStockInfo == null ? IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)) : null;
        // If the index lookup finds nothing, mStockInfo stays null, and both initData and
        // openStock then return early.
        if (index != null) {
            mStockInfo = new StockInfo();
            mStockInfo.setName(index.getName());
            mStockInfo.setCode(index.getCode());
            // The index type is stored as text; openStock parses it back to a short for the quote
            // lookup.
            mStockInfo.setCodeType(String.valueOf(index.getType()));
        }
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView name = findViewById(R.id.tv_item_name);
        TextView code = findViewById(R.id.tv_item_code);
        if (mStockInfo != null) {
            name.setText(mStockInfo.getName());
            code.setText(mStockInfo.getCode());
        }
        ListView listView = findViewById(R.id.lv_trade);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        listView.setAdapter(mAdapter);
        findViewById(R.id.tv_kline).setOnClickListener(v -> openStock());
    }

    @Override
    protected void initData() {
        if (mStockInfo == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("market", marketParam);
        params.put("language", LanguageUtil.getInstance().getLanguage(this).getParam());
        params.put("code", mStockInfo.getCode());
        params.put("cycle", mCycle);
        CommonDataManager.getInstance().getTradeInfo(params).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                JSONObject data = JSON.parseObject(s).getJSONObject("data");
                JSONObject dpDetail = data == null ? null : data.getJSONObject("dpDetail");
                // A missing data or dpDetail object shows the no-data toast and leaves the current
                // rows untouched.
                if (dpDetail == null) {
                    Toast.makeText(mContext, getString(R.string.all_no_data), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<TradeInfo> trades = JSON.parseArray(dpDetail.getString("tradeinfo"), TradeInfo.class);
                // A missing tradeinfo array is treated as an empty list, so the old rows are
                // cleared and the list ends up empty.
                if (trades == null) trades = new ArrayList<>();
                mRows.clear();
                for (int i = 0; i < trades.size(); i++) {
                    TradeInfo t = trades.get(i);
                    // State "1" maps to the buy text, "3" to the hold text, and anything else,
                    // null included, to the sell text. For example, state "3" with price 10.5
                    // gives the yyyyMMdd date, two spaces, the hold text, two spaces, then 10.5.
                    String state = getString("1".equals(t.getState()) ? R.string.robot_buy
                            : "3".equals(t.getState()) ? R.string.robot_market_analyse_hold : R.string.robot_sell);
                    mRows.add(t.getDate() + "  " + state + "  " + t.getPrice());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openStock() {
        if (mStockInfo == null) return;
        // Parses the stored codeType to a short to find the quote Stock; a null result means
        // Server has no such stock, and nothing opens.
        Stock stock = Server.getInstance(this).find(mStockInfo.getCode(), Short.parseShort(mStockInfo.getCodeType()));
        if (stock != null) {
            // Routes to the K-line screen by its path and passes the Stock as a Serializable
            // extra.
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withSerializable("stock", stock).navigation();
        }
    }
}
