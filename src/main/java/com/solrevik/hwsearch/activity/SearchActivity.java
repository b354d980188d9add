/*
 * A stock search screen. Typing in the edit box is debounced by 200 ms on a Timer, and then
 * searchStocks asks Server for matches and reorders them so that exact code or name matches come
 * first. While the query is blank, a second list shows the user's remote search history, resolved
 * into Stock objects through Server.find, or, when there is no history, up to 100 stocks of the
 * selected market. Tapping a result saves it to the history and then either opens the kline screen
 * through the router or returns the stock to the caller, depending on a launch extra. The four
 * lists are shared between callbacks: adapters keep references to mSearchList and
 * historyRecordList, so those lists are only ever cleared and refilled in place.
 */
package com.solrevik.hwsearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solrevik.hwsearch.R;
import com.solrevik.hwsearch.adapter.SearchAdapter;
import com.solrevik.hwsearch.adapter.SearchHistoryAdapter;
import com.solrevik.hwsearch.model.HistoryRecord;
import com.solrevik.hwsearch.network.SearchDataManager;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DBThreadUtil;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.generaltools.utils.SoftInputUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.generaltools.view.TextViewEditText;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers this screen under a router path, so other modules can open it by path.
 */
@Route(path = "/hlsearchlib/search")
public class SearchActivity extends BaseActivity {
    private Context mContext;
    /**
     * Boolean extra read by initParams; when true, picking a stock finishes this screen with a
     * result instead of navigating onward.
     */
    public static final String EXTRA_CLICK_RETURN_STOCK = "click_return_stock";
    private TextViewEditText mEditText;
    private RecyclerView mSearchRecyclerView;
    private RecyclerView mHistoryRecyclerView;
    private SearchAdapter mSearchAdapter;
    private ConstraintLayout mHistoryContainer;
    private SearchHistoryAdapter mHistoryAdapter;
    private LinearLayout mNoDataContainer;
    private AVLoadingIndicatorView mLoading;
    private boolean mClickReturnStock;
    /**
     * Text of the most recent searchStocks call; replies for any other text are ignored.
     */
    private String mCurrentKey = "";
    /**
     * One Timer thread serves the debounce; hwTimerTask is the pending search, and each edit
     * replaces it.
     */
    Timer hwTime = new Timer();
    TimerTask hwTimerTask;
    /**
     * Backs mHistoryAdapter and holds either the resolved history stocks or, when there is no
     * history, the fallback stocks from mDatas.
     */
    private List<Stock> historyRecordList = new ArrayList<>();
    /**
     * Backs mSearchAdapter, which keeps this same list instance, so results are copied into it
     * rather than assigned.
     */
    private List<Stock> mSearchList = new ArrayList<>();
    /**
     * Fallback stocks, capped at 100 by loadDatas, shown in the history list when the user has no
     * saved history.
     */
    private List<Stock> mDatas = new ArrayList<>();
    /**
     * Raw history records from the server; its size alone decides whether the history header
     * container is visible.
     */
    private List<HistoryRecord> historyList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_search_hw);
        // initParams must run first because it sets mContext, which the adapters and listeners
        // built in initViews use, and initViews must precede loadDatas because loadDatas touches
        // mLoading.
        initParams();
        initViews();
        loadDatas();
        getHistoryDatas();
    }

    private void initViews() {
        findViewById(R.id.search_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLoading = findViewById(R.id.loading);
        mNoDataContainer = findViewById(R.id.search_no_data_container);
        mSearchRecyclerView = findViewById(R.id.recommend_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchRecyclerView.setLayoutManager(layoutManager);
        mSearchAdapter = new SearchAdapter(mContext, mSearchList);
        mSearchRecyclerView.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The whole result list is published to StockListDataUtil together with the tapped
                // index before opening the stock. The history save is requested after jumpStock,
                // so it still goes out even when return mode finishes the screen.
                StockListDataUtil.getInstance().setStockList(mSearchList);
                jumpStock(mSearchList.get(position), position);
                saveSearchRecode(mSearchList.get(position));
            }
        });
        //关注按钮
        mSearchAdapter.addChildClickViewIds(R.id.hw_add_favorite);
        mSearchAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Toggles the tapped stock as a favorite: existence is checked by code and type,
                // and the Favorite sent for add or delete always carries the default group id.
                boolean isFavoriteExists = FavoriteService.getInstance(mContext).isFavoriteExists(mSearchList.get(position).getCode(), mSearchList.get(position).getType());
                String defaultGroupId = FavoriteService.getInstance(mContext).getDefaultGroupId();
                Favorite favorite = new Favorite();
                favorite.setStockCode(mSearchList.get(position).getCode());
                favorite.setStockType(mSearchList.get(position).getType());
                favorite.setGroupId(defaultGroupId);
                if (isFavoriteExists) {
                    FavoriteService.getInstance(mContext).delFavorite(favorite, new FavoriteOperationListener.OperationListener() {
                        @Override
                        public void onSuccess() {
                            // View.post runs the adapter refresh on the UI thread, so the star
                            // icons redraw after the favorite store changes.
                            view.post(() -> {
                                mSearchAdapter.notifyDataSetChanged();
                            });
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwsearch_remove_my_favorite), false);
                        }

                        @Override
                        public void onFail() {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwsearch_remove_failed), false);
                        }
                    });
                } else {
                    FavoriteService.getInstance(mContext).addFavorite(favorite, new FavoriteOperationListener.OperationListener() {
                        @Override
                        public void onSuccess() {
                            view.post(() -> {
                                mSearchAdapter.notifyDataSetChanged();
                            });
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwsearch_add_my_favorite), false);
                        }

                        @Override
                        public void onFail() {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwsearch_add_failed), false);
                        }
                    });
                }
            }
        });
        mHistoryContainer = findViewById(R.id.search_history_container);
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(mContext);
        historyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHistoryRecyclerView = findViewById(R.id.search_history_recycler);
        mHistoryAdapter = new SearchHistoryAdapter(mContext, historyRecordList);
        mHistoryRecyclerView.setLayoutManager(historyLayoutManager);
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StockListDataUtil.getInstance().setStockList(historyRecordList);
                jumpStock(historyRecordList.get(position), position);
            }
        });
        mEditText = findViewById(R.id.hwsearch_edit);
        mEditText.requestFocus();
        mEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                // Debounce: every text change cancels the pending task and schedules a new one 200
                // ms later, so typing "600" quickly starts only one search, for "600".
                if (hwTimerTask != null) {
                    hwTimerTask.cancel();
                }
                hwTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask.run executes on the Timer's own thread, so the search and its
                        // view updates are moved to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Editable is read when the task fires, so the search uses the
                                // text as it stands at that moment.
                                searchStocks(String.valueOf(editable));
                            }
                        });
                    }
                };
                hwTime.schedule(hwTimerTask, 200);
            }
        });
        findViewById(R.id.hw_delete_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchHistoty();
            }
        });
    }

    private void searchStocks(final String text) {
        // Recorded before the request, so a reply for an older query that arrives late is
        // discarded at the text check below.
        mCurrentKey = text;
        // Blank or whitespace-only input switches back to the history list; its header appears
        // only when the remote history is non-empty.
        if ("".equals(text.trim())) {
            mLoading.setVisibility(View.GONE);
            if (historyList.size() > 0) {
                mHistoryContainer.setVisibility(View.VISIBLE);
            } else {
                mHistoryContainer.setVisibility(View.GONE);
            }
            mHistoryRecyclerView.setVisibility(View.VISIBLE);
            mSearchRecyclerView.setVisibility(View.GONE);
            mNoDataContainer.setVisibility(View.GONE);
        } else {
            mHistoryContainer.setVisibility(View.GONE);
            mHistoryRecyclerView.setVisibility(View.GONE);
            mSearchRecyclerView.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.VISIBLE);
            // Non-blank input hides the history views and shows the result list with the loading
            // indicator until the reply arrives.
            Server.getInstance(this).search(text, new QuoteListener.StockSearchListener() {
                @Override
                public void onSearchComplete(final List<Stock> list) {
                    // Drops replies for anything but the latest query, which keeps a slow earlier
                    // search from overwriting newer results.
                    if (!text.equals(mCurrentKey)) {
                        return;
                    }

                    mSearchList.clear();//清空集合
                    //代码或中英文名称与输入相同（忽略大小写）的股票排在前面
                    for (Stock stock : list) {
                        if (stringEquals(text, stock.getInnerCode(), false) || stringEquals(text, stock.getNameCN(),
                                false) || stringEquals(text, stock.getNameEN(), false)) {
                            mSearchList.add(stock);
                        }
                    }
                    //从结果中去除已排在前面的股票
                    list.removeAll(mSearchList);
                    if (mLoading != null) mLoading.setVisibility(View.GONE);
                    mSearchList.addAll(list);//其余结果追加在后面
                    mSearchAdapter.notifyDataSetChanged();
                    // The no-data panel appears only when the reordered list is empty.
                    if (mSearchList.size() > 0) {
                        mNoDataContainer.setVisibility(View.GONE);
                    } else {
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * With isExactMatch, this uses plain equals. Otherwise two empty strings match, one empty
     * string never matches, and anything else is compared after upper-casing both, so "ab" equals
     * "AB".
     */
    public boolean stringEquals(String s1, String s2, Boolean isExactMatch) {

        //精准搜索
        if (isExactMatch) {
            return s1.equals(s2);
        } else {
            if (s1.isEmpty() && s2.isEmpty()) {
                return true;
            }
            if (s1.isEmpty() || s2.isEmpty()) {
                return false;
            }
            return s1.toUpperCase().equals(s2.toUpperCase());
        }
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        mContext = SearchActivity.this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // mClickReturnStock stays false when there is no intent, no extras, or no such key.
            if (bundle != null && bundle.containsKey(EXTRA_CLICK_RETURN_STOCK)) {
                mClickReturnStock = bundle.getBoolean(EXTRA_CLICK_RETURN_STOCK, false);
            }
        }
    }

    private void jumpStock(Stock item, int pos) {
        if (mClickReturnStock) {
            // The stored value is split on commas, and the first two parts become the template id
            // and name. For example, "12,Day" gives "12" and "Day", while "12" alone gives two
            // empty strings.
            String extraStock = DataStoreUtil.getInstance(mContext).readValueBackStr("select_hunter_template_stock");
            String[] extra = extraStock.split(",");
            String templateId = "", templateName = "";
            if (extra.length >= 2) {
                templateId = extra[0] == null || "".equals(extra[0]) ? "" : extra[0];
                templateName = extra[1] == null || "".equals(extra[1]) ? "" : extra[1];
            }
            Intent returnIntent = new Intent();
            // The result carries the tapped index, the stock, the template fields and the day
            // kline cycle id; the cycle is always DAY.
            returnIntent.putExtra("switch_index", pos);
            returnIntent.putExtra("stock", item);
            returnIntent.putExtra("template_id", templateId);
            returnIntent.putExtra("template_name", templateName);
            returnIntent.putExtra("klineCycle", KlineCycle.DAY.getCycleId());
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            // Navigation mode opens the kline screen with the same index and stock but without
            // template data, and this screen stays open.
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withInt("switch_index", pos)
                    .withSerializable("stock", item)
                    .navigation();
        }
    }

    private void loadDatas() {
        // The loading indicator shown here is hidden only when the stock list callback receives a
        // non-null list.
        mLoading.setVisibility(View.VISIBLE);

        DBThreadUtil.run(() -> {
            Server.getInstance(mContext).getStockList(MarketConfigServiceManager.getSelectedMarketType(mContext), new QuoteListener.StockListListener() {
                @Override
                public void onStockListComplete(List<Stock> list) {
                    if (list != null) {
                        mDatas.clear();
                        // Keeps at most the first 100 stocks: a 3000-stock market gives 100, and a
                        // 40-stock list gives all 40.
                        mDatas.addAll(list.subList(0, Math.min(list.size(), 100)));
                        mLoading.setVisibility(View.GONE);
                        // The fallback stocks fill the history list only when no history is known
                        // yet. getHistoryDatas clears historyRecordList before refilling it, so
                        // the two callbacks can finish in either order.
                        if (historyList.size() > 0) {
                            mHistoryContainer.setVisibility(View.VISIBLE);
                        } else {
                            mHistoryContainer.setVisibility(View.GONE);
                            historyRecordList.addAll(mDatas);
                        }
                        mHistoryAdapter.notifyDataSetChanged();
                    }
                }
            });

        });
    }

    /**
     * 获取历史搜索记录
     */
    private void getHistoryDatas() {
        SimpleSubscriber<String> simpleSubscriber = new SimpleSubscriber<String>() {
            @Override
            public void onNext(String jsonString) {
                try {
                    JSONObject jsonObject = JSON.parseObject(jsonString);
                    if (jsonObject == null) return;
                    // Only a response whose code is "200" updates the history; the "data" field is
                    // parsed as an array of HistoryRecord.
                    if ("200".equals(jsonObject.getString("code"))) {

                        if (jsonObject.getString("data") == null) return;
                        List<HistoryRecord> stringInfos = JSONObject.parseArray(jsonObject.getString("data"), HistoryRecord.class);
                        if (stringInfos == null) return;
                        historyList.clear();
                        historyList.addAll(JSONObject.parseArray(jsonObject.getString("data"), HistoryRecord.class));
                        historyRecordList.clear();
                        for (int i = 0; i < historyList.size(); i++) {
                            // Each record is resolved through Server.find by code and a short type
                            // parsed from its string form. Records that find returns null for are
                            // skipped, so historyRecordList can be shorter than historyList. A
                            // non-numeric type throws and lands in the catch below, leaving the
                            // list partly filled.
                            Stock stock = Server.getInstance(mContext).find(historyList.get(i).getCodeNum(), Short.parseShort(historyList.get(i).getCodeType()));
                            if (stock != null) {
                                historyRecordList.add(stock);
                            }
                        }
                        if (historyList.size() > 0) {
                            mHistoryContainer.setVisibility(View.VISIBLE);
                        } else {
                            mHistoryContainer.setVisibility(View.GONE);
                            // With no history, the fallback stocks are shown without the header.
                            historyRecordList.addAll(mDatas);
                        }
                        mHistoryAdapter.notifyDataSetChanged();
                    } else {
                        // Any code other than "200" hides the history header but leaves the list
                        // contents unchanged.
                        mHistoryContainer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

        };

        SearchDataManager.getInstance().getSearchRecode(RequestParamsUtil.getJinNangCommonParams(mContext), UserManager.getUserJwcode(mContext), 1).subscribe(simpleSubscriber);
    }

    /**
     * 保存历史搜索记录
     */
    private void saveSearchRecode(Stock stockInfo) {
        SimpleSubscriber<String> simpleSubscriber = new SimpleSubscriber<String>() {
            @Override
            public void onNext(String jsonString) {
                try {
                    JSONObject jsonObject = JSON.parseObject(jsonString);
                    if (jsonObject == null) return;
                    if ("200".equals(jsonObject.getString("code"))) {
                        // On success the saved stock is inserted at the top of the visible history
                        // list without removing an earlier copy, so repeated taps add repeated
                        // rows.
                        historyRecordList.add(0, stockInfo);
                        mHistoryAdapter.notifyDataSetChanged();
                    } else {
                        // On failure the server's "msg" text is shown as a toast.
                        ToastUtil.showToast(mContext, jsonObject.getString("msg"), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

        };

        SearchDataManager.getInstance().saveSearchRecode(RequestParamsUtil.getJinNangCommonParams(mContext), UserManager.getUserJwcode(mContext), stockInfo.getCode(), stockInfo.getType()).subscribe(simpleSubscriber);

    }

    /**
     * 弹窗确认删除搜索历史
     */
    private void clearSearchHistoty() {
        // The dialog is created before its child views are looked up, because findViewById on the
        // dialog only sees the inflated tips layout.
        CommomBottomDialog closeTipsDialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.dialog_clear_search_history_tips)
                .create();
        TextView cancelButton = (TextView) closeTipsDialog.findViewById(R.id.cancel_btn);
        TextView confirmButton = (TextView) closeTipsDialog.findViewById(R.id.confirm_btn);
        TextView closeTipsContent = (TextView) closeTipsDialog.findViewById(R.id.tips_content);
        closeTipsContent.setText(getString(R.string.hwsearch_clear_search_history));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeTipsDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Confirming sends the delete request and dismisses at once; the lists change only
                // when the server replies with "200".
                deleteSearchRecode();
                closeTipsDialog.dismiss();
            }
        });

        Window dialogWindow = closeTipsDialog.getWindow();
        //得到dialog界面的参数对象
        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        //固定宽度
        params.width = SizeUtils.px2dp(mContext, 300);
        //设置生效
        dialogWindow.setAttributes(params);
        // The width is fixed before show so the dialog opens at that size.
        closeTipsDialog.show();
    }

    private void deleteSearchRecode() {
        SimpleSubscriber<String> simpleSubscriber = new SimpleSubscriber<String>() {
            @Override
            public void onNext(String jsonString) {
                JSONObject jsonObject = JSON.parseObject(jsonString);
                if (jsonObject == null) return;
                // On success the history is emptied, the list falls back to mDatas and the header
                // is hidden. Unlike the other subscribers, this parse is not wrapped in try/catch.
                if ("200".equals(jsonObject.getString("code"))) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwsearch_clear_history), false);
                    historyList.clear();
                    historyRecordList.clear();
                    historyRecordList.addAll(mDatas);
                    mHistoryContainer.setVisibility(View.GONE);
                    if (mHistoryAdapter != null) mHistoryAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mContext, jsonObject.getString("msg"), false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failure is only logged; the history list is left as it was.
                Log.e("SearchActivity", "清空搜索历史接口错误" + e.getMessage());
            }
        };

        SearchDataManager.getInstance().deleteSearchRecode(RequestParamsUtil.getJinNangCommonParams(mContext), UserManager.getUserJwcode(mContext)).subscribe(simpleSubscriber);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard when leaving the screen, tying it to the edit box.
        if (SoftInputUtil.isSoftShowing(SearchActivity.this)) {
            SoftInputUtil.closeSoftInput(SearchActivity.this, mEditText);
        }
    }

    private void setBarColor() {
        // Above Lollipop, content is laid out behind the status bar and the bar takes the skin's
        // color; otherwise the translucent status flag is OR-ed into the existing window flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

}
