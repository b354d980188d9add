/*
 * Lets the user pick a stock, see its live quote, tick warning conditions and send them to the
 * server as a stock warning. The stock comes from the last one saved for the selected market, or
 * from a Stock posted on EventBus. getStockInfo resolves it through Server, fills the quote header
 * and saves it again, and a Timer repeats that every 10 seconds until onDestroy. getWarnType
 * rebuilds the condition rows. Their checkbox and text listeners write into mWarnTypes, which
 * checkAddCondition and buildWarnData read on submit. A QuestionEvent reloads the rights in auth,
 * which decide whether rows 5 to 10 can be ticked, and then rebuilds the rows.
 */
package com.dradetro.hwrobot.ui.robotelita.fragment;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import hc.com.server.config.ConfigService;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.elita.ElitaDataManager;
import com.dradetro.hwrobot.dataManager.elita.WarnDataManager;
import com.dradetro.hwrobot.ui.robotelita.activity.WarningActivity;
import com.dradetro.hwrobot.ui.robotelita.model.Auth;
import com.dradetro.hwrobot.ui.robotelita.model.LastWarnStock;
import com.dradetro.hwrobot.ui.robotelita.model.WarnAddData;
import com.dradetro.hwrobot.ui.robotelita.model.WarnType;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.dradetro.hwrobot.ui.robotelita.util.WarnDialog;
import com.dradetro.hwrobot.ui.robotelita.view.MarqueeView;
import com.dradetro.hwrobot.util.ColorUtil;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.obranor.hw.Server;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the two views wired in initView: the submit text and the
 * add-stock image.
 */
public class WarningAddFragment extends Fragment implements View.OnClickListener {
    private static final String PARAM_CONTENT = "content";
    private static final String PARAM_AUTH = "auth";
    /**
     * Rights for the gated rows, where a value of "0" from getDhfqx or getQtzqx greys out and
     * disables the row. It is never null after onCreate, and getAllAuth replaces it when the
     * server answers.
     */
    private Auth auth;
    /**
     * The price and percent watchers cut input to this many decimals, so "12.3456" becomes
     * "12.345".
     */
    private static final int DECIMAL_DIGITS = 3; // 小数点后保留位数
    /**
     * Set to true just before the add request and back to false when it answers, so onClick sends
     * no second request while one is pending.
     */
    private boolean isAdding = false;

    /**
     * Request code passed to ARouter when the stock search page is opened from onClick.
     */
    public static final int REQUEST_CODE_SEARCH = 1;
    /**
     * Request code passed when the shop is opened from the dialog of rows 5 to 8.
     */
    public static final int REQUEST_CODE_SHOP = 2;

    private String mContent;

    private MarqueeView marqueeView;
    private TextView mName, mCode, mPrice, mRaise;
    private LinearLayout mContainer;

    /**
     * Holds one entry per condition row, in the same order as the children of mContainer. The row
     * listeners capture an index into this list, and getWarnType replaces the whole list before it
     * rebuilds the rows.
     */
    private List<WarnType> mWarnTypes = new ArrayList<>();
    private BaseQuickAdapter mAdapter;
    private Context mContext;

    /**
     * The current stock. It stays null until initWarningStock or an EventBus Stock supplies one,
     * and getStockInfo then swaps in the instance that Server returns.
     */
    private Stock mStock;
    private RelativeLayout mStockAddCt;
    private LinearLayout mWarnAddCt;
    /**
     * Close price from the latest quote. It stays null until the first quote answers, and
     * checkAddCondition refuses to submit until then.
     */
    private Double mNowPrice;
    /**
     * Three fixed decimals, so 12.3 is shown as "12.300".
     */
    private DecimalFormat fmt = new DecimalFormat("0.000");
    private Timer mStockTimer;
    /**
     * Market parameter read once in onActivityCreated and sent with the warn-type and add
     * requests.
     */
    private String marketParam;


