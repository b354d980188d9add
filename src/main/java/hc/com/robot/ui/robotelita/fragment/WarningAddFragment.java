/*
 * Lets the user pick a stock and set up alert conditions for it, then sends the chosen conditions
 * to the server. Once the activity exists, the fragment restores the last stock saved for the
 * current market and fetches the alert types. It then starts a timer that refreshes the stock's
 * price every ten seconds. addTypes builds one row per entry of mWarnTypes, and each row's
 * checkbox and input write back into the entry at the same index. Pressing complete runs
 * checkAddCondition, then addStockWarning, which sends only the checked entries. A Stock posted on
 * the event bus becomes the selected stock, and a QuestionEvent reloads permissions and rebuilds
 * the rows.
 */
package hc.com.robot.ui.robotelita.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.obranor.hw.Server;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.elita.ElitaDataManager;
import hc.com.robot.dataManager.elita.WarnDataManager;
import hc.com.robot.ui.robotelita.activity.WarningActivity;
import hc.com.robot.ui.robotelita.model.Auth;
import hc.com.robot.ui.robotelita.model.LastWarnStock;
import hc.com.robot.ui.robotelita.model.WarnAddData;
import hc.com.robot.ui.robotelita.model.WarnType;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.robot.ui.robotelita.util.WarnDialog;
import hc.com.robot.util.ColorUtil;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.DeviceInfoUtil;
import hc.com.server.view.MarqueeView;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarningAddFragment extends Fragment implements View.OnClickListener {
    /**
     * Both price and percent watchers cut input to this many fraction digits, e.g. "1.23456"
     * becomes "1.234".
     */
    private static final int DECIMAL_DIGITS = 3;//保留的小数位数
    private static final String PARAM_CONTENT = "content";
    private static final String PARAM_AUTH = "auth";
    private Context mContext;
    /**
     * Request codes passed to ARouter navigation: the stock search page uses the first, and the
     * shop page (types 5 to 8) uses the second.
     */
    public static final int REQUEST_CODE_SEARCH = 1;
    public static final int REQUEST_CODE_SHOP = 2;

    private TextView mName, mCode, mPrice, mRaise;
    private RelativeLayout mStockAddCt;
    private LinearLayout mWarnAddCt;
    private LinearLayout mContainer;
    /**
     * Close price of the stock last resolved by getStockInfo; checkAddCondition compares high and
     * low thresholds against it. It is set together with mStock, so it is non-null whenever mStock
     * is.
     */
    private Double mNowPrice;
    private MarqueeView marqueeView;
    /**
     * Shared between the rows and the submit path: listeners write checked state and values into
     * the entry at their row index. getWarnType replaces the whole list on each response.
     */
    private List<WarnType> mWarnTypes = new ArrayList<>();
    private String mContent;
    private BaseQuickAdapter mAdapter;
    /**
     * Stock resolved by Server.find; null until the first getStockInfo. The timer, the header
     * click and checkAddCondition all test it before use.
     */
    private Stock mStock;
    private Timer mStockTimer;
    private String marketParam;
    private Auth auth;
    /**
     * Blocks a second submit while a request is in flight; set before the request and cleared in
     * both onNext and onError.
     */
    private boolean isAdding = false;
    /**
     * Three fixed decimals, e.g. 12.5 becomes "12.500". The formatted rate is also what ColorUtil
     * receives to pick a colour.
     */
    private DecimalFormat fmt = new DecimalFormat("0.000");
    /**
     * Bound to the looper of the thread that creates the fragment; the timer thread posts
     * runnables here so view updates run on that thread rather than the timer's.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.getData();
        }
    };

    /**
     * Arguments survive fragment recreation and are read back in onCreate; auth travels as a
     * Serializable.
     */
    public static WarningAddFragment newInstance(String text, Auth auth) {
        WarningAddFragment mFragment = new WarningAddFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString(PARAM_CONTENT, text);
        mBundle.putSerializable(PARAM_AUTH, auth);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    /**
     * Both overloads keep the host as mContext, which later serves system services,
     * Server.getInstance and the language lookup.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        mContext = mActivity;
    }

    /**
     * Registration here must stay paired with the unregister in onDestroy; a sticky QuestionEvent
     * already posted is delivered as soon as registration happens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContent = getArguments().getString(PARAM_CONTENT);
            auth = (Auth) getArguments().getSerializable(PARAM_AUTH);
        }
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run here because onActivityCreated and initWarningStock use the views it
        // binds.
        View view = inflater.inflate(R.layout.fragment_warning_add, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached before getWarnType so its request carries the market; addStockWarning sends the
        // same value.
        marketParam = StockMarket.getMarketParam();
        initWarningStock();
        getWarnType();
        // First run has no delay, then repeats every 10000 ms; each tick posts the refresh to the
        // main thread. Nothing is fetched until a stock is chosen. Cancelled in onDestroy.
        mStockTimer = new Timer();
        mStockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mStock != null) handler.post(() -> getStockInfo(mStock));
            }
        },0,10000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling runs only between onResume and onStop, matching the paired stopScroll.
        marqueeView.startScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its thread from posting further refreshes after the fragment
        // is gone.
        EventBus.getDefault().unregister(this);
        mStockTimer.cancel();
    }

    private void initView(View view) {
        marqueeView = (MarqueeView) view.findViewById(R.id.mMarqueeView);
        // The marquee shows the text passed to newInstance.
        marqueeView.setText(mContent);
        mName = view.findViewById(R.id.tv_warn_name);
        mCode = view.findViewById(R.id.tv_warn_code);
        mPrice = view.findViewById(R.id.tv_warn_price);
        mRaise = view.findViewById(R.id.tv_warn_raise);
        TextView mComplete = view.findViewById(R.id.tv_warn_complete);
        ImageView mStockAdd = view.findViewById(R.id.iv_stock_add);
        mStockAddCt = view.findViewById(R.id.rl_stock_add);
        mWarnAddCt = view.findViewById(R.id.ll_warn_add);
        mContainer = view.findViewById(R.id.sl_warn_container);
        mComplete.setOnClickListener(this);
        mStockAdd.setOnClickListener(this);
        // Tapping the header opens the stock detail page only after a stock is selected; before
        // that the tap does nothing.
        view.findViewById(R.id.ll_warn_top).setOnClickListener(clickedView -> {
            if (mStock != null) ARouter.getInstance().build("/app/stock").withSerializable("stock", mStock).navigation();
        });
    }

    /**
     * 初始化上一次添加的warnStock
     */
    private void initWarningStock(){
        String warnStock = ConfigService.getWarnStock(getContext());
        String market = StockMarket.getMarketParam();
        LastWarnStock mLastWarnStock;
        if(!"".equals(warnStock)){
            List<LastWarnStock> warnStocks = JSON.parseArray(warnStock, LastWarnStock.class);
            for(int i = 0; i < warnStocks.size(); i++){
                mLastWarnStock = warnStocks.get(i);
                String mMarket = mLastWarnStock.getMarket();
                if(mMarket.equals(market)){
                    Stock stock = new Stock();
                    stock.setCode(mLastWarnStock.getStockCode());
                    stock.setType((short) mLastWarnStock.getStockType());
                    stock.setName(mLastWarnStock.getStockName());
                    // The saved record keeps no inner code, so the stock code is reused, because
                    // getStockInfo looks stocks up by inner code and type.
                    stock.setInnerCode(mLastWarnStock.getStockCode());
                    mStockAddCt.setVisibility(View.GONE);
                    mWarnAddCt.setVisibility(View.VISIBLE);
                    // This loading indicator is stopped at the end of getStockInfo.
                    RobotLoadingView.create(getContext()).showLoading();
                    getStockInfo(stock);
                    break;
                }
            }
        }
    }

    /**
     * 获取条目
     */
    private void getWarnType() {
        HashMap<String, String> mData = new HashMap<>();
        mData.put("from", "1");
        String jm = UserManager.getLoginUser().getToken().getJwcode();
        String jiami = DESPlusUtil.encryptString(jm, true);
        mData.put("jwcode", jiami);
        mData.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        mData.put("market", marketParam);
        // requireNonNull throws if the fragment is no longer attached when the request is built.
        mData.put("version", DeviceInfoUtil.getVersionName(Objects.requireNonNull(getContext())));
        WarnDataManager.getInstance().getWarnType(mData).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                mWarnTypes = JSON.parseArray(s, WarnType.class);
                addTypes(mWarnTypes);
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * 添加条目
     */
    private void addTypes(List<WarnType> list) {
        mContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_warn_type, null);
            view.setFocusable(true);
            view.setClickable(true);
            CheckBox mCheckBox = view.findViewById(R.id.cb_warn);
            TextView mTypeName = view.findViewById(R.id.tv_warn_name);
            EditText mEditText = view.findViewById(R.id.et_warn_value);
            // The listener ignores whether focus was gained or lost, so the soft keyboard is
            // hidden on both.
            mEditText.setOnFocusChangeListener((view1, b) -> {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
            });
            TextView mUnit = view.findViewById(R.id.tv_warn_end);
            int mType = Integer.parseInt(list.get(i).getWarnTypeId());
            mTypeName.setText(list.get(i).getWarnTypeName());
            // The index is copied so the lambda can capture it; it writes into mWarnTypes, the
            // list addTypes is called with in this fragment.
            int finalI = i;
            mCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                mWarnTypes.get(finalI).setChecked(isChecked);
                // Types above 4 have no input, so the checkbox itself stores "1" or "0" as the
                // value that buildWarnData sends.
                if(mType > 4){
                    if (isChecked) {
                        mWarnTypes.get(finalI).setWarnValue("1");
                    } else {
                        mWarnTypes.get(finalI).setWarnValue("0");
                    }
                }
            });
            if (mType == 1 || mType == 2) {//高低价，屏蔽单位，设价格监听
                mUnit.setVisibility(View.GONE);
                int finalPosition = i;
                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Trace: for "1.2345" the dot is at 1 and 6-1-1=4 exceeds 3, so the text
                        // is cut to substring(0,5), "1.234". Each setText fires this watcher again
                        // with the shortened text, which then passes the checks.
                        if (s.toString().contains(".")
                                && s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                            mEditText.setText(s);
                            mEditText.setSelection(s.length());
                        }
                        // A lone "." becomes "0." with the cursor after the dot at index 2.
                        if (".".equals(s.toString().trim())) {
                            s = "0" + s;
                            mEditText.setText(s);
                            mEditText.setSelection(2);
                        }
                        // A leading zero not followed by a dot is cut back to "0", e.g. "05"
                        // becomes "0"; "0.5" is kept.
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {
                            if (!".".equals(s.toString().substring(1, 2))) {
                                mEditText.setText(s.subSequence(0, 1));
                                mEditText.setSelection(1);
                            }
                        }
                        mWarnTypes.get(finalPosition).setWarnValue(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            } else if (mType == 3 || mType == 4) {//涨跌幅，显示单位，设价格监听
                // The unit is green for type 3 and red for type 4; the watcher below applies the
                // same three rules as the price watcher.
                mUnit.setVisibility(View.VISIBLE);
                if(mType == 3){
                    mUnit.setTextColor(getResources().getColor(R.color.stock_green));
                }else {
                    mUnit.setTextColor(getResources().getColor(R.color.stock_red));
                }
                int finalPosition1 = i;
                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().contains(".")
                                && s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                            mEditText.setText(s);
                            mEditText.setSelection(s.length());
                        }
                        if (".".equals(s.toString().trim())) {
                            s = "0" + s;
                            mEditText.setText(s);
                            mEditText.setSelection(2);
                        }
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {
                            if (!".".equals(s.toString().substring(1, 2))) {
                                mEditText.setText(s.subSequence(0, 1));
                                mEditText.setSelection(1);
                            }
                        }
                        mWarnTypes.get(finalPosition1).setWarnValue(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            } else {
                // The existing note says input is hidden and permission is needed; when
                // auth.getDhfqx() is "0" the row is greyed and its checkbox disabled, and tapping
                // the name offers the shop, opened with REQUEST_CODE_SHOP.
                if (mType >= 5 && mType <= 8) {//屏蔽输入，需权限
                    mEditText.setVisibility(View.GONE);
                    mUnit.setVisibility(View.GONE);
                    if ("0".equals(auth.getDhfqx())) {
                        mTypeName.setTextColor(Color.GRAY);
                        mCheckBox.setEnabled(false);
                        mTypeName.setOnClickListener(clickedView -> {
                            //对话框提示购买
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getContext().getString(R.string.elita_warn_no_robotBee));
                            builder.setTitle(getContext().getString(R.string.all_warn));
                            builder.setPositiveButton(getContext().getString(R.string.elita_warn_buy), (dialog, which) -> ARouter.getInstance().build("/obranor/shop").navigation(getActivity(), REQUEST_CODE_SHOP));
                            builder.setNegativeButton(getContext().getString(R.string.all_cancel), null);
                            builder.create().show();
                        });
                    }
                } else if (mType >= 9 && mType <= 10) {//屏蔽输入，需权限
                    mEditText.setVisibility(View.GONE);
                    mUnit.setVisibility(View.GONE);
                    if ("0".equals(auth.getQtzqx())) {
                        mTypeName.setTextColor(Color.GRAY);
                        mCheckBox.setEnabled(false);
                        mTypeName.setOnClickListener(clickedView -> {
                            //对话框提示购买
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getContext().getString(R.string.elita_warn_no_robotQtz));
                            builder.setTitle(getContext().getString(R.string.all_warn));
                            builder.setPositiveButton(getContext().getString(R.string.elita_warn_buy), (dialog, which) -> ARouter.getInstance().build("/obranor/shop").navigation());
                            builder.setNegativeButton(getContext().getString(R.string.all_cancel), null);
                            builder.create().show();
                        });
                    }
                }
            }
            mContainer.addView(view);
        }
    }

    /**
     * 构建上传数据
     */
    private String buildWarnData() {
        List<WarnAddData> mDatas = new ArrayList<>();
        for (WarnType type : mWarnTypes) {
            if (type.isChecked()) {
                String warnValue = type.getWarnValue();
                if(!TextUtils.isEmpty(warnValue)) mDatas.add(new WarnAddData(type.getWarnTypeId(),warnValue));
            }
        }
        return JSON.toJSONString(mDatas);
    }

    /**
     * 提交上传数据
     */
    private void addStockWarning() {
        HashMap<String, String> mData = new HashMap<>();
        mData.put("from", "1");
        String jm = UserManager.getLoginUser().getToken().getJwcode();
        String jiami = DESPlusUtil.encryptString(jm, true);
        mData.put("jwcode", jiami);
        mData.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        mData.put("market", marketParam);
        mData.put("stockCode", mStock.getCode());
        mData.put("stockName", getPushStockName(mStock.getName()));
        mData.put("stockType", (int) mStock.getType() + "");
        mData.put("version", DeviceInfoUtil.getVersionName(Objects.requireNonNull(getContext())));
        mData.put("warningData", buildWarnData());
        RobotLoadingView.create(getContext()).showLoading();
        isAdding = true;
        WarnDataManager.getInstance().addStockWarning(mData).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                JSONObject mJson = JSON.parseObject(s);
                String message = mJson.getString("msg");
                int state = mJson.getIntValue("state");
                // A state of 1 means success; any other state shows the server's msg text instead.
                if (state == 1) {
                    Toast.makeText(getActivity(), getString(R.string.elita_warn_add_success), Toast.LENGTH_SHORT).show();
                    // Unchecking each box fires its listener, which clears the checked flag in
                    // mWarnTypes, so the next submit starts empty.
                    clearLayout();//刷新数据
                    ((WarningActivity) getActivity()).refresh();
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                isAdding = false;
            }

            @Override
            public void onError(Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.elita_warn_add_fail), Toast.LENGTH_SHORT).show();
                isAdding = false;
                RobotLoadingView.create(getContext()).stopLoading();
            }

            @Override
            public void onComplete() {
                RobotLoadingView.create(getContext()).stopLoading();
            }
        });
    }

    /**
     * 获取权限信息
     */
    private void getAllAuth() {
        String jwCode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
        String market = StockMarket.getMarketParam();
        ElitaDataManager.getInstance().getAllAuth(jwCode, market).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                Auth mAuth = JSON.parseObject(s, Auth.class);
                if (mAuth != null) {
                    auth = mAuth;
                    getWarnType();//重新获取数据
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * 获取把编码后的股票名称
     *
     * @param name 股票名称
     * @return 返回编码后的
     */
    private String getPushStockName(String name)
    {
        // Trims, encodes as UTF-8 and then Base64 without line breaks; for example "AB" becomes
        // "QUI=".
        return Base64.encodeToString(name.trim().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Walks the rows in the container; emptying each input fires its watcher, which stores "" as
     * the value, and unchecking fires the checkbox listener.
     */
    private void clearLayout(){
        int childCount = mContainer.getChildCount();
        for(int i = 0; i < childCount; i++){
            View child = mContainer.getChildAt(i);
            EditText mEditText = child.findViewById(R.id.et_warn_value);
            CheckBox mCheckBox = child.findViewById(R.id.cb_warn);
            mEditText.setText("");
            mCheckBox.setChecked(false);
        }
    }

    /**
     * 保存当前预警股票
     */
    private void saveWarningStock() {
        String warnStock = ConfigService.getWarnStock(getContext());//上次保存
        String market = StockMarket.getMarketParam();//当前market
        List<LastWarnStock> warnStocks = JSON.parseArray(warnStock, LastWarnStock.class);
        if(warnStocks == null){
            warnStocks = new ArrayList<>();
        }
        for(LastWarnStock lastWarnStock : warnStocks){
            // The first match is updated and saved at once, so any later duplicate records for the
            // same market stay untouched.
            if(lastWarnStock.getMarket().equals(market)){
                lastWarnStock.setStockCode(mStock.getCode());
                lastWarnStock.setStockType(mStock.getType());
                lastWarnStock.setStockName(mStock.getName());
                ConfigService.setWarnStock(getContext(),JSON.toJSONString(warnStocks));
                return;
            }
        }
        //没找到当前Market
        LastWarnStock lastWarnStock = new LastWarnStock();
        lastWarnStock.setMarket(market);
        lastWarnStock.setStockCode(mStock.getCode());
        lastWarnStock.setStockType(mStock.getType());
        lastWarnStock.setStockName(mStock.getName());
        warnStocks.add(lastWarnStock);
        ConfigService.setWarnStock(getContext(),JSON.toJSONString(warnStocks));
    }

    /**
     * Runs on the main thread; any Stock posted on the bus becomes the selected stock through the
     * same path the timer uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Stock stock) {
        getStockInfo(stock);
    }

    /**
     * Being sticky, this also fires for an event posted before registration. The event is not
     * removed here, so each new registration receives it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onShopEvent(QuestionEvent mQuestionEvent) {
        getAllAuth();
    }

    /**
     * 获取股票信息并刷新显示
     *
     * @param stock 要查询的股票
     */
    private void getStockInfo(Stock stock) {
        this.mStock = Server.getInstance(mContext).find(stock.getInnerCode(), stock.getType());
        mName.setText(this.mStock.getName());
        mCode.setText(this.mStock.getCode());
        mNowPrice = mStock.getStockInfo().close;
        mPrice.setText(fmt.format(mStock.getStockInfo().close));
        mRaise.setText(fmt.format(mStock.getStockInfo().getRate()) + "%");
        mPrice.setTextColor(ColorUtil.getStockColor(getContext(), fmt.format(mStock.getStockInfo().getRate())));
        mRaise.setTextColor(ColorUtil.getStockColor(getContext(), fmt.format(mStock.getStockInfo().getRate())));
        mStockAddCt.setVisibility(View.GONE);
        mWarnAddCt.setVisibility(View.VISIBLE);
        saveWarningStock();
        RobotLoadingView.create(getContext()).stopLoading();
    }

    /**
     * Public hook that reloads alert types and rebuilds the rows.
     */
    public void activityChangeFragmentRefresh(){
        getWarnType();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Validation runs before the isAdding test, so its messages can still appear while a
        // request is in flight.
        if (id == R.id.tv_warn_complete) {
            boolean canAdd = checkAddCondition();
            if (!isAdding && canAdd) addStockWarning();
        } else if (id == R.id.iv_stock_add) {
            // Opens stock search with REQUEST_CODE_SEARCH.
            ARouter.getInstance().build("/app/search").withBoolean("stock", true).navigation(getActivity(), REQUEST_CODE_SEARCH);
        }
    }

    /**
     * 添加的条件
     */
    private boolean checkAddCondition(){
        if (!Server.getInstance(mContext).isConnected()) {
            Toast.makeText(getContext(),getString(R.string.elita_no_socket),Toast.LENGTH_SHORT).show();
            return false;
        } else if(mStock == null){
            Toast.makeText(getContext(),getString(R.string.elita_warn_no_stock),Toast.LENGTH_SHORT).show();
            return false;
        }
        int unchecked = 0;
        boolean canAdd = true;
        for (int i = 0; i < mWarnTypes.size(); i++) {//条件判断
            WarnType warnType = mWarnTypes.get(i);
            if(warnType.isChecked()){
                String typeId = warnType.getWarnTypeId();
                String typeValue = warnType.getWarnValue();
                if("1".equals(typeId)){//高价
                    if(TextUtils.isEmpty(typeValue)){
                        new WarnDialog(getContext(),getString(R.string.robot_market_analyse_noEmpty));
                        canAdd = false;
                        break;
                    }else if(Float.parseFloat(typeValue) <= mNowPrice){
                        new WarnDialog(getContext(),getString(R.string.elita_warn_add_lower));
                        canAdd = false;
                        break;
                    }
                }else if("2".equals(typeId)){//低价
                    if(TextUtils.isEmpty(typeValue)){
                        new WarnDialog(getContext(),getString(R.string.robot_market_analyse_noEmpty));
                        canAdd = false;
                        break;
                    }else if(Float.parseFloat(typeValue) >= mNowPrice){
                        new WarnDialog(getContext(),getString(R.string.elita_warn_add_bigger));
                        canAdd = false;
                        break;
                    }
                }else if("3".equals(typeId) || "4".equals(typeId)){//涨幅/跌幅
                    if(TextUtils.isEmpty(typeValue)){
                        new WarnDialog(getContext(),getString(R.string.robot_market_analyse_noEmpty));
                        canAdd = false;
                        break;
                    }else if (Float.parseFloat(typeValue) > 100) {
                        String type = "3".equals(typeId) ? getString(R.string.elita_warn_add_rhigher) : getString(R.string.elita_warn_add_rlower);
                        new WarnDialog(getContext(),type);
                        canAdd = false;
                        break;
                    }
                }
            }else unchecked++;
        }
        // Also true for an empty list, where 0 equals 0, so an empty type list cannot be
        // submitted. After a break, some checked entry exists and the count stays below the size.
        if(unchecked == mWarnTypes.size()){
            Toast.makeText(getContext(),getString(R.string.elita_warn_cdnone),Toast.LENGTH_SHORT).show();
            canAdd = false;
        }
        return canAdd;
    }
    /**
     * 简单提示框
     */
    private void showBubblePop(String notify,int color, View view) {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_warn_pop, null);
        PopupWindow mPopWindow = BubblePopupHelper.create(getContext(), bubbleLayout);
        TextView mTip = bubbleLayout.findViewById(R.id.pop_notify);
        mTip.setText(notify);
        mTip.setTextColor(color);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
                location[1] - view.getHeight() * 3 / 2);
    }
}
