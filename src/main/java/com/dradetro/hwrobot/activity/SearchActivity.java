/*
 * Stock search screen that loads the full stock list for the selected market and filters it as the
 * user types. On a pick it either returns the stock to the caller or opens the stock K-line route.
 * Text changes schedule FindStock 500 ms later. FindStock records the keyword in mCurrentKey, asks
 * the quote server and rebuilds the shown list from the reply with exact matches first.
 * mSearchDatas is the list the adapter shows, and mDatas keeps the full list so an empty query can
 * restore it. Every pick goes through doIntent, which finishes the activity.
 */
package com.dradetro.hwrobot.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.adapter.SearchAdapter;
import com.dradetro.hwrobot.util.StringUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/search")
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {

	public static final String EXTRA_RESULT_STOCK = "stock";

    public static final String EXTRA_CLICK_RETURN_STOCK = "stock";

	SearchView searchView;
    private ListView mGpListView;// 搜索结果显示列表
    private List<Stock> mDatas = new ArrayList<Stock>(); //保存搜索股票列表
    private List<Stock> mSearchDatas = new ArrayList<Stock>();// 搜索输入显示的列表
	private SearchAdapter mAdapter;
	Handler handler = new Handler();
	private AVLoadingIndicatorView mLoading;
	/**
	 * Key of the most recent FindStock call; replies for any other key are ignored.
	 */
	private String mCurrentKey = "";
	
	/**
	 * When true, a picked stock is handed back with setResult instead of opening the quote route;
	 * onCreate reads it from the extras under EXTRA_CLICK_RETURN_STOCK.
	 */
	private boolean mClickReturnStock;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hlrobotlib_serach);
		initToolBar();
		Intent intent = getIntent();
		if(intent != null) {
			Bundle bundle = intent.getExtras();
			if(bundle != null && bundle.containsKey(EXTRA_CLICK_RETURN_STOCK)) {
				mClickReturnStock = bundle.getBoolean(EXTRA_CLICK_RETURN_STOCK, false);
			}
		}
		// findview must run before LoadStocks, which uses mLoading and mAdapter.
		findview();
		LoadStocks();
	}

	private void setBarColor() {
		// Lets the window draw behind the system bars. On API levels above 21 the status bar
		// colour is then taken from the skin resources.
		WindowCompat.setDecorFitsSystemWindows(getWindow(),false);
		if(Build.VERSION.SDK_INT > 21){
			//透明状态栏
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(SkinResources.getInstance().
					getColor(R.color.status_bar_unchange_dark));
		}
	}

	private void initToolBar() {
		setBarColor();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.robot_all_search);
		toolbar.setNavigationIcon(R.drawable.ic_return_white_unchange);
		setSupportActionBar(toolbar);
		if(getSupportActionBar()!=null){
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		toolbar.setBackgroundColor(SkinResources.getInstance().
				getColor(R.color.status_bar_unchange_dark));
	}

	private void findview() {
		mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);
		mGpListView = (ListView) findViewById(R.id.list_gp);
		// The adapter shares mSearchDatas itself, so the code changes that list in place and calls
		// notifyDataSetChanged rather than passing a new list.
		mAdapter = new SearchAdapter(this, mSearchDatas,"");
		mGpListView.setAdapter(mAdapter);
		mGpListView.setOnItemClickListener((parent1, view1, position, id) -> doIntent(mSearchDatas.get(position)));
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
        // With results, submitting opens the first row, hides the keyboard and finishes; with
        // none, nothing happens. It returns true either way, so the SearchView takes no default
        // submit action.
        if (mSearchDatas.size() != 0) {
        	doIntent(mSearchDatas.get(0));
        	InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        	if (imm != null)
				imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
			finish();
        }
        return true;
	}

	@Override
	public boolean onQueryTextChange(final String newText) {
		handler.removeMessages(0);
		// Each change posts a new search 500 ms later, and the Runnable captures that change's
		// text. Replies for stale text are dropped by the mCurrentKey check in FindStock.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mAdapter.setSearchText(newText);
				FindStock(newText);
			}
		}, 500);
		return false;
	}

	/**
	 * 获取股票列表
	 */
	public void LoadStocks() {
		mLoading.setVisibility(View.VISIBLE);
		// The stock list request starts on an io thread and results are observed on the main
		// thread. A null list emits nothing, so neither onNext nor onComplete runs for it.
		Observable.create((ObservableEmitter<List<Stock>> emitter) -> Server.getInstance(this).getStockList(MarketConfigServiceManager.getSelectedMarketType(this),new QuoteListener.StockListListener() {
			@Override
			public void onStockListComplete(List<Stock> obj) {
				if (obj != null) {
					emitter.onNext(obj);
					emitter.onComplete();
				}
			}
		})).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<Stock>>() {
					@Override
					public void onSubscribe(Disposable d) {
						
					}

					@Override
					public void onNext(List<Stock> list) {
						if (list != null) {
							mLoading.setVisibility(View.GONE);

							// The full list replaces both mDatas and the shown list, so any filter
							// already applied is lost when this reply arrives.
							mDatas.clear();
							mDatas.addAll(list);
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

    /**
     * 寻找股票
     * @param keyword
     */
	private void FindStock(final String keyword) {
		// Set before the blank check, so replies for any earlier keyword are dropped even after
		// the query is cleared.
		mCurrentKey = keyword;
		mLoading.setVisibility(View.VISIBLE);
		// A blank or whitespace-only query shows the full list again without contacting the
		// server.
		if ("".equals(keyword.trim())) {
			mLoading.setVisibility(View.GONE);
			mSearchDatas.clear();
			mSearchDatas.addAll(mDatas);
			mAdapter.notifyDataSetChanged();
			return;
		}
		Server.getInstance(this).search(keyword, new QuoteListener.StockSearchListener() {

			@Override
			public void onSearchComplete(List<Stock> obj) {
				// E.g. typing "60" then "600": if the "60" reply arrives after mCurrentKey became
				// "600", it is ignored.
				if (!keyword.equals(mCurrentKey)) {
					return;
				}

				mSearchDatas.clear();
				// Results whose inner code, original code, Chinese name or English name equal the
				// keyword under StringUtil.stringEquals are gathered first, in reply order.
				for (Stock stock : obj) {
						if(StringUtil.stringEquals(keyword, stock.getInnerCode(),false) || StringUtil.stringEquals(keyword, stock.getOrignalcode(),false)
								|| StringUtil.stringEquals(keyword, stock.getNameCN(),false) || StringUtil.stringEquals(keyword, stock.getNameEN(),false)) {
							mSearchDatas.add(stock);
						}
					}

                //第二个列表 不包含关键字搜索的股票
                obj.removeAll(mSearchDatas);
                // The matched stocks were just removed from obj, so adding obj next appends only
                // the remaining results after the matches.
                mLoading.setVisibility(View.GONE);
                //合并列表
                mSearchDatas.addAll(obj);
                mAdapter.notifyDataSetChanged();
                //设置listview  显示第一条数据
                mGpListView.setSelection(0);
                // A lone result whose inner code equals the keyword is opened at once, e.g. a
                // reply holding just that stock for a typed full code.
                if (mSearchDatas.size() == 1&&StringUtil.stringEquals(
                				keyword, mSearchDatas.get(0).getInnerCode(), false)){
                    Stock stock = mSearchDatas.get(0);
                    doIntent(stock);
                }
			}
		});
	}

	/**
	 * 点击切换股票
	 */
	private void doIntent(Stock stock) {
		// In return mode the stock goes back under EXTRA_RESULT_STOCK with RESULT_OK. Otherwise
		// StockListDataUtil's list is set to null before routing to the K-line path with the stock
		// as a serializable extra. The screen finishes in both cases.
		if(mClickReturnStock) {
			Intent intentData = new Intent();
			intentData.putExtra(EXTRA_RESULT_STOCK, stock);
			setResult(RESULT_OK, intentData);
		} else {
			StockListDataUtil.getInstance().setStockList(null);
			ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
					.withSerializable(EXTRA_RESULT_STOCK,stock).navigation();
		}
		finish();
	}
	
	@SuppressWarnings("static-access")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		getMenuInflater().inflate(R.menu.menu_seachstocks_cloud, menu);
		// 设置搜索widget
		MenuItem item = menu.findItem(R.id.seachstock);
		// The search item is expanded at once and the text item hidden, so the screen opens
		// straight into the query field.
		item.expandActionView();
		menu.findItem(R.id.searchtext).setVisible(false);
		searchView = (SearchView) MenuItemCompat.getActionView(item);
        if (searchView != null) {
			searchView.setIconifiedByDefault(true);
            searchView.setMaxWidth(900);
            searchView.setQueryHint(getString(R.string.search_text_hint));
			searchView.setOnQueryTextListener(this);
		}

		//失去焦点时关闭页面
		searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				finish();
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 判断软键盘是否未弹出，是则返回true
	 * @return
	 */
	private boolean judgeKeyBoardState() {
		// Treats the keyboard as hidden when the height missing from the visible frame is under a
		// third of the screen. E.g. a 1920 screen with a 1850 high frame gives 70, under 640, so
		// the result is true.
		Rect r = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		int keyboardHeight = screenHeight - (r.bottom - r.top);
		if (keyboardHeight < screenHeight / 3) {
			return true;
		} else {
			return false;
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow, enabled in initToolBar, closes the screen.
		if (item.getItemId() == android.R.id.home) {
            finish();
        }
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStop() {
		super.onStop();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
		// The keyboard is hidden only when judgeKeyBoardState reports it as shown.
		if (null != imm && null != v && !judgeKeyBoardState())
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
