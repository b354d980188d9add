/*
 * A LinearLayout card with a title, a "more" button, a grid of sort options and a short embedded
 * stock list showing the top entries of one ranking. Callers set the title first and then call
 * setDatas, which builds the sort grid and fetches rows. The title text chooses between stock
 * rankings and block or sector totals, and mMarketParam 5 chooses the mainland request instead of
 * the Hong Kong one. Tapping a sort option moves its column into the second visible slot and
 * refetches with the shared columnType and sortType. startPush and stopPush start and cancel a
 * periodic refresh, again chosen by the title text.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solrevik.hwstockdisplayoldtype.api.ItemChildClickListener;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.IndexSortAdapter;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.quotation.view.QuoteStockView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * <p>程序功能:  显示包含某一类股票的列表以及排序 </p>
 */
public class HongKongIndexStockView extends LinearLayout {
  /**
   * The value 5 selects the mainland request methods. Any other value uses the Hong Kong ones.
   */
  private int mMarketParam;
  private Context mContext;
  private TextView titleView;
  private TextView moreBtn;
  private RecyclerView sortView;
  private IndexSortAdapter sortAdapter;
  private StockListView stockListView;

  /**
   * The "1" and "0" flags on these entries decide which sort option updateTitleDatas applies.
   * setDatas replaces this list by reference.
   */
  private List<SortFunctionInfo> sortList = new ArrayList<>();
  /**
   * Rows currently shown, capped at QuoteInterfaceLibConfig.NUMBER_5. The list is cleared and
   * refilled in place, so the row-click handler always indexes the latest data.
   */
  private List<Stock> mStockDatas = new ArrayList<>();
  private List<TitleConfig> titleConfigList = new ArrayList<>();
  private List<TitleConfig> pageShowTitles = new ArrayList<>();

  /**
   * Column and sort code sent with every request until a sort option is tapped; updateTitleDatas
   * then replaces both.
   */
  private String columnType = "COLUME_UP";

  private int sortType = 2;

  /**
   * Called when the "more" button is tapped. If it is null, the tap does nothing.
   */
  private QuoteStockView.OnViewClickListener mListener;
  /**
   * Each field holds only the latest subscription of its refresh kind and is null when that kind
   * is stopped.
   */
  private Disposable mStockDisposable;
  private Disposable mBlockDisposable;

  public HongKongIndexStockView(Context context) {
    this(context, null);
  }