    /**
     * The content is shown in the marquee. The rights travel as a Serializable in the arguments
     * and may be null, in which case onCreate creates an empty Auth.
     */
    public static WarningAddFragment newInstance(String content, Auth auth) {
        WarningAddFragment fragment = new WarningAddFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_CONTENT, content);
        args.putSerializable(PARAM_AUTH, auth);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Keeps the host context for system services and for the managers that take a Context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContent = getArguments().getString(PARAM_CONTENT);
            auth = (Auth) getArguments().getSerializable(PARAM_AUTH);
        }
        // Started without the rights (WarningActivity is started bare): none until getAllAuth answers.
        if (auth == null) auth = new Auth();

        setHasOptionsMenu(true);
        // Registers for onMessageEvent and onShopEvent until onDestroy. Because onShopEvent is
        // sticky, a QuestionEvent posted earlier is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warning_add, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be read before getWarnType, which puts it in the request.
        marketParam = MarketConfigServiceManager.getSelectedMarketParams(mContext);

        // Runs before the timer starts, so when a saved stock matches, mStock is already set and
        // the first tick, at delay 0, re-quotes it at once.
        initWarningStock();
        getWarnType();
        mStockTimer = new Timer();
        // Runs on the Timer's own thread every 10000 ms, and skips the quote while no stock has
        // been chosen.
        mStockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(mStock != null) {
                    getStockInfo(mStock);
                }
            }
        }, 0, 10000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始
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

        EventBus.getDefault().unregister(this);
        // Stops the periodic quotes so none are requested after the fragment is gone.
        mStockTimer.cancel();
    }

    private void initView(View view) {
        marqueeView = view.findViewById(R.id.mMarqueeView);
        marqueeView.setText(mContent);

        mName = view.findViewById(R.id.tv_warn_name);
        mCode = view.findViewById(R.id.tv_warn_code);
        mPrice = view.findViewById(R.id.tv_warn_price);
        mRaise = view.findViewById(R.id.tv_warn_raise);
        TextView mComplete = view.findViewById(R.id.tv_warn_complete);
        // Tapping this image in the empty panel opens stock search through onClick.
        ImageView addStock = view.findViewById(R.id.iv_stock_add);        // 无股票添加
        mStockAddCt = view.findViewById(R.id.rl_stock_add);
        mWarnAddCt = view.findViewById(R.id.ll_warn_add);
        mContainer = view.findViewById(R.id.sl_warn_container);

        mComplete.setOnClickListener(this);
        addStock.setOnClickListener(this);

        final View mTop = view.findViewById(R.id.ll_warn_top);
        // Tapping the quote header opens the K-line page for the current stock, and does nothing
        // while no stock is chosen.
        mTop.setOnClickListener(view1 -> {
            if(mStock != null) {
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withSerializable("stock", mStock)
                        .navigation();
            }
        });
    }

    /**
     * Reads the saved JSON list of last stocks and takes the first entry whose market equals the
     * selected one. For example, with entries for markets A and B and B selected, it uses B's
     * entry. The stored code is used as both the code and the inner code. It swaps the empty
     * add-stock panel for the warning panel and shows a loader, which the quote callback in
     * getStockInfo stops. An empty saved string leaves the add-stock panel showing.
     */
    private void initWarningStock() {
        String warningStockStr = ConfigService.getWarnStock(getContext());
        String market = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        if(!"".equals(warningStockStr)) {
            List<LastWarnStock> lastWarnStocks = JSON.parseArray(warningStockStr, LastWarnStock.class);
            for (LastWarnStock item : lastWarnStocks) {
                if (item.getMarket().equals(market)) {
                    Stock stock = new Stock();
                    stock.setCode(item.getStockCode());
                    stock.setType(item.getStockType());
                    stock.setName(item.getStockName());
                    stock.setInnerCode(item.getStockCode());
                    mStockAddCt.setVisibility(View.GONE);
                    mWarnAddCt.setVisibility(View.VISIBLE);
                    RobotLoadingView.create(getContext()).showLoading();
                    getStockInfo(stock);
                    break;
                }
            }
        }
    }

    /**
     * Asks the server for the list of warning condition types, sending the encrypted user code,
     * language, market and app version. On success it parses a JSON array into mWarnTypes and
     * rebuilds the rows. Errors are ignored, so the previous rows stay.
     */
    private void getWarnType() {
        final Map<String, String> maps = new HashMap<>();
        maps.put("from", "1");
        maps.put("jwcode", DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true));
        maps.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        maps.put("market", marketParam);
        maps.put("version", AppInformation.getVersionName(Objects.requireNonNull(getContext())));

        WarnDataManager.getInstance().getWarnType(maps).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                mWarnTypes = JSON.parseArray(s, WarnType.class);
                addTypes(mWarnTypes);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void addTypes(List<WarnType> warnTypeList) {
        // Clears the old rows so that a repeat call, for example after getAllAuth, does not stack
        // a second set.
        mContainer.removeAllViews();
        for (int i = 0; i < warnTypeList.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_warn_type, null);
            view.setFocusable(true);
            view.setClickable(true);
            final CheckBox cb = view.findViewById(R.id.cb_warn);
            TextView name = view.findViewById(R.id.tv_warn_name);
            final EditText value = view.findViewById(R.id.et_warn_value);
            // Hides the soft keyboard whenever this field gains or loses focus.
            value.setOnFocusChangeListener((view1, hasFocus) -> {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
            });
            final TextView end = view.findViewById(R.id.tv_warn_end);
            // Captured so each listener writes into its own entry of mWarnTypes. The lambdas read
            // the field when they fire, so they rely on the list being the one this loop was built
            // from.
            final int index = i;
            // The id picks the row's kind. Ids 1 and 2 take a price, which checkAddCondition
            // requires to be above and below the current price respectively. Ids 3 and 4 take a
            // percent of at most 100. Ids 5 to 10 are plain on/off rows.
            int warnID = Integer.parseInt(warnTypeList.get(index).getWarnTypeId());

            name.setText(warnTypeList.get(index).getWarnTypeName());

            // For ids above 4 the checkbox is the whole value: "1" when ticked and "0" when not.
            // For ids 1 to 4 only the checked flag changes here, and the value comes from the text
            // watcher.
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mWarnTypes.get(index).setChecked(isChecked);
                if(warnID > 4) {
                    if (isChecked) {
                        mWarnTypes.get(index).setWarnValue("1");
                    } else {
                        mWarnTypes.get(index).setWarnValue("0");
                    }
                }
            });
            //设置显示的内容
            switch (warnID) {
                case 1:
                    end.setVisibility(View.GONE);
                    // Normalises the typed price as it changes. "1.23456" has 5 digits after the
                    // dot, so it is cut to "1.234". A lone "." becomes "0." with the cursor after
                    // it. "05" has a second character that is not a dot, so it is reset to "0",
                    // while "0.5" is kept. Each setText call fires this watcher again on the new
                    // text.
                    value.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.toString().contains(".")) {
                                if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                                    s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                                    value.setText(s);
                                    value.setSelection(s.length());
                                }
                            }
                            //第一个字符是"."自动补齐0
                            if (".".equals(s.toString().trim())) {
                                s = "0" + s;
                                value.setText(s);
                                value.setSelection(2);
                            }
                            if (s.toString().startsWith("0")
                                    && s.toString().trim().length() > 1) {
                                if (!".".equals(s.toString().substring(1, 2))) {
                                    value.setText(s.subSequence(0, 1));
                                    value.setSelection(1);
                                }
                            }
                            // Stores the text as the row's value. buildWarnData sends it only
                            // while the row is ticked.
                            mWarnTypes.get(index).setWarnValue(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    break;
                case 2:
                    end.setVisibility(View.GONE);
                    // Same input rules as the id 1 row, with up to three decimals, a leading dot
                    // completed to "0." and a leading zero allowed only before a dot.
                    value.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.toString().contains(".")) {
                                if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                                    s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                                    value.setText(s);
                                    value.setSelection(s.length());
                                }
                            }
                            //第一个字符是"."自动补齐0
                            if (".".equals(s.toString().trim())) {
                                s = "0" + s;
                                value.setText(s);
                                value.setSelection(2);
                            }
                            if (s.toString().startsWith("0")
                                    && s.toString().trim().length() > 1) {
                                if (!".".equals(s.toString().substring(1, 2))) {
                                    value.setText(s.subSequence(0, 1));
                                    value.setSelection(1);
                                }
                            }
                            mWarnTypes.get(index).setWarnValue(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    break;
                case 3:
                case 4:
                    // The trailing label is shown only for the percent rows, green for id 3 and
                    // red for id 4.
                    end.setVisibility(View.VISIBLE);
                    if (warnID == 3) {
                        end.setTextColor(getResources().getColor(R.color.stock_green));
                    } else {
                        end.setTextColor(getResources().getColor(R.color.stock_red));
                    }
                    // Same input rules as the price rows. checkAddCondition additionally rejects
                    // values above 100 for these rows.
                    value.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.toString().contains(".")) {
                                if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                                    s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                                    value.setText(s);
                                    value.setSelection(s.length());
                                }
                            }
                            //第一个字符是"."自动补齐0
                            if (".".equals(s.toString().trim())) {
                                s = "0" + s;
                                value.setText(s);
                                value.setSelection(2);
                            }
                            if (s.toString().startsWith("0")
                                    && s.toString().trim().length() > 1) {
                                if (!".".equals(s.toString().substring(1, 2))) {
                                    value.setText(s.subSequence(0, 1));
                                    value.setSelection(1);
                                }
                            }
                            mWarnTypes.get(index).setWarnValue(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    // On/off rows hide both the input and the trailing label, because their value
                    // is set by the checkbox listener.
                    end.setVisibility(View.GONE);
                    value.setVisibility(View.GONE);
                    // Without this right, the checkbox is disabled and tapping the name shows a
                    // dialog whose positive button opens the shop with REQUEST_CODE_SHOP.
                    if ("0".equals(auth.getDhfqx())) {
                        name.setTextColor(Color.GRAY);
                        cb.setEnabled(false);
                        name.setOnClickListener(view12 -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());        //先得到构造器
                            builder.setMessage(getContext().getString(R.string.elita_warn_no_robotBee));        //设置提示信息
                            builder.setTitle(getContext().getString(R.string.all_warn));       //设置标题
                            builder.setPositiveButton(getContext().getString(R.string.elita_warn_buy), (dialog, which) ->
                                    ARouter.getInstance().build("/hchart/shop").navigation(getActivity(), REQUEST_CODE_SHOP));        //设置积极性按钮
                            builder.setNegativeButton(getContext().getString(R.string.all_cancel), null);
                            builder.create().show();        //创造一个对话框
                        });
                    }
                    break;
                case 9:
                case 10:
                    end.setVisibility(View.GONE);
                    value.setVisibility(View.GONE);
                    // Same gating as rows 5 to 8 but driven by getQtzqx, with its own message.
                    // Here the shop is opened without a request code.
                    if ("0".equals(auth.getQtzqx())) {
                        name.setTextColor(Color.GRAY);
                        cb.setEnabled(false);
                        name.setOnClickListener(view13 -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());        //先得到构造器
                            builder.setMessage(getContext().getString(R.string.elita_warn_no_robotQtz));        //设置提示信息
                            builder.setTitle(getContext().getString(R.string.all_warn));       //设置标题
                            builder.setPositiveButton(getContext().getString(R.string.elita_warn_buy), (dialog, which) ->
                                    ARouter.getInstance().build("/hchart/shop").navigation());        //设置积极性按钮
                            builder.setNegativeButton(getContext().getString(R.string.all_cancel), null);
                            builder.create().show();        //创造一个对话框
                        });
                    }
                    break;
            }
            // Rows are added in list order, so the child at position i belongs to mWarnTypes entry
            // i.
            mContainer.addView(view);
        }
    }

    /**
     * Turns the ticked rows that have a non-empty value into a JSON array of id and value pairs.
     * For example, row 1 ticked with "12.5", row 5 ticked with "1" and row 2 unticked give two
     * entries. A ticked row with an empty value is left out.
     */
    private String buildWarnData() {
        List<WarnAddData> addDataList = new ArrayList<>();
        for (WarnType item : mWarnTypes) {
            if (item.isChecked()) {
                String warnValue = item.getWarnValue();
                if (!TextUtils.isEmpty(warnValue)) {
                    addDataList.add(new WarnAddData(item.getWarnTypeId(), warnValue));
                }
            }
        }

        return JSON.toJSONString(addDataList);
    }

    /**
     * Posts the warning for mStock. onClick calls it only after checkAddCondition passed, so
     * mStock is set here.
     */
    private void addStockWarning() {
        final Map<String, String> maps = new HashMap<>();
        maps.put("from", "1");
        maps.put("jwcode", DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true));
        maps.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        maps.put("market", marketParam);
        maps.put("stockCode", mStock.getCode());
        // The name is sent Base64 encoded (see getPushStockName).
        maps.put("stockName", getPushStockName(mStock.getName()));
        // The type is cast to int and turned into text, so a type of 1 is sent as "1".
        maps.put("stockType", (int) mStock.getType() + "");
        maps.put("version", AppInformation.getVersionName(Objects.requireNonNull(getContext())));
        // The conditions go as one JSON string built from the current rows.
        maps.put("warningData", buildWarnData());

        RobotLoadingView.create(getContext()).showLoading();
        // Set before the request. onNext and onError reset it, and the loading view is
        // stopped in onComplete or onError.
        isAdding = true;
        WarnDataManager.getInstance().addStockWarning(maps).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                // The reply is a JSON object. A state of 1 means success; any other state shows
                // the server's msg to the user.
                JSONObject jo = JSON.parseObject(s);
                String msg = jo.getString("msg");
                if (jo.getIntValue("state") == 1) {
                    Toast.makeText(getActivity(), getString(R.string.elita_warn_add_success), Toast.LENGTH_SHORT).show();
                    // On success the rows are reset, so the next warning starts empty.
                    clearLayout();
                    // 刷新预警列表
                    ((WarningActivity) getActivity()).refresh();
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }

                isAdding = false;
            }

            @Override
            public void onError(Throwable e) {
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
     * 获取所有权限
     */
    private void getAllAuth() {
        // Requests the rights for the encrypted user code and the selected market. A non-null
        // reply replaces auth and rebuilds the rows, so the greyed-out rows follow the new rights.
        // Errors are ignored.
        String jwCode = UserManager.getLoginUser(mContext).getJwcode();
        String userCode = DESPlusUtil.encryptString(jwCode, true);
        String market = MarketConfigServiceManager.getSelectedMarketParams(mContext);

        ElitaDataManager.getInstance().getAllAuth(userCode, market).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                Auth auth = JSON.parseObject(s, Auth.class);
                if (auth != null) {
                    WarningAddFragment.this.auth = auth;
                    getWarnType();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Trims the name, takes its UTF-8 bytes and Base64-encodes them on one line with no breaks, so
     * "AB " becomes "QUI=".
     */
    private String getPushStockName(String mName) {
        String name = mName;
        byte[] contentsByte = name.trim().getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(contentsByte, Base64.NO_WRAP);
    }

    /**
     * Empties every row's text and unticks its box. These programmatic changes fire the row
     * listeners, which reset the matching mWarnTypes entries as well, and ids above 4 go back to
     * "0".
     */
    private void clearLayout() {
        int size = mContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View item = mContainer.getChildAt(i);
            EditText value = item.findViewById(R.id.et_warn_value);
            CheckBox cb = item.findViewById(R.id.cb_warn);

            value.setText("");
            cb.setChecked(false);
        }
    }

    /**
     * Keeps one saved stock per market. If an entry for the selected market exists it is
     * overwritten; otherwise a new entry is appended. A stored string that parses to null starts a
     * new list.
     */
    private void saveWarningStock() {
        String warningStockStr = ConfigService.getWarnStock(getContext());
        String market = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        List<LastWarnStock> lastWarnStocks = JSON.parseArray(warningStockStr, LastWarnStock.class);
        if (lastWarnStocks == null) {
            lastWarnStocks = new ArrayList<>();
        }
        for (LastWarnStock warnStock : lastWarnStocks) {
            if (warnStock.getMarket().equals(market)) {
                warnStock.setStockCode(mStock.getCode());
                warnStock.setStockType(mStock.getType());
                warnStock.setStockName(mStock.getName());
                // Writes the whole list back and stops, so an existing market entry is never
                // duplicated.
                ConfigService.setWarnStock(getContext(), JSON.toJSONString(lastWarnStocks));
                return;
            }
        }

        LastWarnStock lastWarnStock = new LastWarnStock();
        lastWarnStock.setMarket(market);
        lastWarnStock.setStockCode(mStock.getCode());
        lastWarnStock.setStockType(mStock.getType());
        lastWarnStock.setStockName(mStock.getName());
        lastWarnStocks.add(lastWarnStock);
        ConfigService.setWarnStock(getContext(), JSON.toJSONString(lastWarnStocks));
    }

    /**
     * Any Stock posted on EventBus becomes the current stock and is quoted on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Stock stock) {
        getStockInfo(stock);
    }

    /**
     * Sticky, so a QuestionEvent posted before registration still triggers a reload of the rights
     * as soon as this fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onShopEvent(QuestionEvent event) {
        getAllAuth();
    }

    /**
     * mStock is replaced by the instance that Server finds by inner code and type; its price comes
     * from the quote server (the code table holds none). Every answer also saves it as the market's
     * last stock and stops the loading view.
     */
    private void getStockInfo(Stock stock) {
        // Server finds the stock by inner code and type. The listData call then asks for a quote
        // of just that one stock and reads the first item of the answer.
        mStock = Server.getInstance(mContext).find(stock.getInnerCode(), stock.getType());
        Server.getInstance(mContext).listData(Collections.singletonList(mStock), mStock.getMarketType(), false, (list, isPush) -> {
            StockInfo info = list.get(0).getStockInfo();
            mName.setText(mStock.getName());
            mCode.setText(mStock.getCode());
            // The close is kept as the current price for the threshold checks in
            // checkAddCondition.
            mNowPrice = info.close;

            mPrice.setText(fmt.format(info.close));
            // The rate gets three decimals and a percent sign, so 1.5 is shown as "1.500%". Both
            // price and rate are coloured from that same formatted rate.
            mRaise.setText(fmt.format(info.getRate()) + "%");
            mPrice.setTextColor(ColorUtil.getStockColor(getContext(), fmt.format(info.getRate())));
            mRaise.setTextColor(ColorUtil.getStockColor(getContext(), fmt.format(info.getRate())));

            mStockAddCt.setVisibility(View.GONE);
            mWarnAddCt.setVisibility(View.VISIBLE);
            // Saving on every answer, including timer refreshes, keeps the saved stock for this
            // market equal to the one shown.
            saveWarningStock();

            RobotLoadingView.create(getContext()).stopLoading();
        });
    }

    /**
     * Public hook the host activity can call to reload the condition rows.
     */
    public void activityChangeFragmentRefresh() {
        // 刷新预警类型
        getWarnType();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_warn_complete) {
            // Validation runs even while an add is pending, so its dialogs can still appear, but a
            // second request is sent only once isAdding is false.
            boolean checkout = checkAddCondition();
            if (!isAdding && checkout) {
                addStockWarning();
            }
        } else if (v.getId() == R.id.iv_stock_add) {
            // Opens the search page in stock mode, with REQUEST_CODE_SEARCH.
            ARouter.getInstance().build("/app/search").withBoolean("stock", true).navigation(getActivity(), REQUEST_CODE_SEARCH);
        }
    }

    /**
     * Requires a connected quote socket and a quoted stock, then checks the ticked rows in order
     * and stops at the first failure with a WarnDialog. With a current price of 10.0, an id 1
     * value of "9.5" fails because it is not above the price, an id 2 value of "10.5" fails
     * because it is not below it, and an id 3 value of "150" fails because it is above 100. Ticked
     * rows 5 to 10 need no value.
     */
    private boolean checkAddCondition() {
        boolean SocketConnect = Server.getInstance(mContext).isConnected();
        if (!SocketConnect) {
            Toast.makeText(getContext(), getString(R.string.elita_no_socket), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mStock == null || mNowPrice == null) {
            Toast.makeText(getContext(), getString(R.string.elita_warn_no_stock), Toast.LENGTH_SHORT).show();
            return false;
        }

        boolean isCheckAddOk = true;
        int unCheckedSize = 0;
        for (int i = 0; i < mWarnTypes.size(); i++) {
            WarnType item = mWarnTypes.get(i);
            if (item.isChecked()) {
                String id = item.getWarnTypeId();
                String value = item.getWarnValue();
                if ("1".equals(id)) {
                    if (TextUtils.isEmpty(value)) {
                        //设置提示信息
                        new WarnDialog(getContext(), getString(R.string.robot_market_analyse_noEmpty));
                        isCheckAddOk = false;
                        break;
                    } else {
                        // The typed float is widened and compared with the Double price. A value
                        // equal to the price is rejected as well.
                        if (Float.parseFloat(value) <= mNowPrice) {
                            //设置提示信息
                            new WarnDialog(getContext(), getString(R.string.elita_warn_add_lower));
                            isCheckAddOk = false;
                            break;
                        }
                    }
                } else if ("2".equals(id)) {
                    if (TextUtils.isEmpty(value)) {
                        //设置提示信息
                        new WarnDialog(getContext(), getString(R.string.robot_market_analyse_noEmpty));
                        isCheckAddOk = false;
                        break;
                    } else {
                        if (Float.parseFloat(value) >= mNowPrice) {
                            //设置提示信息
                            new WarnDialog(getContext(), getString(R.string.elita_warn_add_bigger));
                            isCheckAddOk = false;
                            break;
                        }
                    }
                } else if ("3".equals(id) || "4".equals(id)) {
                    if (TextUtils.isEmpty(value)) {
                        //设置提示信息
                        new WarnDialog(getContext(), getString(R.string.robot_market_analyse_noEmpty));
                        isCheckAddOk = false;
                        break;
                    } else {
                        if (Float.parseFloat(value) > 100) {
                            String text;
                            if ("3".equals(id)) {
                                text = getString(R.string.elita_warn_add_rhigher);
                            } else {
                                text = getString(R.string.elita_warn_add_rlower);
                            }
                            new WarnDialog(getContext(), text);
                            isCheckAddOk = false;
                            break;
                        }
                    }
                }
            } else {
                unCheckedSize++;
            }
        }

        // Also true when the list is empty, because 0 equals 0, so submitting with no rows shows
        // the no-condition toast and returns false.
        if (unCheckedSize == mWarnTypes.size()) {
            isCheckAddOk = false;
            Toast.makeText(getContext(), getString(R.string.elita_warn_cdnone), Toast.LENGTH_SHORT).show();
        }

        return isCheckAddOk;
    }

    /**
     * Shows a bubble above the anchor at the anchor's x, placed one and a half anchor heights
     * above its top. An anchor at y 300 with height 40 gives y 240. colorId is passed straight to
     * setTextColor, so it must be a colour value.
     */
    private void showBubblePop(String text, int colorId, View anchorView) {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_warn_pop, null);
        PopupWindow bubblePopupWindow = BubblePopupHelper.create(getContext(), bubbleLayout);
        TextView tvText = bubbleLayout.findViewById(R.id.pop_notify);
        tvText.setText(text);
        tvText.setTextColor(colorId);
        // 显示位置
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        bubblePopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - anchorView.getHeight() * 3 / 2);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();


        }
    };
}
