/*
 * Shows a centered market-picker dialog and acts on taps in it. The list of markets comes from
 * cached market states or, when there are none, from a server request. Tapping a row either
 * selects that market (saving its type and params and telling the caller's listener) or opens a
 * contact web page when the market's data has no positive last value. Tapping the row's state_data
 * child instead asks the data server to reload and reconnect. The static dialog field lets
 * showSelectMarketDialog keep one instance on screen, and the list is filled in the constructor,
 * before onCreate wraps it in the adapter.
 */
package com.dradetro.hwquoteinterface.quotation.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.market.model.MarketStateInfo;
import com.dradetro.generaltools.market.model.MarketStateResponse;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.network.IndicatorServerUrl;
import com.dradetro.hwpersonalcenterlib.model.OutLinksInfo;
import com.dradetro.hwquoteinterface.network.QuoteinterfaceServerUrlUtil;
import com.dradetro.hwquoteinterface.quotation.adapter.SelectMarketDialogAdapter;
import com.dradetro.hwquoteinterface.quotation.model.MarketInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.obranor.hw.Server;
import com.obranor.hw.market.StockMarket;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.util.StockMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换市场Dialog
 */
public class SwitchMarketDialog extends AlertDialog {
    /**
     * Created in initView, so it stays null until onCreate runs; code reached from the constructor
     * must check it before notifying.
     */
    private SelectMarketDialogAdapter mAdapter;
    /**
     * The single instance shown by showSelectMarketDialog; it is cleared when that same instance
     * is dismissed.
     */
    private static SwitchMarketDialog dialog;
    /**
     * Shared by the adapter and both click handlers, so a position from the adapter indexes this
     * list directly; it is cleared and refilled in place so the adapter keeps the same reference.
     */
    private List<MarketInfo> mList = new ArrayList<>();

    /**
     * The hosting activity, used for preferences, starting the web page and, when it is a
     * BaseConnectActivity, for reconnecting.
     */
    Activity mContext;


    /**
     * Gets the chosen market type and reconnect requests; it is assigned after setMarketDatas has
     * already started loading.
     */
    private MarketsChoiceListener marketsChoiceListener;
    /**
     * Starts loading the market list right away, so the rows are ready or on their way before
     * onCreate attaches the adapter.
     */
    public SwitchMarketDialog(@NonNull Activity context,MarketsChoiceListener marketsChoiceListener) {
        super(context);
        mContext = context;
        setMarketDatas();
        this.marketsChoiceListener = marketsChoiceListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initView, because findViewById needs it to find the
        // RecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_swich_market);
        initView();

    }