  public HongKongIndexStockView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HongKongIndexStockView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    init();
  }

  private void init() {
    // Inflating into this view is what makes the findViewById lookups below succeed, so it must
    // run first.
    LayoutInflater.from(mContext).inflate(R.layout.hong_kong_quotation_index_parent_item, this);

    titleView = findViewById(R.id.area_name);
    moreBtn = findViewById(R.id.area_more);
    sortView = findViewById(R.id.area_data_container);

    moreBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mListener != null){
          mListener.onViewClick();
        }
      }
    });

    stockListView = findViewById(R.id.stock_list_view);
    // The list is a fixed short block inside the card: refresh and load-more are off, and nested
    // scrolling is disabled so that the outer container does the scrolling.
    stockListView.setNestedScrollingEnabled(false);
    stockListView.setFocusableInTouchMode(false);
    stockListView.setEnableLoadMore(false);
    stockListView.setEnableRefresh(false);
    stockListView.setItemChildClickListener(new ItemChildClickListener() {
      @Override public void onItemChildClick(int index, String type) {
        // Passes the whole current row list to StockListDataUtil, together with the tapped index
        // and stock, before opening the kline screen. The index refers to mStockDatas.
        StockListDataUtil.getInstance().setStockList(mStockDatas);
        ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
            .withInt("switch_index", index).withSerializable(
            "stock", (Serializable) mStockDatas.get(index)).navigation();
      }
    });
  }

  /**
   * Requires at least QuoteInterfaceLibConfig.NUMBER_3 entries in configs, or get throws. The
   * title must already be set, because showDatas picks what to fetch from it. configs is kept by
   * reference, so the column reordering in updateTitleDatas also changes the caller's list.
   */
  public void setDatas(int marketParam,List<SortFunctionInfo> sortInfos, List<TitleConfig> configs) {
    sortList = sortInfos;
    titleConfigList = configs;
    mMarketParam = marketParam;

    pageShowTitles.clear();
    for (int i = 0; i < QuoteInterfaceLibConfig.NUMBER_3; i++) {
      pageShowTitles.add(titleConfigList.get(i));
    }

    showDatas();
  }

  private void showDatas(){
    // Each call builds a fresh adapter over sortList and lays it out as a grid of
    // QuoteInterfaceLibConfig.NUMBER_4 columns.
    sortAdapter = new IndexSortAdapter(mContext, sortList);
    sortView.setLayoutManager(new GridLayoutManager(mContext, QuoteInterfaceLibConfig.NUMBER_4));
    sortView.setAdapter(sortAdapter);
    sortView.setNestedScrollingEnabled(false);

    sortAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Exactly one option ends up flagged "1": the tapped position.
        for (int i = 0; i < sortList.size(); i++) {
          if (i == position) {
            sortList.get(i).setPageSelect("1");
          } else {
            sortList.get(i).setPageSelect("0");
          }
          sortAdapter.notifyDataSetChanged();
        }

        // These values are set again inside updateTitleDatas from the flagged option. They are
        // assigned here as well, so the state is current even if no option is flagged.
        columnType = sortList.get(position).getSortColume();
        sortType = sortList.get(position).getEnumSortType().getCode();

        updateTitleDatas();

        stockListView.resetHorizontalScroll();
      }
    });

    //读取分区分行情
    if (titleView.getText().equals(mContext.getResources().getString(R.string.hwquoteinterface_market_stock))) {
      if (mMarketParam == 5){
        getChineseStockList();
      } else {
        getHongKongStockList();
      }

    } else if (titleView.getText().equals(mContext.getResources().getString(R.string.hwquoteinterface_market_block))) {
      if (mMarketParam == 5){
        getChineseTotalDatas();
      } else {
        getHongKongTotalDatas();
      }
    }
    stockListView.configTitleList(pageShowTitles);
  }

  /**
   * Clears every column's sort mark, then takes the first option flagged "1". It finds the config
   * whose table type equals that option's column, marks it, and swaps it into slot 1. It then
   * shows the first three columns and refetches. Example: configs [A, B, C, D] with the match at
   * D. D gets the sort type, slot 3 receives B and slot 1 receives D, giving [A, D, C, B], so the
   * visible columns are A, D and C.
   */
  private void updateTitleDatas() {
    for (int i = 0; i < titleConfigList.size(); i++) {
      titleConfigList.get(i).setEnumSortType(EnumSortType.TYPE_OF_NONE);
    }

    for (int i = 0; i < sortList.size(); i++) {
      // Every sort option needs a non-null pageSelect here, because equals is called on it.
      if (sortList.get(i).getPageSelect().equals("1")) {
        TitleConfig t = new TitleConfig();
        for (int j = 0; j < titleConfigList.size(); j++) {
          if (titleConfigList.get(j).getTableType().equals(sortList.get(i).getSortColume())) {
            titleConfigList.get(j).setEnumSortType(sortList.get(i).getEnumSortType());
            t = titleConfigList.get(j);
            titleConfigList.set(j, titleConfigList.get(1));
            break;
          }
        }
        // If no column matched, t is still the new blank TitleConfig, and that blank config is
        // what goes into slot 1.
        titleConfigList.set(1, t);

        columnType = t.getTableType();
        sortType = sortList.get(i).getEnumSortType().getCode();

        pageShowTitles.clear();
        for (int j = 0; j < 3; j++) {
          pageShowTitles.add(titleConfigList.get(j));
        }

        stockListView.configTitleList(pageShowTitles);

        if (titleView.getText().equals(mContext.getResources().getString(R.string.hwquoteinterface_market_stock))) {
          if (mMarketParam == 5){
            getChineseStockList();
          } else {
            getHongKongStockList();
          }
        } else if (titleView.getText().equals(mContext.getResources().getString(R.string.hwquoteinterface_market_block))) {
          if (mMarketParam == 5){
            getChineseTotalDatas();
          } else {
            getHongKongTotalDatas();
          }
        }

        // Only the first flagged option is applied. Any later ones are ignored.
        break;
      }
    }
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  /**
   * Like every fetch below, this returns without requesting until StockMap has a table head for
   * COLUME_CODE. It collects the keys of the "hlblock" block map, resolves each through
   * Server.find and skips keys that find nothing. It then asks for block sorting of those stocks
   * with the current sort column and code.
   */
  private void getHongKongTotalDatas() {
    if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE")
        == null) {
      return;
    }
    Set<String> allList = new HashSet<>();
    if (StockMap.getInstance().getBlockMapName("hlblock") != null){
      allList.addAll(StockMap.getInstance().getBlockMapName("hlblock").keySet());
    }

    List<Stock> stocks = new ArrayList<>();
    for (String key : allList) {
      if (Server.getInstance(mContext).find(key) != null) {
        stocks.add(Server.getInstance(mContext).find(key));
      }
    }

    Server.getInstance(mContext)
        .getBlockSortData(stocks, 1, sortType,
            columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList),
            new QuoteListener.SectorListener() {
              @Override public void getSector(List<Stock> data, boolean isEnd) {
                if (data != null) {
                  // The result is cut to at most QuoteInterfaceLibConfig.NUMBER_5 rows. For
                  // example, 12 results show the first NUMBER_5, and 3 results show all three. A
                  // null result leaves the previous rows on screen.
                  int size = (data.size() > QuoteInterfaceLibConfig.NUMBER_5) ? QuoteInterfaceLibConfig.NUMBER_5 : data.size();
                  mStockDatas.clear();
                  for (int i = 0; i < size; i++) {
                    mStockDatas.add(data.get(i));
                  }
                  stockListView.clearAndAppendData(mStockDatas);
                }
              }
            });
  }

  /**
   * Requests the Hong Kong ranking with the current sort column and code, plus the column info
   * built from titleConfigList.
   */
  private void getHongKongStockList() {
    if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE")
        == null) {
      return;
    }
    Server.getInstance(mContext).getHongKongRankingData(1, 0,
        sortType, columnType,
        QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList),
        new QuoteListener.RankingListener() {
          @Override public void getRanking(List<Stock> data, boolean isEnd) {
            if (data != null) {
              int size = (data.size() > QuoteInterfaceLibConfig.NUMBER_5) ? QuoteInterfaceLibConfig.NUMBER_5 : data.size();
              mStockDatas.clear();
              for (int i = 0; i < size; i++) {
                mStockDatas.add(data.get(i));
              }
              stockListView.clearAndAppendData(mStockDatas);
            }
          }
        });
  }

  /**
   * Requests a mainland ranking for the fixed type codes below and trims the result the same way
   * as the other fetches.
   */
  private void getChineseStockList() {
    if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE")
        == null) {
      return;
    }
    short[] types = {4353, 4609, 4357, 4619, 4129};
    Server.getInstance(mContext)
        .getRanking(types, 1,
            sortType, columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList),
            new QuoteListener.RankingListener() {
              @Override public void getRanking(List<Stock> data, boolean isEnd) {
                if (data != null) {
                  int size = (data.size() > QuoteInterfaceLibConfig.NUMBER_5) ? QuoteInterfaceLibConfig.NUMBER_5 : data.size();
                  mStockDatas.clear();
                  for (int i = 0; i < size; i++) {
                    mStockDatas.add(data.get(i));
                  }
                  stockListView.clearAndAppendData(mStockDatas);
                }
              }
            });
  }

  /**
   * 中国行情获取板块
   * */
  private void getChineseTotalDatas() {
    if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE")
        == null) {
      return;
    }
    // Unlike the Hong Kong block path, no stock list is built here. getSector receives only the
    // column info and the sort parameters.
    Server.getInstance(mContext)
        .getSector(QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList),
            1, sortType,
            columnType, new QuoteListener.SectorListener() {
              @Override public void getSector(List<Stock> data, boolean isEnd) {
                if (data != null) {
                  int size = (data.size() > QuoteInterfaceLibConfig.NUMBER_5) ? QuoteInterfaceLibConfig.NUMBER_5 : data.size();
                  mStockDatas.clear();
                  for (int i = 0; i < size; i++) {
                    mStockDatas.add(data.get(i));
                  }
                  stockListView.clearAndAppendData(mStockDatas);
                }
              }
            });
  }

  /**
   * The interval fires at once and then every normalRefreshTime milliseconds. Ticks are delivered
   * on the main thread, so each fetch and list update starts there. The field keeps only the
   * newest subscription, so calling this twice without stopPush leaves the earlier one running
   * untracked.
   */
  private void startStockRefresh(){
    mStockDisposable = Observable.interval(0L,
        getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> {
          if (mMarketParam == 5){
            getChineseStockList();
          } else {
            getHongKongStockList();
          }
        });
  }

  private void startBlockRefresh(){
    mBlockDisposable = Observable.interval(0L, getResources().getInteger(R.integer.normalRefreshTime)
        , TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> {
          if (mMarketParam == 5){
            getChineseTotalDatas();
          } else {
            getHongKongTotalDatas();
          }
        });
  }

  /**
   * Starts only the refresh that matches the title. Any other title starts nothing.
   */
  public void startPush(){
    if (titleView.getText().equals(mContext.getResources().getString(R.string.hwquoteinterface_market_stock))) {
      startStockRefresh();
    } else if (titleView.getText().equals(mContext.getResources().getString(R.string.hwquoteinterface_market_block))) {
       startBlockRefresh();
    }
  }

  /**
   * The title must be the same as when startPush ran, because it decides which subscription is
   * disposed. Setting the field to null makes a second stop a no-op.
   */
  public void stopPush(){
    if (titleView.getText().equals(mContext.getResources().getString(R.string.hwquoteinterface_market_stock))) {
      if (mStockDisposable != null){
        mStockDisposable.dispose();
        mStockDisposable = null;
      }

    } else if (titleView.getText().equals(mContext.getResources().getString(R.string.hwquoteinterface_market_block))) {
        if (mBlockDisposable != null){
          mBlockDisposable.dispose();
          mBlockDisposable = null;
        }
      }
  }

  /**
   * 请求皮肤改变通知数据
   */
  public void changeSkinRequestData(){
    if (stockListView != null){
      stockListView.notifyAllData();
      sortAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The listener receives taps on the "more" button. Passing null turns those taps off.
   */
  public void setOnViewClickListener(QuoteStockView.OnViewClickListener listener){
    this.mListener = listener;
  }

  public interface OnViewClickListener{
    void onViewClick();
  }
}
