/*
 * Stock search screen: it loads the full stock list once, shows it unfiltered, and narrows it as
 * the user types into a SearchView in the toolbar menu. Each text change schedules FindStock 500
 * ms later with that text; FindStock records the text in mCurrentKey, queries Server, and drops
 * replies for any older text. Results list stocks equal to the query first, then the rest.
 * Choosing a stock either hands it back to the caller as a result or opens StockActivity,
 * depending on a boolean extra read in onCreate, and either way this activity finishes.
 */
package com.solrevik.xjp.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.common.adapter.SearchAdapter;
import com.solrevik.xjp.ui.base.BaseActivity;
import com.solrevik.xjp.ui.stock.activity.StockActivity;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.ixvino.android.common.model.Stock;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.util.StockListInfo;
import hc.com.server.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * The same key string names the incoming boolean flag and the outgoing Stock extra; they
     * travel in different intents.
     */
    public static final String EXTRA_RESULT_STOCK = "stock";

    public static final String EXTRA_CLICK_RETURN_STOCK = "stock";

    @SuppressWarnings("unused")
    private SolrevikApp mApp;

    private ListView mGpListView;

    /**
     * Full stock list from LoadStocks, copied back into mSearchDatas whenever the query is blank.
     */
    private List<Stock> mDatas = new ArrayList<>();
    /**
     * The list the adapter displays; rebuilt by LoadStocks and by each FindStock reply.
     */
    private List<Stock> mSearchDatas = new ArrayList<>();

    /**
     * When true, doIntent returns the chosen stock through setResult; when false, the default, it
     * opens StockActivity.
     */
    private boolean mClickReturnStock;

    private SearchAdapter mAdapter;
    private AVLoadingIndicatorView mLoading;
    /**
     * Key of the most recent FindStock call; replies for any other key are ignored.
     */
    private String mCurrentKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serach);
        initToolBar();
        mApp = (SolrevikApp) this.getApplication();

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The containsKey check leaves the flag false when the caller sent no such extra.
            if (bundle != null && bundle.containsKey(EXTRA_CLICK_RETURN_STOCK)) {
                mClickReturnStock = bundle.getBoolean(EXTRA_CLICK_RETURN_STOCK,
                        false);
            }
        }

        findview();
        // findview must run first because LoadStocks shows mLoading and notifies mAdapter.
        LoadStocks();
    }

    private void initToolBar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_search);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void findview()
    {
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);

        mGpListView = (ListView) findViewById(R.id.list_gp);

        // The adapter wraps mSearchDatas itself and starts with an empty search text, later
        // updated through setSearchText.
        mAdapter = new SearchAdapter(SearchActivity.this, mSearchDatas, "");
        mGpListView.setAdapter(mAdapter);

        mGpListView.setOnItemClickListener((l, v, position, id) -> {
            Stock stock = mSearchDatas.get(position);
            doIntent(stock);
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting with no results does nothing, but returning true marks the submit as handled.
        if(mSearchDatas.size() != 0) {
            // 在搜索按钮点击后，默认获取第一条,并退出页面
            Stock stock = mSearchDatas.get(0);
            doIntent(stock);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            finish();
        }
        return true;
    }

    Handler handler = new Handler();

    @Override
    public boolean onQueryTextChange(final String newText) {

        handler.removeMessages(0);
        // Each change posts a task that runs 500 ms later with the text as it stood at that
        // moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setSearchText(newText);
                FindStock(newText);
            }

        }, 500);
        // Returning false lets the SearchView apply its default handling of the change.
        return false;
    }

    public void LoadStocks() {
        mLoading.setVisibility(View.VISIBLE);

        // Wraps the callback-based getStockList in an Observable: subscribeOn starts it on the io
        // scheduler and observeOn delivers the list on the main thread, where the views are
        // updated.
        Observable.create((ObservableOnSubscribe<List<Stock>>) emitter -> Server.getInstance(this).getStockList(new QuoteListener.StockListListener() {
                    @Override
                    public void onStockListComplete(List<Stock> stocks) {
                        emitter.onNext(stocks);
                        emitter.onComplete();
                    }
                }
        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Stock>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Stock> stocks) {
                        // A null list changes nothing here; onComplete still hides the spinner
                        // afterwards.
                        if (stocks != null) {
                            mLoading.setVisibility(View.GONE);
                            mDatas.clear();
                            mDatas.addAll(stocks);

                            mSearchDatas.clear();
                            mSearchDatas.addAll(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mLoading.setVisibility(View.GONE);
                    }
                });

    }

    private void FindStock(String s) {
        // The key is recorded before the blank check, so clearing the box also discards a reply
        // still pending for earlier text.
        mCurrentKey = s;
        mLoading.setVisibility(View.VISIBLE);
        // A blank or whitespace-only query restores the full list without a server call.
        if ("".equals(s.trim())) {
            mLoading.setVisibility(View.GONE);
            mSearchDatas.clear();
            mSearchDatas.addAll(mDatas);
            mAdapter.notifyDataSetChanged();
            return;
        }

        Server.getInstance(this).search(s, new QuoteListener.StockSearchListener() {
            @Override
            public void onSearchComplete(List<Stock> stocks) {
                // E.g. typing "AB" then "ABC": a reply for "AB" arriving after FindStock("ABC")
                // ran is dropped.
                if (!s.equals(mCurrentKey)) {
                    return;
                }


                mSearchDatas.clear();
                for (Stock stock : stocks) {

                    // Stocks whose inner code, original code or either name equals the query by
                    // StringUtil.stringEquals are collected first.
                    if (StringUtil.stringEquals(s, stock.getInnerCode(), false)
                            || StringUtil.stringEquals(s, stock.getOrignalcode(), false)
                            || StringUtil.stringEquals(s, stock.getNameCN(), false)
                            || StringUtil.stringEquals(s, stock.getNameEN(), false)
                    ) {
                        mSearchDatas.add(stock);
                    }
                }

                // Removing the collected stocks from the reply, judged by Stock's equals, and then
                // appending the remainder keeps the equal matches at the top without repeating
                // them.
                stocks.removeAll(mSearchDatas);
                mLoading.setVisibility(View.GONE);
                mSearchDatas.addAll(stocks);
                mAdapter.notifyDataSetChanged();
                // Scrolls back to the top so the new leading matches are visible.
                mGpListView.setSelection(0);
                // A single result whose inner code equals the query is opened at once, with no tap
                // needed.
                if(mSearchDatas.size() == 1 && StringUtil.stringEquals(s, mSearchDatas.get(0).getInnerCode(), false)){
                    Stock stock = mSearchDatas.get(0);
                    doIntent(stock);
                }
            }
        });

    }

    /**
     * Both branches end by finishing this activity, so a pick always closes the search screen.
     */
    private void doIntent(Stock stock) {
        if (mClickReturnStock) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_STOCK, stock);
            SearchActivity.this.setResult(RESULT_OK, intent);
        } else {
            // StockActivity is started with only this one stock, and StockListInfo's list is set
            // to null first.
            StockListInfo.getInstance().setStockList(null);

            Intent intent = new Intent(SearchActivity.this,StockActivity.class);

            intent.putExtra(EXTRA_RESULT_STOCK, stock);

            SearchActivity.this.startActivity(intent);
        }
        SearchActivity.this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_seachstocks_cloud, menu);


        MenuItem myActionMenuItem = menu.findItem(R.id.seachstock);
        // Expanding the action view opens the search box as soon as the menu is built.
        myActionMenuItem.expandActionView();

        MenuItem menu_item = menu.findItem(R.id.searchtext);
        menu_item.setVisible(false);

        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);

        if (null != mSearchView) {
            mSearchView.setIconifiedByDefault(true);
            // The maximum width is in pixels.
            mSearchView.setMaxWidth(900);
            mSearchView.setQueryHint(getString(R.string.search_text_hint));
            mSearchView.setOnQueryTextListener(this);
        }
        // Losing focus in the search box closes the whole screen.
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SearchActivity.this.finish();
                }

            }
        });

        return super.onCreateOptionsMenu(menu);
    }



    /**
     * Compares the screen height with the visible window frame; the keyboard is judged hidden when
     * the gap is under a third of the screen, e.g. a 1920 screen with a 1800 frame gives a gap of
     * 120, under 640, so hidden, while a 1080 frame gives 840, so shown.
     */
    private boolean judgeKeyBoardState() {  //判断软键盘是否已收起

        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight() ;
        int heightDifference = screenHeight-(r.bottom - r.top);
        boolean isKeyboardHidden = heightDifference<screenHeight/3;
        if (isKeyboardHidden) { // 如果键盘已收起
            return true;
        } else {
            return false;
        }

    }


    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (inputManager != null && view != null) {
            // The keyboard is hidden only when it is judged to be showing, using the
            // HIDE_NOT_ALWAYS flag.
            if(!judgeKeyBoardState()) {
                inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }
}