    /**
     * Binds the list to the RecyclerView and sends a whole-row tap to doItemClick and a tap on the
     * state_data child to handleConnect.
     */
    private void initView() {
        RecyclerView mRecyclerView = findViewById(R.id.swich_market_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectMarketDialogAdapter(mContext,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                doItemClick(position);
            }
        });
        // Child clicks reach the child listener only for view ids registered here; without this
        // call, a tap on state_data would count as a row tap.
        mAdapter.addChildClickViewIds(R.id.state_data);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                handleConnect(position);
            }
        });

    }

    /**
     * Handles a tap on a row's state_data child. For "my", "usa", "can" and "vi" it checks a fixed
     * group of market codes. If all of them have getLast() <= 0, it opens the contact page.
     * Otherwise it calls stockListFailed for each code whose last value is positive but whose
     * block file or data has not finished loading. It then restarts the connection when the host
     * is a BaseConnectActivity.
     */
    private void handleConnect(int position) {
        MarketInfo data = mList.get(position);
        if (data.getMarketParams().equals("my")){//马来
            MarketDataDetails details = StockMap.getInstance().getMarketDetails((short) 24400);
            MarketDataDetails details1 = StockMap.getInstance().getMarketDetails((short) 24544);
            // A missing detail for either code returns before dismiss(), so the dialog stays open.
            if (details==null || details1==null) return;
            // The contact page opens only when both codes have no positive last value; one
            // positive value is enough to try a reload.
            if (details.getLast() <= 0 && details1.getLast() <= 0) {
                jumpContentUs();
            } else {
                // For example, getLast() 3 with block file loaded but data not loaded calls
                // stockListFailed for this code; a code with getLast() 0 is skipped even if it is
                // not loaded.
                if ((details.getLast() > 0) && (!details.isBlockFileLoadSuccess() || !details.isDataLoadSuccess())) {
                    Server.getInstance(mContext).stockListFailed((short) 24400);
                }
                if ((details1.getLast() > 0) && (!details1.isBlockFileLoadSuccess() || !details1.isDataLoadSuccess())) {
                    Server.getInstance(mContext).stockListFailed((short) 24544);
                }
                // The connect state is set to false before connectDataServer, so the activity
                // reconnects from a disconnected state.
                if (mContext instanceof BaseConnectActivity){
                    ((BaseConnectActivity)mContext).connectState(false);
                    ((BaseConnectActivity)mContext).connectDataServer();
                }
            }
        }else if (data.getMarketParams().equals("usa")){//美国
            MarketDataDetails usDetails = StockMap.getInstance().getMarketDetails((short) 24496);
            MarketDataDetails usDetails2 = StockMap.getInstance().getMarketDetails((short) 24384);
            MarketDataDetails usDetails3 = StockMap.getInstance().getMarketDetails((short) 24128);
            // All three codes must have details, or the method returns without dismissing.
            if (usDetails==null || usDetails2==null || usDetails3==null) return;
            if (usDetails.getLast() <= 0 && usDetails2.getLast() <= 0 && usDetails3.getLast()<=0) {
                jumpContentUs();
            } else {
                if ((usDetails.getLast() > 0) && (!usDetails.isBlockFileLoadSuccess() || !usDetails.isDataLoadSuccess())) {
                    Server.getInstance(mContext).stockListFailed((short) 24496);
                }
                if ((usDetails2.getLast() > 0) && (!usDetails2.isBlockFileLoadSuccess() || !usDetails2.isDataLoadSuccess())) {
                    Server.getInstance(mContext).stockListFailed((short) 24384);
                }
                if ((usDetails3.getLast() > 0) && (!usDetails3.isBlockFileLoadSuccess() || !usDetails3.isDataLoadSuccess())) {
                    Server.getInstance(mContext).stockListFailed((short) 24128);
                }
                if (mContext instanceof BaseConnectActivity){
                    ((BaseConnectActivity)mContext).connectState(false);
                    ((BaseConnectActivity)mContext).connectDataServer();
                }
            }
        }else if (data.getMarketParams().equals("can")){
            MarketDataDetails details = StockMap.getInstance().getMarketDetails((short) 24512);
            MarketDataDetails canDetails = StockMap.getInstance().getMarketDetails((short) 24528);
            if (details==null || canDetails == null) return;
            if (details.getLast() <= 0 && canDetails.getLast() <= 0) {
                jumpContentUs();
            } else {
                if ((details.getLast() > 0) && (!details.isBlockFileLoadSuccess() || !details.isDataLoadSuccess())) {
                    Server.getInstance(mContext).stockListFailed((short) 24512);
                }
                if ((canDetails.getLast() > 0) && (!canDetails.isBlockFileLoadSuccess() || !canDetails.isDataLoadSuccess())) {
                    Server.getInstance(mContext).stockListFailed((short) 24528);
                }
                if (mContext instanceof BaseConnectActivity){
                    ((BaseConnectActivity)mContext).connectState(false);
                    ((BaseConnectActivity)mContext).connectDataServer();
                }
            }
        }else if (data.getMarketParams().equals("vi")){//越南
            MarketDataDetails aDetails = StockMap.getInstance().getMarketDetails((short) 21056);
            MarketDataDetails bDetails = StockMap.getInstance().getMarketDetails((short) 21072);
            if (aDetails==null || bDetails==null) return;
            if (aDetails.getLast() <= 0 && bDetails.getLast() <= 0) {
                jumpContentUs();
            } else {
                if ((aDetails.getLast() > 0) && (!aDetails.isBlockFileLoadSuccess() || !aDetails.isDataLoadSuccess())) {
                    Server.getInstance(mContext).stockListFailed((short) 21056);
                }
                if ((bDetails.getLast() > 0) && (!bDetails.isBlockFileLoadSuccess() || !bDetails.isDataLoadSuccess())) {
                    Server.getInstance(mContext).stockListFailed((short) 21072);
                }
                if (mContext instanceof BaseConnectActivity){
                    ((BaseConnectActivity)mContext).connectState(false);
                    ((BaseConnectActivity)mContext).connectDataServer();
                }
            }
        }else{
            // Other markets use their own market type. Here a fully loaded market opens the
            // contact page, and an incomplete load triggers stockListFailed and a reconnect.
            MarketDataDetails details = StockMap.getInstance().getMarketDetails(data.getMarketType());
            if (details==null) return;
            if (details.isBlockFileLoadSuccess() && details.isDataLoadSuccess()) {//市场有数据
                jumpContentUs();
            } else {
                Server.getInstance(mContext).stockListFailed(data.getMarketType());
                if (mContext instanceof BaseConnectActivity){
                    ((BaseConnectActivity)mContext).connectState(false);
                    ((BaseConnectActivity)mContext).connectDataServer();
                }
            }
        }
        // Reached by every branch that did not return early, including after the contact page has
        // been started.
        dismiss();
    }

    /**
     * Clears the selection flag on every row; callers then set "1" on the chosen row, so only one
     * row stays marked.
     */
    private void changeSelectMarket(){
        for (int i = 0; i < mList.size(); i++){
            mList.get(i).setPageSelect("0");
        }
    }

    /**
     * Returns false without showing anything if the activity is finishing or destroyed, or if a
     * dialog from this class is already showing. Otherwise it creates, shows and sizes a new
     * dialog and returns true.
     */
    public static boolean showSelectMarketDialog(Activity context,MarketsChoiceListener marketsChoiceListener){
        if (context.isFinishing() || context.isDestroyed()){
            return false;
        }
        if (dialog!=null && dialog.isShowing()) return false;
        dialog = new SwitchMarketDialog(context,marketsChoiceListener);
        // Compares against the dismissed instance so that dismissing an older dialog cannot clear
        // the reference to a newer one.
        dialog.setOnDismissListener(d -> {
            if (dialog == d) {
                dialog = null;
            }
        });
        dialog.show();
        // The window is styled only after show(), once the dialog has created and displayed it;
        // the changed attributes are then written back with setAttributes.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The height is two thirds of the value PhoneInfo gives, using integer math; for example
        // 2340 gives 1560.
        lp.height = PhoneInfo.getPhoneHeight(context)*2/3;
        // The width is the result of passing 340 through SizeUtils.px2dp for this context.
        lp.width = SizeUtils.px2dp(context,340.0F);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        return true;
    }

    /**
     * Handles a whole-row tap. It returns early when StockMap holds no market details or when the
     * position is not below their count. For the grouped codes it selects the market if any code
     * has a positive last value, and otherwise opens the contact page.
     */
    private void doItemClick(int position) {
        if (StockMap.getInstance().getMarketDataDetails().size()==0 || position >= StockMap.getInstance().getMarketDataDetails().size()) return;
        MarketInfo data = mList.get(position);
        if (data.getMarketParams().equals("my")){//马来
            MarketDataDetails details = StockMap.getInstance().getMarketDetails((short) 24400);
            MarketDataDetails details1 = StockMap.getInstance().getMarketDetails((short) 24544);
            if (details==null || details1==null) return;
            if (details.getLast() <= 0 && details1.getLast() <= 0) {
                jumpContentUs();
            } else {
                // Selection order: clear all flags, mark this row, refresh the list, persist type
                // and params, then tell the listener.
                changeSelectMarket();
                data.setPageSelect("1");
                mAdapter.notifyDataSetChanged();
                MarketConfigServiceManager.setSelectMarketType(mContext,data.getMarketType());
                MarketConfigServiceManager.setSelectMarketParams(mContext,"my");
                marketsChoiceListener.choiceMarkets(data.getMarketType());
                // && binds tighter than ||, so each code is tested on its own. For example,
                // details with getLast() 5 and data not loaded is enough to request a reconnect,
                // whatever details1 holds.
                if ((details.getLast() > 0) && (!details.isBlockFileLoadSuccess() || !details.isDataLoadSuccess()) ||
                        (details1.getLast() > 0) && (!details1.isBlockFileLoadSuccess() || !details1.isDataLoadSuccess())) {
                    marketsChoiceListener.reconnectServer();
                }
            }
        }else if (data.getMarketParams().equals("usa")){//美国
            MarketDataDetails usDetails = StockMap.getInstance().getMarketDetails((short) 24496);
            MarketDataDetails usDetails2 = StockMap.getInstance().getMarketDetails((short) 24384);
            MarketDataDetails usDetails3 = StockMap.getInstance().getMarketDetails((short) 24128);
            if (usDetails==null || usDetails2==null || usDetails3==null) return;
            if (usDetails.getLast() <= 0 && usDetails2.getLast() <= 0 && usDetails3.getLast() <= 0) {
                jumpContentUs();
            } else {
                changeSelectMarket();
                data.setPageSelect("1");
                mAdapter.notifyDataSetChanged();
                MarketConfigServiceManager.setSelectMarketType(mContext,data.getMarketType());
                MarketConfigServiceManager.setSelectMarketParams(mContext,"usa");
                marketsChoiceListener.choiceMarkets(data.getMarketType());
                // The same test as for "my", repeated over all three codes; any one positive but
                // incompletely loaded code requests a reconnect.
                if ((usDetails.getLast() > 0) && (!usDetails.isBlockFileLoadSuccess() || !usDetails.isDataLoadSuccess()) ||
                        (usDetails2.getLast() > 0) && (!usDetails2.isBlockFileLoadSuccess() || !usDetails2.isDataLoadSuccess()) ||
                (usDetails3.getLast() > 0) && (!usDetails3.isBlockFileLoadSuccess() || !usDetails3.isDataLoadSuccess())) {
                    marketsChoiceListener.reconnectServer();
                }
            }
        }else if (data.getMarketParams().equals("can")){//加拿大
            MarketDataDetails details = StockMap.getInstance().getMarketDetails((short) 24512);
            MarketDataDetails canDetails = StockMap.getInstance().getMarketDetails((short) 24528);
            if (details==null || canDetails == null) return;
            if (details.getLast() <= 0 && canDetails.getLast() <= 0) {
                jumpContentUs();
            } else {
                changeSelectMarket();
                data.setPageSelect("1");
                mAdapter.notifyDataSetChanged();
                MarketConfigServiceManager.setSelectMarketType(mContext,data.getMarketType());
                MarketConfigServiceManager.setSelectMarketParams(mContext,"can");
                marketsChoiceListener.choiceMarkets(data.getMarketType());
                if ((details.getLast() > 0) && (!details.isBlockFileLoadSuccess() || !details.isDataLoadSuccess()) ||
                        (canDetails.getLast() > 0) && (!canDetails.isBlockFileLoadSuccess() || !canDetails.isDataLoadSuccess())) {
                    marketsChoiceListener.reconnectServer();
                }
            }
        }else if (data.getMarketParams().equals("vi")){//越南 A B
            MarketDataDetails aDetails = StockMap.getInstance().getMarketDetails((short) 21056);
            MarketDataDetails bDetails = StockMap.getInstance().getMarketDetails((short) 21072);
            if (aDetails==null || bDetails==null) return;
            if (aDetails.getLast() <= 0 && bDetails.getLast() <= 0) {
                jumpContentUs();
            } else {
                changeSelectMarket();
                data.setPageSelect("1");
                mAdapter.notifyDataSetChanged();
                MarketConfigServiceManager.setSelectMarketType(mContext,data.getMarketType());
                MarketConfigServiceManager.setSelectMarketParams(mContext,"vi");
                marketsChoiceListener.choiceMarkets(data.getMarketType());
                if ((aDetails.getLast() > 0) && (!aDetails.isBlockFileLoadSuccess() || !aDetails.isDataLoadSuccess()) ||
                        (bDetails.getLast() > 0) && (!bDetails.isBlockFileLoadSuccess() || !bDetails.isDataLoadSuccess())) {
                    marketsChoiceListener.reconnectServer();
                }
            }
        }else{
            // Other markets need a positive last value on their own details to be selected. The
            // saved params come from StockMarket.getMarketParam for the type, not from the row.
            MarketDataDetails details = StockMap.getInstance().getMarketDetails(mList.get(position).getMarketType());
            if (details==null) return;
            if (details.getLast() > 0) {
                changeSelectMarket();
                mList.get(position).setPageSelect("1");
                mAdapter.notifyDataSetChanged();
                MarketConfigServiceManager.setSelectMarketType(mContext,mList.get(position).getMarketType());
                MarketConfigServiceManager.setSelectMarketParams(mContext, StockMarket.getMarketParam(mList.get(position).getMarketType()));
                // In this branch the reconnect request comes before choiceMarkets, which is the
                // reverse of the grouped branches.
                if ((!details.isBlockFileLoadSuccess() || !details.isDataLoadSuccess())){
                    marketsChoiceListener.reconnectServer();
                }
                marketsChoiceListener.choiceMarkets(mList.get(position).getMarketType());
            } else {
                jumpContentUs();
            }
        }
        // Dismisses after a selection or after opening the contact page, but not after an early
        // return.
        dismiss();
    }

    /**
     * 跳转联系我们
     */
    private void jumpContentUs() {
        // Stays empty unless an out-link marked "lxwm" is found; the empty value is what triggers
        // the fallback below.
        String jumpUrl = "";
        // Takes the first out-link whose mark is "lxwm" and appends the helpLoginProblem string to
        // its URL. The loop stops at that first match.
        for (int i = 0; i < QuoteinterfaceServerUrlUtil.getOutLinksData(mContext).size(); i++) {
            if (((OutLinksInfo) QuoteinterfaceServerUrlUtil.getOutLinksData(mContext).get(i)).getMark().equals("lxwm")) {
                jumpUrl = ((OutLinksInfo) QuoteinterfaceServerUrlUtil.getOutLinksData(mContext).
                        get(i)).getUrl() + com.dradetro.hwquoteinterface.network.IndicatorServerUrl.
                        helpLoginProblem(mContext);
                break;
            }
        }
        // With no matching link, a built-in contact address is used, with the same
        // helpLoginProblem suffix.
        if (jumpUrl.equals("")) {
            jumpUrl = "https://api.example:10710/ContactUs" +
                    IndicatorServerUrl.helpLoginProblem(mContext);
        }
        // Opens the URL in NewWebviewActivity; the status bar color and toolbar text color are
        // passed as extras with the URL.
        Intent intent = new Intent(mContext, NewWebviewActivity.class);
        intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
        intent.putExtra("toolbar_text_color", 3);
        intent.putExtra("url",jumpUrl);
        mContext.startActivity(intent);
    }

    /**
     * Implemented by the caller of showSelectMarketDialog. choiceMarkets gets the chosen market
     * type, and reconnectServer is asked for when a chosen market's data is incomplete or after
     * fresh market states arrive.
     */
    public interface MarketsChoiceListener{
        void choiceMarkets(short marketType);

        void reconnectServer();
    }
    /**
     * Uses the stored market states when there are any, building rows at once and marking the
     * saved selection. With none, it requests them, and the list stays empty until the response
     * arrives.
     */
    private void setMarketDatas() {
        List<MarketStateInfo> marketStateList = MarketConfigServiceManager.getMarketStateList(mContext);
        if (marketStateList!=null && marketStateList.size() > 0) {
            mList.clear();
            mList.addAll(QuoteInterfaceLibConfig.setDialogMarketsDatas(mContext));
            getSelectMarket();
        } else {
            getMarketList();
        }
    }

    /**
     * 将列表中与上次所选市场参数相同的市场设置为选中,其余设置为未选中
     */
    private void getSelectMarket() {
        // The returned type is not used; only the saved params decide which row is marked.
        MarketConfigServiceManager.getSelectedMarketType(mContext);
        String marketPrams = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        // With no saved params the rows keep whatever flags setDialogMarketsDatas gave them.
        if (!marketPrams.equals("")){
            for (int i = 0; i < mList.size(); i++) {
                if (marketPrams.equals(mList.get(i).getMarketParams())) {
                    mList.get(i).setPageSelect("1");
                } else {
                    mList.get(i).setPageSelect("0");
                }
            }
        }
        // The guard is needed because this can run from the constructor, before initView has
        // created the adapter; after a later server response it refreshes the shown list.
        if (mAdapter!=null)mAdapter.notifyDataSetChanged();
    }

    /**
     * Requests market states with common params, the single-login token and the user's jwcode.
     * Nothing happens on a null body or a code other than 200.
     */
    private void getMarketList() {
        IndicatorDataManager.getInstance().getMarketState(RequestParamsUtil.
                getJinNangCommonParams(mContext),
                UserTokenStorageManager.getSingleLoginToken(),
                UserManager.getLoginUser(mContext).getJwcode())
                .subscribe(new SimpleSubscriber<MarketStateResponse>() {
                    @Override
                    public void onNext(MarketStateResponse response) {
                        if (response == null || response.getData()==null) {
                            return;
                        }
                        if (response.getCode() == 200) {
                            for (MarketStateInfo marketStateInfo : response.getData()) {
                                // For each market with state 0, its cached stocks, market details
                                // and market head are deleted from StockDB on an io thread. The
                                // empty observer ignores both the result and any error.
                                if (marketStateInfo.getState() == 0) {//不可用的市场清除缓存行情数据
                                    Observable.create((ObservableEmitter<String> emitter) -> {
                                        StockDB.getInstance().removeStock(StockMarket.getMarketTypeByNo(marketStateInfo.getNo()));
                                        StockDB.getInstance().removeMarketDetails(StockMarket.getMarketTypeByNo(marketStateInfo.getNo()));
                                        StockDB.getInstance().removeMarketHead(StockMarket.getMarketTypeByNo(marketStateInfo.getNo()));
                                        emitter.onNext("1");
                                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<String>() {
                                                @Override
                                                public void onSubscribe(Disposable disposable) {
                                                }

                                                @Override
                                                public void onNext(String s) {
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                }
                            }
                            // The state list is saved first, so a later setMarketDatas finds it
                            // and skips this request.
                            MarketConfigServiceManager.
                                    saveMarketStateList(mContext, response.getData());
                            // The whole response is cached under the user's jwcode plus
                            // "MarketAuth"; onError reads it back from there.
                            CaCheUtils.cache(mContext,
                                            UserManager.getUserJwcode(mContext) + "MarketAuth",
                                            response);
                            StockMarket.initMarketAuth(JSONObject.toJSONString(response));
                            // If no market type is saved, or the saved one now has state "0", the
                            // selection falls back to type 24368 and its params.
                            if (MarketConfigServiceManager.getSelectedMarketType(mContext) == 0 || StockMarket.
                                    getMarketState(MarketConfigServiceManager.getSelectedMarketType(mContext)).equals("0")) {
                                MarketConfigServiceManager.setSelectMarketType(mContext, (short) 24368);
                                MarketConfigServiceManager.setSelectMarketParams(mContext,StockMarket.getMarketParam((short) 24368));
                            }
                            // The reconnect runs before the rows are rebuilt, so the connection
                            // uses the updated states and selection.
                            marketsChoiceListener.reconnectServer();
                            mList.clear();
                            mList.addAll(QuoteInterfaceLibConfig.setDialogMarketsDatas(mContext));
                            getSelectMarket();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On a failed request, market auth is initialized from the response cached
                        // by an earlier success. If none was cached, the cached value passed in is
                        // whatever CaCheUtils.get returns for a missing key.
                        StockMarket.initMarketAuth(JSONObject.toJSONString(
                                CaCheUtils.get(mContext, UserManager.getUserJwcode(mContext) + "MarketAuth", MarketStateResponse.class)));
                    }
                });
    }
}
