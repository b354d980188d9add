/*
 * Fetches one Mirage strategy's stocks and shows them as a list of mixed row types. The Intent's
 * type picks the strategy and is sent with the market, language and encrypted account code. The
 * reply's data becomes a title row, a day row, a month row when present, and a closing row with
 * the update time, all kept in mItems, which the adapter shares. initParamsAndValues must set
 * mType, and initViews must create mAdapter, before the reply arrives in initData's subscriber.
 */
package com.dradetro.hwrobot.ui.robotmirage.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.mirage.MieageDataManger;
import com.dradetro.hwrobot.ui.robotmirage.modal.RobotClacInfo;
import com.dradetro.hwrobot.ui.robotmirage.modal.StockData;
import com.dradetro.hwrobot.ui.robotmirage.modal.Title;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hc.com.robot.ui.robotmirage.adapter.MirageMultipleItem;
import hc.com.robot.ui.robotmirage.adapter.MirageStrategyAdapter;

/**
 * Mirage's stocks of one strategy (extra "type" 1 to 4, the four strategies of the Mirage detail
 * screen): the strategy's name and introduction, the stocks it picked by day and by month
 * (d_hyStockData.robot), and the update time. A stock row opens the stock screen.
 */
public class RobotMirageStrategyActivity extends BaseActivity {

    private String mType;
    /**
     * Shared with the adapter by reference: it is cleared and refilled in place, and
     * notifyDataSetChanged then redraws the list.
     */
    private final List<MirageMultipleItem> mItems = new ArrayList<>();
    private MirageStrategyAdapter mAdapter;

    @Override
    protected Object setLayout() {
        return R.layout.activity_mirage_strategy;
    }

    @Override
    protected void initParamsAndValues() {
        Bundle extras = getIntent().getExtras();
        // Falls back to "1" when there are no extras or no type key, so strategy 1 is shown.
        mType = extras == null ? "1" : extras.getString("type", "1");
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MirageStrategyAdapter(this, mItems);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("market", marketParam);
        map.put("type", mType);
        map.put("language", LanguageUtil.getInstance().getLanguage(this).getParam());
        // The account's jwcode is encrypted with DESPlusUtil before it goes into the request.
        map.put("jwcode", DESPlusUtil.encryptString(UserManager.getLoginUser(this).getJwcode(), true));
        MieageDataManger.getInstance().getStockData(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                JSONObject object = JSON.parseObject(s);
                // A code other than 200, or a missing data object, shows the no-data toast and
                // returns before the existing rows are touched.
                if (object.getIntValue("code") != 200 || object.getJSONObject("data") == null) {
                    Toast.makeText(mContext, getString(R.string.all_no_data), Toast.LENGTH_SHORT).show();
                    return;
                }
                StockData data = object.getObject("data", StockData.class);
                // Cleared only once the reply is known to be usable, so a bad reply keeps the old
                // rows.
                mItems.clear();
                MirageMultipleItem title = new MirageMultipleItem(MirageStrategyAdapter.TITLE);
                Title t = new Title();
                t.setZbName(data.getZbName());
                t.setIntroduce(data.getZbJJ());
                title.setTitle(t);
                mItems.add(title);
                // The data list's first entry is the day row and its second is the month row. One
                // entry gives title, day and bottom rows; two or more give all four; any further
                // entries are ignored.
                if (data.getData() != null && data.getData().size() > 0) {
                    MirageMultipleItem day = new MirageMultipleItem(MirageStrategyAdapter.DAY);
                    day.setDayDate(data.getData().get(0));
                    mItems.add(day);
                }
                if (data.getData() != null && data.getData().size() > 1) {
                    MirageMultipleItem month = new MirageMultipleItem(MirageStrategyAdapter.MONTH);
                    month.setMonthDate(data.getData().get(1));
                    mItems.add(month);
                }
                MirageMultipleItem bottom = new MirageMultipleItem(MirageStrategyAdapter.BOTTOM);
                RobotClacInfo info = new RobotClacInfo();
                // The update time is read from the raw data object, not from StockData.
                info.setUpDateTime(object.getJSONObject("data").getString("updateTime"));
                bottom.setRobotClacInfo(info);
                mItems.add(bottom);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a toast, and the list keeps what it had.
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
