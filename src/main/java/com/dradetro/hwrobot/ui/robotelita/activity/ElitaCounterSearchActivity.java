/*
 * Lets the user pick a stock from the selected market by typing a name or code, and returns the
 * choice to the caller as an activity result. LoadStocks fetches the market's full list into
 * mDatas, and each edit of the search box runs FindStock. FindStock filters mDatas on an IO thread
 * and, back on the main thread, refills mSearchDatas, which is the list the adapter shows.
 * mSearchDisposable holds the latest search subscription and is disposed before a new search
 * starts or when the box is cleared. Tapping a row puts that Stock in the result intent under
 * EXTRA_RESULT_STOCK and closes the screen.
 */
package com.dradetro.hwrobot.ui.robotelita.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.ui.robotelita.data.StockSearchAdapter;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ElitaCounterSearchActivity extends BaseActivity {
    /**
     * Result intent key under which the chosen Stock is returned together with RESULT_OK.
     */
    public static final String EXTRA_RESULT_STOCK = "stock";
    /**
     * Full stock list of the current market, replaced whenever LoadStocks receives data; FindStock
     * filters this list.
     */
    private ArrayList<Stock> mDatas = new ArrayList<>();
    /**
     * Rows currently shown. The adapter holds this same list, so it is cleared and refilled in
     * place and then followed by notifyDataSetChanged, never replaced by a new list.
     */
    private ArrayList<Stock> mSearchDatas = new ArrayList<>();
    private StockSearchAdapter searchAdapter;
    private String market;
    /**
     * Subscription of the latest search, kept so that a newer query or an emptied box can cancel
     * it before its stale result reaches the list.
     */
    private Disposable mSearchDisposable;

    EditText mEtSearch;

    ImageView mIvSearch;

    ListView mListVIew;

    private TextView mNoDataTv;

    @Override
    protected Object setLayout() {
        return R.layout.activity_elita_counter_search;
    }

    private void setBarColor() {
        // Lets the content draw under the status bar; the layout flags and the skin's status bar
        // color below are applied only on API levels above 21.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(com.dradetro.hwrobot.R.color.bg_pink));
        }
    }

    @Override
    protected void initParamsAndValues() {
        market = StockMarket.getMarket(MarketConfigServiceManager.getSelectedMarketType(mContext));

    }

    @Override
    protected void initViews() {
        mEtSearch = findViewById(R.id.search_et);
        mIvSearch = findViewById(R.id.search_iv);
        mListVIew = findViewById(R.id.rv);
        mNoDataTv = findViewById(R.id.no_search_data);
        initToolBar();
        searchAdapter = new StockSearchAdapter(this, mSearchDatas, "");
        mListVIew.setAdapter(searchAdapter);
        // The click position indexes mSearchDatas, the adapter's own list, so it matches the
        // tapped row. The keyboard is hidden before finishing so it does not stay up over the
        // calling screen.
        mListVIew.setOnItemClickListener((parent, view, position, id) -> {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);

            Stock stock = mSearchDatas.get(position);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_STOCK, stock);
            setResult(RESULT_OK, intent);
            finish();

        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only input cancels any pending search and hides the list;
                // the old rows and the no-data view are left as they were.
                if ("".equals(s.toString().trim())) {
                    if (mSearchDisposable != null) {
                        mSearchDisposable.dispose();
                    }
                    mListVIew.setVisibility(View.GONE);
                } else {
                    // The raw text, including any surrounding spaces, goes both to the adapter and
                    // to the search as its key, so a key of " 60" will not prefix-match the code
                    // "600000".
                    searchAdapter.setSearchText(s.toString());
                    FindStock(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        LoadStocks();
    }

    private void initToolBar() {
        setBarColor();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.elita_counter));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.hlrobotlib_ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * 获取市场股票集合
     */
    public void LoadStocks() {

        //获取当前市场代码
        Server.getInstance(mContext).getStockList(MarketConfigServiceManager.getSelectedMarketType(mContext),
                new QuoteListener.StockListListener() {
                    @Override
                    public void onStockListComplete(List<Stock> dataList) {

                        // A null list is ignored and the previously loaded data stays.
                        if (dataList != null) {
                            mDatas.clear();
                            mDatas.addAll(dataList);

                            // Until a search runs, the whole market list is shown.
                            mSearchDatas.clear();
                            mSearchDatas.addAll(mDatas);
                            searchAdapter.notifyDataSetChanged();
                            String text = mEtSearch.getText().toString();
                            // Text typed before the list arrived was matched against an empty
                            // mDatas, so the search is rerun against the fresh data.
                            if (!"".equals(text.trim())) {
                                FindStock(text);
                            }

                        }
                    }
                });
    }

    /**
     * 根据关键字查找集合
     */
    private void FindStock(final String key) {
        // Cancels the previous search so that only the newest key can update the list.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        Observable.create((ObservableOnSubscribe<List<Stock>>) emitter -> {
            List<Stock> firstdata = new ArrayList<>();
            List<Stock> behinddata = new ArrayList<>();
            // A blank key yields the whole list in its stored order.
            if ("".equals(key.trim())) {
                behinddata.addAll(mDatas);
            } else {
                try {
                    for (int j = 0; j < mDatas.size(); j++) {
                        Stock e = mDatas.get(j);
                        //过滤外盘股指、外盘期货
                        if(IndexUtil.isFutures(e.getType())|| IndexUtil.isHangSengIndex(e.getType())){
                            continue;
                        }
                        // Name, code and key are upper-cased with the default locale, so matching
                        // ignores case: key "ab" finds the name "ABC".
                        String name = e.getName().toUpperCase(Locale.getDefault());
                        String code = e.getCode().toUpperCase(Locale.getDefault());
                        String key1 = key.toUpperCase(Locale.getDefault());
                        //外汇和贵金属按名称或code匹配，同时忽略其中的"/"
                        if (StockMarket.getMarket(MarketConfigServiceManager.getSelectedMarketType(mContext)).equals("forex")
                                || StockMarket.getMarket(MarketConfigServiceManager.getSelectedMarketType(mContext)).equals("preciousmetal")) {
                            // Prefix matches go to firstdata and other substring matches go to
                            // behinddata, so each stock lands in at most one group. For forex and
                            // precious metals a slash is also ignored: key "EURUS" prefix-matches
                            // "EUR/USD" read as "EURUSD".
                            if (name.startsWith(key1) || code.startsWith(key1) ||
                                    name.replaceAll("/", "").startsWith(key1) ||
                                    code.replaceAll("/", "").startsWith(key1)) {
                                firstdata.add(e);
                            } else if (name.indexOf(key1) != -1 || code.indexOf(key1) != -1 ||
                                    name.replaceAll("/", "").indexOf(key1) != -1 ||
                                    code.replaceAll("/", "").indexOf(key1) != -1) {
                                behinddata.add(e);
                            }
                        } else {
                            //按名称或code匹配
                            if (name.startsWith(key1) || code.startsWith(key1)) {
                                firstdata.add(e);
                            } else if (name.indexOf(key1) != -1 || code.indexOf(key1) != -1) {
                                behinddata.add(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the scan, but whatever was matched so far is still
                    // emitted.
                    e.printStackTrace();
                }
            }
            // Prefix hits come first and substring hits after them, each group in the order of
            // mDatas.
            firstdata.addAll(behinddata);
            emitter.onNext(firstdata);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Stock>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Runs before the IO work starts, so the handle is already in place for the next
                // FindStock call to dispose.
                mSearchDisposable = d;
            }

            @Override
            public void onNext(List<Stock> s) {
                // An empty result clears the rows and shows the no-data text instead of the list.
                if (s != null && s.size() != 0) {
                    mListVIew.setVisibility(View.VISIBLE);
                    mNoDataTv.setVisibility(View.GONE);
                    mSearchDatas.clear();
                    mSearchDatas.addAll(s);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    mListVIew.setVisibility(View.GONE);
                    mSearchDatas.clear();
                    searchAdapter.notifyDataSetChanged();
                    mNoDataTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
