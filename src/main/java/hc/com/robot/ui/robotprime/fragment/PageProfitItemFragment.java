/*
 * Loads the user's stock records for one period into a RecyclerView, eight at a time with
 * load-more paging. Taps on row children go to a stock detail route or to
 * RobotMarketAnalyseActivity. initParamsAndViews reads the period, the market parameter and an
 * encrypted jwcode from the logged-in user, and builds the adapter on mDataList; initViews
 * attaches it and initData asks for the first page. requestProfitData builds the query and shows a
 * loading view. On each response it parses the body with parseStockData, appends the rows,
 * advances mPage and tells the adapter whether more pages remain. The adapter's load-more callback
 * calls the same method for the next page.
 */
package hc.com.robot.ui.robotprime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseFragment;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.prime.PrimeDataManager;
import hc.com.robot.model.StockInfo;
import hc.com.robot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import hc.com.robot.ui.robotprime.adapter.RecyclerPrimeProfitAdater;
import hc.com.robot.util.RobotLogUtil;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.StockListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageProfitItemFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemChildClickListener{
    private static final String TAG = PageProfitItemFragment.class.getSimpleName();
    public static final String TYPE_ITEM = "item";

    private RecyclerView mRecyclerView;
    private RecyclerPrimeProfitAdater mAdapter;
    /**
     * Sent as the market query value; read once from StockMarket when the fragment initialises.
     */
    private String marketParam;

    private List<StockInfo> mDataList;
    private String mPeriodType;//日期时间类型
    /**
     * The login token's jwcode after DESPlusUtil encryption; stays null when there is no logged-in
     * user or token, and then no request is made.
     */
    private String mJwcode;
    /**
     * Next page to ask for; starts at 1 and goes up by one after each response with a non-empty
     * body.
     */
    private int mPage =1 ;//分页请求页码
    /**
     * Set true when a request starts and false once a response or an error arrives.
     */
    private boolean isOnRequest;

    /**
     * 创建Fragment实例
     *
     * */
    public static PageProfitItemFragment newInstance(String type){
        PageProfitItemFragment instance = new PageProfitItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_ITEM,type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected Object setFragmentLayout() {
        return R.layout.fragment_item;
    }

    @Override
    protected void initParamsAndViews() {
        mDataList = new ArrayList<>();
        // Default period "4" for when no argument is given; getString also returns "4" if the key
        // maps to null.
        mPeriodType = "4";
        marketParam = StockMarket.getMarketParam();

        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(TYPE_ITEM)){
            mPeriodType = bundle.getString(TYPE_ITEM,"4");
        }

        UserInfo mUserInfo = UserManager.getLoginUser();
        if(mUserInfo != null){
            Token token = mUserInfo.getToken();
            if(token != null){
                mJwcode = DESPlusUtil.encryptString(token.getJwcode(),true);
            }
        }

        mAdapter = new RecyclerPrimeProfitAdater(mContext,R.layout.layout_list_item_gray,mDataList);
        mAdapter.openLoadAnimation(1);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        requestProfitData(true);
    }

    /**
     * 请求数据
     *
     * */
    private void requestProfitData(final boolean isRefresh){
        // Without an encrypted jwcode nothing is requested and no loading view is shown, so the
        // list stays empty.
        if(TextUtils.isEmpty(mJwcode)){
            return;
        }

        if(!isOnRequest){
            isOnRequest = true;
        }

        // Query for one page. pageSize 8 matches the 8 used below to detect the last page, and
        // userzxg is 0 here while PageSelfItemFragment sends 1. type is the period re-formatted as
        // an integer, so a period that is not a number makes parseInt throw NumberFormatException
        // before any request.
        HashMap map = new HashMap<>();
        map.put("market",marketParam);
        map.put("strategy","1");
        map.put("page",mPage+"");
        map.put("pageSize","8");
        map.put("type",Integer.parseInt(mPeriodType)+"");
        map.put("userzxg","0");
        map.put("jwcode",mJwcode);

        RobotLoadingView.create(mContext).showLoading();
        PrimeDataManager.getInstance().requestImitateData(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String json) {
                if (!TextUtils.isEmpty(json)){
                    // On a refresh the old rows are dropped so the new page replaces them;
                    // load-more calls pass false and append.
                    if(isRefresh && ! mDataList.isEmpty()){
                        mDataList.clear();
                    }
                    mDataList.addAll(parseStockData(json));
                    mAdapter.notifyDataSetChanged();
                    // Fewer rows in total than mPage × 8 means this page was short, so load-more
                    // is ended. Example: 8 rows on page 1 and 5 on page 2 give 13 < 16, so it
                    // ends; a full page 2 gives 16, which is not less, so loading goes on.
                    if(mAdapter.getData().size() < mPage * 8){
                        mAdapter.loadMoreEnd(true);
                    }
                    mPage ++;
                    mAdapter.loadMoreComplete();
                }else {
                    // An empty body ends load-more without touching the list or mPage.
                    mAdapter.loadMoreEnd(true);
                }
                isOnRequest = false;
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext,getString(R.string.all_request_failed),Toast.LENGTH_SHORT).show();
                // The load-more is marked as failed and mPage is unchanged, so the next load-more
                // asks for the same page.
                mAdapter.loadMoreFail();
                isOnRequest = false;
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onComplete() {
                // The loading view shown before the request is stopped here and in onError.
                RobotLoadingView.create(mContext).stopLoading();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        requestProfitData(false);
    }

    /**
     * 解析模拟交易
     *
     * */
    private List<StockInfo> parseStockData(String json){
        // Expects an object with a "data" array and maps each element's fields by name onto a
        // StockInfo, all as strings. The numeric "code" is read first, so a body without it, like
        // one without "data", throws before any row and yields an empty list. Any exception is
        // caught and logged, and the rows built before it are still returned.
        List<StockInfo> dataList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                com.alibaba.fastjson.JSONObject jsob = JSON.parseObject(json);
                int status = jsob.getInteger("code");
                String desc = jsob.getString("message");
                com.alibaba.fastjson.JSONArray items = jsob.getJSONArray("data");
                int len = items.size();
                for (int i = 0; i < len; i++) {
                    com.alibaba.fastjson.JSONObject item = items.getJSONObject(i);
                    String amount = item.getString("amount");//累计收益
                    String isRise = item.getString("isRise");//是否上涨
                    String oldPrice = item.getString("oldPrice");//原价，持仓价格
                    String time = item.getString("time");//交易时间
                    String price = item.getString("price");//现价
                    String name = item.getString("name");//股票名
                    String accumulated = item.getString("accumulated");//涨跌幅
                    String codeType = item.getString("codeType");
                    String code = item.getString("code");

                    StockInfo bean = new StockInfo();
                    bean.setName(name);
                    bean.setCodeType(codeType);
                    bean.setCode(code);
                    bean.setTime(time);
                    bean.setIsRise(isRise);
                    bean.setAmount(amount);
                    bean.setAccumulated(accumulated);
                    bean.setPrice(price);
                    bean.setOldPrice(oldPrice);
                    dataList.add(bean);
                }
            } else {
                RobotLogUtil.logE(TAG,"服务器数据结果为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            RobotLogUtil.logE(TAG,"数据解析异常");
        }
        return dataList;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row is first resolved to a Stock so the detail screen can switch between them. A
        // row that Server.find returns null for is skipped, so switchIndex is the clicked row's
        // place among the resolved rows, matched by identity. Example: rows A, B, C with B not
        // found and C clicked give stockList [A, C] and switchIndex 1. codeType must parse as a
        // short or Short.parseShort throws.
        StockInfo bean = (StockInfo) adapter.getData().get(position);
        Stock stock;
        List<Stock> stockList = new ArrayList<>();
        int switchIndex = 0;
        for (Object s: adapter.getData()) {
            StockInfo stockInfo = (StockInfo) s;
            if (stockInfo == bean) {
                switchIndex = stockList.size();
            }
            Server server = Server.getInstance(mContext);
            stock = server.find(stockInfo.getCode(), Short.parseShort(stockInfo.getCodeType()));
            if (stock != null) {
                stockList.add(stock);
            }
        }

        if(bean != null){
            int id = view.getId();
            // A tap on the row body looks the clicked stock up again. Only when it is found, the
            // resolved list goes into StockListInfo and the /app/stock route opens with the stock
            // and switchIndex. A tap on the accumulated value opens RobotMarketAnalyseActivity
            // with the row and the current period, nested in a "bundle" extra.
            if (id == R.id.layout_stock_base) {
                Server server = Server.getInstance(mContext);
                Stock stockInfo = server.find(bean.getCode(), Short.parseShort(bean.getCodeType()));
                if (stockInfo != null) {
                    StockListInfo.getInstance().setStockList(stockList);
                    ARouter.getInstance().build("/app/stock")
                            .withSerializable("stock", stockInfo)
                            .withInt("switch_index", switchIndex)
                            .navigation();
                }
            } else if (id == R.id.tv_item_accumulated) {
                Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stock",bean);
                bundle.putString("cycle",mPeriodType);
                intent.putExtra("bundle",bundle);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
