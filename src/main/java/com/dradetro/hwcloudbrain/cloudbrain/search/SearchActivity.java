/*
 * Lets the user search stocks from a toolbar SearchView, then either hands the chosen stock back
 * to the caller or opens its K-line screen. onCreate reads whether to return a result. LoadStocks
 * then fetches the full list for the selected market into mDatas and mirrors it into mSearchDatas,
 * the list that SearchAdapter shares and draws. Each text change waits 500 ms before FindStock
 * queries the server, and only the reply for the latest key, tracked in mCurrentKey, rewrites
 * mSearchDatas with exact matches placed first. Tapping a row, submitting, or a unique inner-code
 * match all go through doIntent, which finishes the activity.
 */
package com.dradetro.hwcloudbrain.cloudbrain.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwcloudbrain.R;
import com.dradetro.hwcloudbrain.cloudbrain.util.StringUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    /**
     * Read as a boolean extra from the starting intent; when true, doIntent returns the picked
     * stock through setResult instead of navigating.
     */
    public static final String EXTRA_CLICK_RETURN_STOCK = "stock";
    /**
     * Extra holding the chosen Stock in the result intent; it has the same value as the incoming
     * key but is put in a different intent.
     */
    public static final String EXTRA_RESULT_STOCK = "stock";

    private ListView mGpListView;
    private SearchAdapter mAdapter;
    /**
     * Stays false unless the starting intent carries the key, so the default is to open the K-line
     * screen.
     */
    private boolean mClickReturnStock;

    /**
     * Full market list, filled by LoadStocks; copied back into mSearchDatas whenever the query is
     * blank.
     */
    private List<Stock> mDatas = new ArrayList<Stock>();
    /**
     * Passed to SearchAdapter by reference, so it is only cleared and refilled in place, never
     * reassigned; row clicks index into it by position.
     */
    private List<Stock> mSearchDatas = new ArrayList<Stock>();
    private AVLoadingIndicatorView mLoading;
    /**
     * Key of the most recent FindStock call; replies for any other key are ignored.
     */
    private String mCurrentKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serach);
        setBarColor();
        initToolBar();
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(SearchActivity.EXTRA_CLICK_RETURN_STOCK)) {
                mClickReturnStock = bundle.getBoolean(SearchActivity.EXTRA_CLICK_RETURN_STOCK, false);
            }
        }
        // Must run before LoadStocks, which uses mLoading and mAdapter.
        findview();
        LoadStocks();
    }

    /**
     * 设置状态栏颜色
     */
    private void setBarColor() {
        // API 22 and up draw the layout under a skin-colored status bar; API 21 and below instead
        // add the translucent-status flag to the window attributes.
        if (Build.VERSION.SDK_INT > 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(com.dradetro.generaltools.R.color.status_bar_color_177DEF));
        }
        else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * 初始化ToolBar操作
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.search);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The title is hidden because the expanded search view fills the toolbar; the up arrow
            // is handled in onOptionsItemSelected by finishing.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void findview() {
        mLoading = findViewById(R.id.loading);
        mGpListView = findViewById(R.id.list_gp);
        // Starts with empty search text, so nothing is highlighted until the first delayed query
        // runs.
        mAdapter = new SearchAdapter(this, mSearchDatas, "");
        mGpListView.setAdapter(mAdapter);
        mGpListView.setOnItemClickListener((parent, view, position, id) -> doIntent(mSearchDatas.get(position)));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting picks the first row when there is one; with no rows the screen stays open and
        // the keyboard is left alone.
        if (0 != mSearchDatas.size()) {
            doIntent(mSearchDatas.get(0));
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr != null) {
                inputMgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            finish();
        }
        return true;
    }

    /**
     * Created during construction on the main thread, so the delayed search runs on the UI thread
     * and may touch views.
     */
    Handler handler = new Handler();

    @Override
    public boolean onQueryTextChange(final String newText) {
        // A runnable posted with postDelayed travels in a message whose what is 0, so this drops
        // the search still pending; typing "a" then "ab" within 500 ms runs only the search for
        // "ab".
        handler.removeMessages(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setSearchText(newText);
                FindStock(newText);
            }
        }, 500);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    /**
     * 加载股票信息
     */
    public void LoadStocks() {
        mLoading.setVisibility(View.VISIBLE);
        // The server callback emits only a non-null list, so a null list emits nothing and the
        // loading indicator stays visible.
        Observable.<List<Stock>>create(emitter -> {
            Server.getInstance(this).getStockList(MarketConfigServiceManager.getSelectedMarketType(mContext), new QuoteListener.StockListListener() {
                @Override
                public void onStockListComplete(List<Stock> list) {
                    if (list != null) {
                        emitter.onNext(list);
                        emitter.onComplete();
                    }
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Stock>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Stock> value) {
                        // Replaces both lists so the initial view shows every stock before
                        // anything is typed.
                        if (value != null) {
                            mLoading.setVisibility(View.GONE);
                            mDatas.clear();
                            mDatas.addAll(value);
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
                        // Also hides the indicator here, because onComplete follows the single
                        // onNext.
                        mLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 查找股票信息
     */
    private void FindStock(final String key) {
        // Recorded before the request so replies for older keys can be recognised and dropped in
        // onSearchComplete.
        mCurrentKey = key;
        mLoading.setVisibility(View.VISIBLE);
        // A blank or whitespace-only key restores the full list without asking the server.
        if ("".equals(key.trim())) {//为空直接输出所有的数据
            mLoading.setVisibility(View.GONE);
            mSearchDatas.clear();
            mSearchDatas.addAll(mDatas);
            mAdapter.notifyDataSetChanged();
        }
        else {
            Server.getInstance(this).search(key, new QuoteListener.StockSearchListener() {
                @Override
                public void onSearchComplete(List<Stock> arrayList) {
                    // Drops stale replies: if "60" is answered after "600" was typed, the "60"
                    // reply is ignored and the list stays tied to the current text.
                    if (!key.equals(mCurrentKey)) {
                        return;
                    }
                    mSearchDatas.clear();
                    // First collects stocks whose inner code, original code, Chinese name or
                    // English name equals the key, so they lead the list.
                    for (Stock st : arrayList) {
                        if (StringUtil.stringEquals(key, st.getInnerCode(), false)
                                || StringUtil.stringEquals(key, st.getOrignalcode(), false)
                                || StringUtil.stringEquals(key, st.getNameCN(), false)
                                || StringUtil.stringEquals(key, st.getNameEN(), false)) {
                            mSearchDatas.add(st);
                        }
                    }
                    // Removes those matches from the server list before appending the rest, so
                    // each stock appears once; a reply [A, B, C] where only B's code equals the
                    // key becomes [B, A, C].
                    arrayList.removeAll(mSearchDatas);
                    mLoading.setVisibility(View.GONE);
                    mSearchDatas.addAll(arrayList);
                    mAdapter.notifyDataSetChanged();
                    // Scrolls back to the top so the exact matches are in view.
                    mGpListView.setSelection(0);

                    //如果返回结果唯一，则展示唯一的一只股票
                    if (1 == mSearchDatas.size() && StringUtil.stringEquals(key, mSearchDatas.get(0).getInnerCode(), false)) {
                        Stock stock = mSearchDatas.get(0);
                        doIntent(stock);
                    }
                }
            });
        }
    }

    /**
     * 返回选中的股票或跳转到行情页面
     */
    private void doIntent(Stock stock) {
        if (mClickReturnStock) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_STOCK, stock);
            setResult(RESULT_OK, intent);
        }
        else {
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withSerializable("stock", stock)
                    .navigation();
        }
        // Finishes in both branches, so picking any stock always closes the search screen.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_seachstocks_cloud, menu);
        MenuItem item = menu.findItem(R.id.seachstock);
        // Expands the search item at once so the field is ready for typing, and the unused
        // searchtext item is hidden.
        item.expandActionView();
        MenuItem itemText = menu.findItem(R.id.searchtext);
        itemText.setVisible(false);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
            searchView.setMaxWidth(900);
            searchView.setQueryHint(getString(R.string.search_text_hint));
            searchView.setOnQueryTextListener(this);
        }
        // Losing focus in the search field closes the activity.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                finish();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Treats the keyboard as hidden when the visible frame is less than a third shorter than the
     * screen: on a 1920 px screen, a 1800 px frame gives 120 < 640 (true), while a 1000 px frame
     * gives 920 (false, keyboard up).
     */
    private boolean judgeKeyBoardState() {
        Rect r = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        int heightDifference = screenHeight - (r.bottom - r.top);
        return heightDifference < screenHeight / 3;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        // Hides the soft keyboard on stop only when judgeKeyBoardState reports it as showing.
        if (inputMgr != null && view != null && !judgeKeyBoardState()) {
            inputMgr.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
