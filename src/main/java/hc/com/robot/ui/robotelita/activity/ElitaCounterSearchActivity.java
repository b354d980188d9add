/*
 * Lets the user pick a stock and hands it back to the calling activity as a result under
 * EXTRA_RESULT_STOCK. On start it loads the saved search history for the current market into the
 * RecyclerView and asks the quote server for the full stock list, which is kept in mDatas. Typing
 * in the search field runs FindStock off the main thread. FindStock ranks matches into
 * mSearchDatas for the ListView and swaps that list in place of the history. Picking a search
 * result saves it to history before finishing, picking a history row finishes with a Stock rebuilt
 * from that row, and the delete button removes a row and reloads the history.
 */
package hc.com.robot.ui.robotelita.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.ui.robotelita.adapter.ElitaSearchAdapter;
import hc.com.robot.ui.robotelita.data.StockSearchAdapter;
import hc.com.robot.ui.robotelita.db.ElitaSearch;
import hc.com.robot.ui.robotelita.db.ElitaSearchService;
import hc.com.server.market.StockMarket;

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
    @BindView(R.id.search_et)
    EditText mEtSearch;
    @BindView(R.id.search_iv)
    ImageView mIvSearch;
    @BindView(R.id.rv)
    ListView mListVIew;
    @BindView(R.id.mrecycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.mtext_view)
    TextView mTextVIew;
    private ElitaSearchService mElitaSearchService;
    /**
     * History rows for the current market; mAdapter holds this same list, so it is refilled in
     * place rather than replaced.
     */
    private List<ElitaSearch> mElitaSearchEntity = new ArrayList<>();

    private ElitaSearchAdapter mAdapter;
    /**
     * <p>返回数据的key</p>
     */
    public static final String EXTRA_RESULT_STOCK = "stock";

    /**
     * Full stock list from the quote server, filled by LoadStocks and used by FindStock as the
     * source for every match.
     */
    private ArrayList<Stock> mDatas = new ArrayList<>();
    /**
     * Rows shown by the ListView; searchAdapter holds this same instance, so every update is
     * clear/addAll followed by notifyDataSetChanged.
     */
    private ArrayList<Stock> mSearchDatas = new ArrayList<>();
    /**
     * Read once here and used both to scope history reads and to tag new history rows.
     */
    private String market;
    private StockSearchAdapter searchAdapter;
    /**
     * Handle to the newest search subscription; onSubscribe replaces it, and it is disposed when
     * the field is emptied or another search starts.
     */
    private Disposable mSearchDisposable;

    @Override
    protected Object setLayout() {
        return R.layout.activity_elita_counter_search;
    }

    @Override
    protected void initParamsAndValues() {
        // Binds the annotated view fields; any use of them before this call would find them null.
        ButterKnife.bind(this);
        mElitaSearchService = ElitaSearchService.getInstance();
        market = StockMarket.getMarket();
        mElitaSearchEntity.addAll(mElitaSearchService.allStock(market));
    }

    @Override
    protected void initViews() {
        initToolBar();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ElitaSearchAdapter(mElitaSearchEntity,this);
        // Child clicks on a history row: tv_record picks the entry as the result, and tv_delete
        // removes it from the store.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.tv_record :
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //从控件所在的窗口中隐藏
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    ElitaSearch elitaSearch = mElitaSearchEntity.get(position);
                    // History rows keep only code, type and name, so the stored code fills both
                    // the code and the inner code.
                    Stock stock = new Stock();
                    stock.setCode(elitaSearch.getStockCode());
                    stock.setInnerCode(elitaSearch.getStockCode());
                    stock.setName(elitaSearch.getStockName());
                    stock.setType(elitaSearch.getStockType());
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_RESULT_STOCK, stock);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case R.id.tv_delete :
                    ElitaSearch elitaSearch2 = mElitaSearchEntity.get(position);
                    // Deletes by code and type, then re-reads the whole market history rather than
                    // removing one row, so the list mirrors the store exactly.
                    mElitaSearchService.delete(elitaSearch2.getStockCode(),elitaSearch2.getStockType());
                    mElitaSearchEntity.clear();
                    mElitaSearchEntity.addAll(mElitaSearchService.allStock(market));
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Starts with empty highlight text; setSearchText updates it on each non-blank keystroke.
        searchAdapter = new StockSearchAdapter(this, mSearchDatas, "");
        mListVIew.setAdapter(searchAdapter);
        mListVIew.setOnItemClickListener((parent, view, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //从控件所在的窗口中隐藏
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // The position indexes mSearchDatas because that list backs searchAdapter.
            Stock stock = mSearchDatas.get(position);
            // Saves the chosen stock to history under the current market before returning it, so
            // it appears there on the next visit.
            ElitaSearch elitaSearch = new ElitaSearch(stock.getCode(), stock.getType(), market, stock.getName());
            mElitaSearchService.insertAll(elitaSearch);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_STOCK, stock);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only input cancels any pending search and brings the history
                // back in place of the result list.
                if ("".equals(s.toString().trim())) {
                    if (mSearchDisposable != null) {
                        mSearchDisposable.dispose();
                    }
                    mListVIew.setVisibility(View.GONE);
                    mTextVIew.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // Each change starts a new search and disposes the previous one, so only the
                    // latest search's results are applied.
                    searchAdapter.setSearchText(s.toString());
                    FindStock(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Until this request answers, mDatas is empty, so a search typed earlier finds nothing and
        // the history stays visible.
        LoadStocks();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.elita_counter));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Requests the full stock list. A non-null reply replaces mDatas and copies it into
     * mSearchDatas so the ListView shows every stock. A null reply keeps whatever was loaded
     * before.
     */
    public void LoadStocks() {
        final QuoteListener.StockListListener stockListListener = new QuoteListener.StockListListener() {
            @Override
            public void onStockListComplete(List<Stock> stockList) {
                if (null != stockList) {
                    mDatas.clear();
                    mDatas.addAll(stockList);
                    mSearchDatas.clear();
                    mSearchDatas.addAll(mDatas);
                    searchAdapter.notifyDataSetChanged();
                }
            }
        };
        Server server = Server.getInstance(mContext);
        server.getStockList(stockListListener);
    }

    /**
     * Filters mDatas on an io thread and delivers the result on the main thread. Matching ignores
     * case using the default locale. Prefix hits on name or code come first, then substring hits,
     * each in mDatas order. For example, the key "ab" becomes "AB": a stock with code "ABC" lands
     * in likely and one with "XAB" lands in perhaps, giving [ABC, XAB].
     */
    private void FindStock(final String key) {

        Observable.create((ObservableOnSubscribe<List<Stock>>) emitter -> {
            List<Stock> likely = new ArrayList<Stock>();
            List<Stock> perhaps = new ArrayList<Stock>();
            if ("".equals(key.trim())) {         //如果为空, 显示全部
                // Because of this branch, a blank key returns every stock unfiltered, including
                // the futures and Hang Seng types that keyword searches skip.
                perhaps.addAll(mDatas);
            } else {
                try {
                    for (int i = 0; i < mDatas.size(); i++) {
                        Stock s = mDatas.get(i);

                        // Futures and Hang Seng index types never appear in keyword results.
                        if (IndexUtil.isFutures(s.getType()) || IndexUtil.isHangSengIndex(s.getType())) {
                            continue;
                        }
                        String name = s.getName().toUpperCase(Locale.getDefault());
                        String code = s.getCode().toUpperCase(Locale.getDefault());
                        String k = key.toUpperCase(Locale.getDefault());
                        // For forex and precious metals, slashes are also stripped before
                        // comparing, so the key "EURUSD" still matches a name written "EUR/USD".
                        if (StockMarket.getMarket().equals("forex") || StockMarket.getMarket().equals("preciousmetal")) {
                            if (name.startsWith(k) || code.startsWith(k)
                                    || name.replaceAll("/", "").startsWith(k) || code.replaceAll("/", "").startsWith(k)) {
                                likely.add(s);
                            } else if (name.indexOf(k) != -1 || code.indexOf(k) != -1
                                    || name.replaceAll("/", "").indexOf(k) != -1 || code.replaceAll("/", "").indexOf(k) != -1) {
                                perhaps.add(s);
                            }
                        } else {
                            if (name.startsWith(k) || code.startsWith(k)) {
                                likely.add(s);
                            } else if (name.indexOf(k) != -1 || code.indexOf(k) != -1) {
                                perhaps.add(s);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception ends the scan, but the matches gathered so far are still
                    // emitted.
                    e.printStackTrace();
                }
            }
            // Prefix matches are placed ahead of substring matches in one list.
            likely.addAll(perhaps);
            emitter.onNext(likely);
            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Stock>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The previous search is cancelled at subscribe time, before this search's
                        // work is scheduled, so its late results cannot reach onNext.
                        if (mSearchDisposable != null) {
                            mSearchDisposable.dispose();
                        }
                        mSearchDisposable = d;
                    }

                    @Override
                    public void onNext(List<Stock> stocks) {
                        // An empty result falls back to the history view and clears stale rows
                        // from the list.
                        if (null == stocks || stocks.size() == 0) {
                            mListVIew.setVisibility(View.GONE);
                            mTextVIew.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mSearchDatas.clear();
                            searchAdapter.notifyDataSetChanged();
                            return;
                        }
                        // A non-empty result shows the list and hides the history view and its
                        // label.
                        mListVIew.setVisibility(View.VISIBLE);
                        mTextVIew.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        mSearchDatas.clear();
                        mSearchDatas.addAll(stocks);
                        searchAdapter.notifyDataSetChanged();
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
