/*
 * Runs a chat screen where typed or tapped questions go to ElitaApi and each answer or error is
 * appended as a typed row in an XRecyclerView. On creation it fetches a recommendation row, which
 * also starts a timer that rotates the input hint every three seconds. It also fetches the user's
 * Auth, then a warning permission that can reveal the first menu item, and the full stock list
 * used for local search. Typing filters that list off the main thread: one match becomes four
 * ready-made question prompts, several become a tappable list. Every question path ends in
 * sendMessage, which keeps state at loading until the reply arrives; pulling down loads older
 * history, with mHistoryTime as a moving cursor.
 */
package hc.com.robot.ui.robotelita.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.lib.language.LanguageUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ixvino.android.common.model.Stock;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.elita.ElitaDataManager;
import hc.com.robot.dataManager.elita.WarnDataManager;
import hc.com.robot.ui.robotelita.data.ElitaApi;
import hc.com.robot.ui.robotelita.data.ElitaCallBack;
import hc.com.robot.ui.robotelita.data.ElitaHistoryCallBack;
import hc.com.robot.ui.robotelita.data.StockSearchAdapter;
import hc.com.robot.ui.robotelita.holder.ChatAskHolder;
import hc.com.robot.ui.robotelita.holder.ChatConditionHolder;
import hc.com.robot.ui.robotelita.holder.ChatErrorHolder;
import hc.com.robot.ui.robotelita.holder.ChatFenShiHolder;
import hc.com.robot.ui.robotelita.holder.ChatFundsHolder;
import hc.com.robot.ui.robotelita.holder.ChatHoldHolder;
import hc.com.robot.ui.robotelita.holder.ChatIronHolder;
import hc.com.robot.ui.robotelita.holder.ChatJokeHolder;
import hc.com.robot.ui.robotelita.holder.ChatLhbHolder;
import hc.com.robot.ui.robotelita.holder.ChatLoadHolder;
import hc.com.robot.ui.robotelita.holder.ChatMirageHolder;
import hc.com.robot.ui.robotelita.holder.ChatNewsHolder;
import hc.com.robot.ui.robotelita.holder.ChatNoneHolder;
import hc.com.robot.ui.robotelita.holder.ChatPredictHolder;
import hc.com.robot.ui.robotelita.holder.ChatQtzHolder;
import hc.com.robot.ui.robotelita.holder.ChatRecommendHolder;
import hc.com.robot.ui.robotelita.holder.ChatSelfHolder;
import hc.com.robot.ui.robotelita.holder.ChatTeacherHolder;
import hc.com.robot.ui.robotelita.holder.ChatTeacherListHolder;
import hc.com.robot.ui.robotelita.holder.ChatVideoHolder;
import hc.com.robot.ui.robotelita.model.Auth;
import hc.com.robot.ui.robotelita.model.chat.ChatAskModel;
import hc.com.robot.ui.robotelita.model.chat.ChatErrorModel;
import hc.com.robot.ui.robotelita.model.chat.ChatLoadModel;
import hc.com.robot.ui.robotelita.model.chat.ChatRecommendModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.robot.util.KeyBoardUtil;
import hc.com.robot.util.SpeechUtils;
import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.DeviceInfoUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElitaActivity extends BaseActivity implements View.OnClickListener {
    private final static int REQUEST_CODE_VOICE = 1;
    private XRecyclerView recyclerView;
    /**
     * Chat rows shown by adapter, oldest first; new answers are appended, and older history is
     * inserted at index 0.
     */
    private List<RecyclerBaseModel> datas;
    private CommonRecyclerAdapter adapter;
    private TextView voice;
    private ImageView switcher;
    private EditText editText;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    /**
     * STATE_LOADING from the moment a question is sent until one of its callbacks runs; the send
     * paths test it to avoid asking a second question while one is pending.
     */
    private int state = STATE_NORMAL;

    /**
     * Market values are read once in initParamsAndValues and reused by every request, so a market
     * change made elsewhere is not seen until the activity is recreated.
     */
    private String marketParam;
    private String market;
    private short marketType;

    private ListView gpListView;

    private ScrollView mPromptScrollView;
    private TextView mPromptQuote;
    private TextView mPromptFunds;
    private TextView mPromptSupport;
    private TextView mPromptForecast;

    private Timer mChangeTimer;
    /**
     * Cursor for history paging: it starts as the current time and becomes the ask time of the
     * oldest loaded question after each pull.
     */
    private String mHistoryTime;
    private String mLanguage;
    private RelativeLayout rlmessage;
    /**
     * Starts as an empty Auth so requests made before getAllAuth answers still have an object to
     * send; it is replaced when the server reply parses.
     */
    private Auth auth = new Auth();

    private Menu aMenu;

    private boolean optionWarnOn;
    private View warnView;
    private String mWarnMsg;
    private String mWarnState;
    private String mWarnContent;

    private StockSearchAdapter searchAdapter;
    /**
     * mDatas holds the whole stock list from LoadStocks; mSearchDatas is the filtered subset that
     * searchAdapter actually displays.
     */
    private List<Stock> mDatas = new ArrayList<>();
    private List<Stock> mSearchDatas = new ArrayList<>();
    private MenuItem voiceItem;

    @Override
    protected Object setLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getChangeData reads marketType, marketParam and mLanguage and fills datas and adapter in
        // its callback, so it needs initParamsAndValues and initViews to have run before its reply
        // arrives.
        getChangeData();
        getAllAuth();

        LoadStocks();

    }

    @Override
    protected void initParamsAndValues() {
        marketParam = StockMarket.getMarketParam();
        market = StockMarket.getMarket();
        marketType = StockMarket.getMarketType();

        // The language parameter and the start time of the history cursor are fixed here for the
        // life of the screen.
        mLanguage = LanguageUtil.getInstance().getLanguage(this).getParam();
        mHistoryTime = getNowDate();

        initToolBar();
    }

    private void getChangeData() {
        String jwCode = UserManager.getLoginUser().getToken().getJwcode();
        jwCode = DESPlusUtil.encryptString(jwCode, true);
        // Asks for the recommendation card; on success it starts the hint rotation, stores the
        // returned tag list and shows the card as the first chat row.
        ElitaApi.getInstance(this.getApplicationContext()).serverName(marketType)
                .getChatRecommendModel(jwCode, marketParam, mLanguage)
                .execute(new ElitaCallBack() {
                    @Override
                    public void onSuccess(RecyclerBaseModel baseModel) {
                        ChatRecommendModel model = (ChatRecommendModel) baseModel;
                        changeData();
                        //保存服务器返回的tag记录
                        saveChangeData(model.getListdata());
                        // The card goes through the same list as the chat, so it stays above any
                        // later questions but below history pulled in at index 0.
                        datas.add(baseModel);

                        adapter.notifychange();
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(ElitaActivity.this, error, Toast.LENGTH_SHORT).show();
                        // The same normal footer state is set after every answer; the loading
                        // state is set while a question is pending.
                        adapter.setLoadMoreState(ChatLoadHolder.NORMAL_STATE);
                        adapter.notifychange();
                    }

                    @Override
                    public void onError(String msg, int type) {

                    }
                });
    }

    private void initToolBar() {

        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.elita_title));
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.ic_back);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The back arrow behaves exactly like the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.lv_message);

        editText = findViewById(R.id.et_msg);
        editText.setVisibility(View.VISIBLE);

        ImageView send = (ImageView) findViewById(R.id.iv_send_msg);
        rlmessage = (RelativeLayout) findViewById(R.id.rl_msg);

        gpListView = findViewById(R.id.lv_search);
        send.setOnClickListener(this);


        // The adapter starts with the empty mSearchDatas list and an empty search text; LoadStocks
        // and FindStock fill it later.
        searchAdapter = new StockSearchAdapter(this, mSearchDatas, "");
        gpListView.setAdapter(searchAdapter);
        gpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The question text is taken from the row's stock view, not from mSearchDatas by
                // position, so what is sent is what the row shows.
                TextView tvcode = (TextView) view.findViewById(R.id.search_stockView);
                if (tvcode != null) {
                    String text = tvcode.getText().toString();
                    // Clearing the field fires onTextChanged with empty text, which hides the
                    // search list before the question is sent.
                    editText.setText("");

                    if (state != STATE_LOADING) {
                        QuestionEvent question = new QuestionEvent(text, "1");
                        sendMessage(question);
                    }
                }
            }
        });

        //下拉刷新，历史记录，上拉加载禁用
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setRefreshProgressStyle(21);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                String jwCode = UserManager.getLoginUser().getToken().getJwcode();
                jwCode = DESPlusUtil.encryptString(jwCode, true);

                // Each pull asks for records older than mHistoryTime, using the same encrypted
                // code, language, market and Auth as live questions.
                ElitaApi.getInstance(ElitaActivity.this.getApplicationContext()).serverName(marketType)
                        .getHistoryData(mHistoryTime, jwCode, mLanguage, marketParam, "1", auth)
                        .executeHistory(new ElitaHistoryCallBack() {
                            @Override
                            public void onSuccess(List<RecyclerBaseModel> list) {
                                // Older records go to the top so the chat keeps chronological
                                // order.
                                datas.addAll(0, list);
                                adapter.notifychange();

                                // The first row of the page is read as a ChatAskModel, and its ask
                                // time becomes the next cursor, so each pull continues from the
                                // oldest question already loaded.
                                ChatAskModel model = (ChatAskModel) list.get(0);
                                mHistoryTime = model.getAsktime();

                                // Every branch ends the pull-to-refresh spinner; without it the
                                // header would stay in the refreshing state.
                                recyclerView.refreshComplete();
                            }

                            @Override
                            public void onError(String error) {
                                recyclerView.refreshComplete();
                                Toast.makeText(ElitaActivity.this, error, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(String msg, int type) {
                                recyclerView.refreshComplete();
                                Toast.makeText(ElitaActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void onLoadMore() {
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both branches hide the list first; for non-blank text FindStock decides
                // asynchronously whether to show the list, the prompts or nothing.
                if ("".equals(charSequence.toString().trim())) {
                    gpListView.setVisibility(View.GONE);
                } else {
                    gpListView.setVisibility(View.GONE);
                    // The search text is set on the adapter before filtering starts, so rows shown
                    // later can use the same term the filter ran on.
                    searchAdapter.setSearchText(charSequence.toString());
                    FindStock(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // actionId is compared with KeyEvent.KEYCODE_BACK, whose value 4 equals
                // EditorInfo.IME_ACTION_SEND, so a keyboard send action submits the question;
                // returning false lets the default editor handling continue.
                if (actionId == KeyEvent.KEYCODE_BACK) {
                    if (!editText.getText().toString().trim().equals("")) {
                        QuestionEvent question = new QuestionEvent(editText.getText().toString(), "1");

                        if (state != STATE_LOADING) {
                            sendMessage(question);
                            editText.setText("");
                        }
                    }
                }
                return false;
            }
        });

        // The four prompt views are filled by FindStock when exactly one stock matches, and
        // tapping any of them goes through onClick.
        mPromptScrollView = findViewById(R.id.promptScrollView);

        mPromptQuote = (TextView) findViewById(R.id.promptQuote);
        mPromptQuote.setOnClickListener(this);
        mPromptFunds = (TextView) findViewById(R.id.promptFunds);
        mPromptFunds.setOnClickListener(this);
        mPromptSupport = (TextView) findViewById(R.id.promptSupport);
        mPromptSupport.setOnClickListener(this);
        mPromptForecast = (TextView) findViewById(R.id.promptForecast);
        mPromptForecast.setOnClickListener(this);

        initRecycler();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把 Permission Result 绑定到PermissionGen
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void initRecycler() {
        CommonRecyclerManager commonRecyclerManager = new CommonRecyclerManager();
        // Each holder ID is mapped to its holder class, so the adapter picks a row layout from
        // each model's resLayoutId; a model whose ID is not registered here has no holder.
        commonRecyclerManager.addType(ChatRecommendHolder.ID, ChatRecommendHolder.class.getName());
        commonRecyclerManager.addType(ChatFenShiHolder.ID, ChatFenShiHolder.class.getName());
        commonRecyclerManager.addType(ChatFundsHolder.ID, ChatFundsHolder.class.getName());
        commonRecyclerManager.addType(ChatVideoHolder.ID, ChatVideoHolder.class.getName());
        commonRecyclerManager.addType(ChatConditionHolder.ID, ChatConditionHolder.class.getName());
        commonRecyclerManager.addType(ChatPredictHolder.ID, ChatPredictHolder.class.getName());
        commonRecyclerManager.addType(ChatHoldHolder.ID, ChatHoldHolder.class.getName());
        commonRecyclerManager.addType(ChatJokeHolder.ID, ChatJokeHolder.class.getName());
        commonRecyclerManager.addType(ChatNoneHolder.ID, ChatNoneHolder.class.getName());
        commonRecyclerManager.addType(ChatNewsHolder.ID, ChatNewsHolder.class.getName());
        commonRecyclerManager.addType(ChatAskHolder.ID, ChatAskHolder.class.getName());
        commonRecyclerManager.addType(ChatLoadHolder.ID, ChatLoadHolder.class.getName());
        commonRecyclerManager.addType(ChatErrorHolder.ID, ChatErrorHolder.class.getName());
        commonRecyclerManager.addType(ChatTeacherHolder.ID, ChatTeacherHolder.class.getName());
        commonRecyclerManager.addType(ChatTeacherListHolder.ID, ChatTeacherListHolder.class.getName());
        commonRecyclerManager.addType(ChatSelfHolder.ID, ChatSelfHolder.class.getName());
        commonRecyclerManager.addType(ChatQtzHolder.ID, ChatQtzHolder.class.getName());
        commonRecyclerManager.addType(ChatLhbHolder.ID, ChatLhbHolder.class.getName());
        commonRecyclerManager.addType(ChatIronHolder.ID, ChatIronHolder.class.getName());
        commonRecyclerManager.addType(ChatMirageHolder.ID, ChatMirageHolder.class.getName());

        datas = new ArrayList<>();
        adapter = new CommonRecyclerAdapter(this, commonRecyclerManager, datas);
        // The load-more footer is a ChatLoadModel row whose state switches between loading and
        // normal while a question is pending.
        adapter.setNeedLoadMore(true);
        adapter.setLoadMoreLayoutId(ChatLoadHolder.ID);

        ChatLoadModel loadModel = new ChatLoadModel();
        loadModel.setResLayoutId(ChatLoadHolder.ID);
        adapter.setLoadMoreModel(loadModel);

        //设置头部加载文字
        recyclerView.setHeaderNormalText(getString(R.string.elita_load_normal));
        recyclerView.setHeaderReleaseText(getString(R.string.elita_load_release));
        recyclerView.setHeaderRefreshingText(getString(R.string.elita_load_refreshing));
        recyclerView.setHeaderDoneText(getString(R.string.elita_load_done));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off so the full refreshes from notifychange redraw rows in
        // place rather than cross-fading them.
        if (recyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_send_msg) {
            // With text in the field, that text is asked and the field is cleared only if the
            // question was actually sent; otherwise the text stays for a later try.
            if (!"".equals(editText.getText().toString().trim())) {

                KeyBoardUtil.closeKeyboard(editText, this);

                QuestionEvent question = new QuestionEvent(editText.getText().toString(), "1");
                if (state != STATE_LOADING) {
                    sendMessage(question);
                    editText.setText("");
                }
            } else {
                // With an empty field, the current hint is asked; it is the prompt last set by the
                // rotation timer, so tapping send on an empty field asks the shown suggestion.
                if (!"".equals(editText.getHint().toString().trim())) {

                    QuestionEvent question = new QuestionEvent(editText.getHint().toString(), "1");
                    if (state != STATE_LOADING) {
                        sendMessage(question);
                    }
                }
            }
        } else if (id == R.id.promptQuote || id == R.id.promptFunds || id == R.id.promptSupport
                || id == R.id.promptForecast) {
            // A prompt tap hides the prompt panel and asks the prompt's own text, which FindStock
            // built from the matched stock's name and code.
            mPromptScrollView.setVisibility(View.GONE);
            String search = ((TextView) v).getText().toString();

            KeyBoardUtil.closeKeyboard(editText, this);

            QuestionEvent question = new QuestionEvent(search, "1");
            if (state != STATE_LOADING) {
                sendMessage(question);
                editText.setText("");
            }
        }
    }

    private void getWarningAuth() {
        HashMap<String, String> params = new HashMap<>();
        // Request parameters are built as a map; the user code is encrypted with DESPlusUtil the
        // same way as in every other request here.
        params.put("from", "1");
        String jwCode = UserManager.getLoginUser().getToken().getJwcode();
        jwCode = DESPlusUtil.encryptString(jwCode, true);
        params.put("jwcode", jwCode);
        params.put("language", LanguageUtil.getInstance().getLanguage(this).getParam());
        params.put("market", marketParam);
        params.put("version", DeviceInfoUtil.getVersionName(this));

        WarnDataManager.getInstance().getWarningAuth(params)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        JSONObject object = JSON.parseObject(s);

                        mWarnMsg = object.getString("msg");
                        mWarnState = object.getString("state");
                        mWarnContent = object.getString("content");
                        // States "1" and "2" both turn the warning flag on and refresh the menu;
                        // "3" and any other value leave the flag as it was, which starts false.
                        switch (mWarnState) {
                            case "1":
                                optionWarnOn = true;
                                checkOptionMenu();
                                break;
                            case "2":
                                optionWarnOn = true;
                                checkOptionMenu();
                                break;
                            case "3":
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Fetches the user's Auth; only after it parses does the warning check run, so the warning
     * menu can appear only when this call succeeds.
     */
    private void getAllAuth() {
        String jwCode = UserManager.getLoginUser().getToken().getJwcode();
        jwCode = DESPlusUtil.encryptString(jwCode, true);
        // This local marketParam is read again from StockMarket rather than using the field, so
        // the call does not depend on initParamsAndValues having run.
        String marketParam = StockMarket.getMarketParam();
        ElitaDataManager.getInstance().getAllAuth(jwCode, marketParam).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                Auth auth = JSON.parseObject(s, Auth.class);
                if (auth != null) {
                    ElitaActivity.this.auth = auth;
                    getWarningAuth();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }


    /**
     * 提示语变化
     */
    private void changeData() {
        // Hints are the fixed string array plus four texts built from the market's index code,
        // such as code + quotation; with six array items the list has ten entries.
        String[] array = getResources().getStringArray(R.array.change_data_items);
        List<String> changes = new ArrayList<>(Arrays.asList(array));
        changes.add(IndexUtil.findIndexByMarket(market).getCode() +getResources().getString(R.string.quotation));
        changes.add(IndexUtil.findIndexByMarket(market).getCode() + getResources().getString(R.string.capital));
        changes.add(IndexUtil.findIndexByMarket(market).getCode() +getResources().getString(R.string.forecast));
        changes.add(IndexUtil.findIndexByMarket(market).getCode() +getResources().getString(R.string.analyse));

        if (changes.size() == 0) {
            return;
        }

        // The handler is bound to the looper of the thread that runs changeData, and the timer
        // thread posts each hint to it so editText is only touched there.
        final ChangeHandler handler = new ChangeHandler();
        mChangeTimer = new Timer();
        // Delay 0 and period 3000 ms: the first hint shows at once, and with ten hints index runs
        // 0 to 9, wraps to 0, and the cycle repeats every 30 seconds until onDestroy cancels the
        // timer.
        mChangeTimer.schedule(new TimerTask() {
            int index = 0;

            @Override
            public void run() {
                Message message = Message.obtain();
                message.obj = changes.get(index);
                handler.sendMessage(message);
                index++;
                if (index == changes.size()) {
                    index = 0;
                }
            }
        }, 0, 3000);
    }

    private void saveChangeData(List<String> list) {
        // The tag list is stored as a JSON string through ConfigService.
        ConfigService.setChangeData(this, JSON.toJSONString(list));
    }

    /**
     * Callers check state before calling; this method itself does not, so onMessageEvent sends
     * even while a question is pending.
     */
    private void sendMessage(QuestionEvent question) {
        // Hiding the prompts and search list first leaves the chat unobstructed while the question
        // is shown.
        mPromptScrollView.setVisibility(View.GONE);
        gpListView.setVisibility(View.GONE);
        state = STATE_LOADING;
        ChatAskModel askModel = new ChatAskModel();
        askModel.setText(question.question);
        // The ask time is formatted by getNowDate, the same form the history cursor uses.
        askModel.setAsktime(getNowDate());
        askModel.setShowtime(true);
        askModel.setResLayoutId(ChatAskHolder.ID);

        datas.add(askModel);
        // The footer switches to its loading row together with the new question, and the scroll
        // moves to the last position so both are visible.
        adapter.setLoadMoreState(ChatLoadHolder.LOADING_STATE);
        adapter.notifychange();

        recyclerView.smoothScrollToPosition(adapter.getItemCount());

        String jwCode = UserManager.getLoginUser().getToken().getJwcode();
        jwCode = DESPlusUtil.encryptString(jwCode, true);
        ElitaApi.getInstance(this.getApplicationContext()).serverName(marketType)

                .getAnswer(question.question, question.from, marketParam, mLanguage, jwCode, auth)
                .execute(new ElitaCallBack() {
                    @Override
                    public void onSuccess(RecyclerBaseModel baseModel) {
                        // Each callback sets state back to STATE_NORMAL and the footer back to
                        // normal; without this every later send would be skipped.
                        state = STATE_NORMAL;
                        adapter.setLoadMoreState(ChatLoadHolder.NORMAL_STATE);
                        datas.add(baseModel);

                        adapter.notifychange();
                        recyclerView.smoothScrollToPosition(adapter.getItemCount());
                    }

                    @Override
                    public void onError(String error) {
                        state = STATE_NORMAL;
                        // An empty server message is replaced with the local default error text,
                        // so the error row always has something to show.
                        if (TextUtils.isEmpty(error)) {
                            error = getString(R.string.elita_chat_error);
                        }
                        ChatErrorModel model = new ChatErrorModel();
                        model.setText(error);
                        model.setResLayoutId(ChatErrorHolder.ID);
                        datas.add(model);

                        adapter.setLoadMoreState(ChatLoadHolder.NORMAL_STATE);
                        adapter.notifychange();
                    }

                    @Override
                    public void onError(String errorMsg, int errorType) {
                        state = STATE_NORMAL;
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.elita_chat_error);
                        }
                        ChatErrorModel model = new ChatErrorModel();
                        model.setText(errorMsg);
                        // This variant also stores the error type on the model, so the error row
                        // can tell kinds of failure apart.
                        model.setErrorType(errorType);
                        model.setResLayoutId(ChatErrorHolder.ID);
                        datas.add(model);

                        adapter.setLoadMoreState(ChatLoadHolder.NORMAL_STATE);
                        adapter.notifychange();
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked for hiding the keyboard; every event, down or not, still
        // goes to super so the views receive the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(getCurrentFocus(), event)) {
                KeyBoardUtil.closeKeyboard(editText, this);
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true when a view has focus and the touch lies outside the message bar, compared as
     * window coordinates; with no focused view it returns false. For a bar at left 0, top 1700,
     * 1080 wide and 150 high, a touch at y 1750 keeps the keyboard, while y 500 or exactly y 1700
     * closes it, since the bounds are strict.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null) {
            int[] leftTop = {0, 0};
            rlmessage.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + rlmessage.getHeight();
            int right = left + rlmessage.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 加载股票列表
     */
    public void LoadStocks() {

        // A null list is ignored, keeping whatever was loaded before; otherwise both the full list
        // and the displayed list are replaced, and the adapter is refreshed.
        Server.getInstance(mContext).getStockList(new QuoteListener.StockListListener() {
            @Override
            public void onStockListComplete(List<Stock> stocks) {
                if (stocks != null) {
                    mDatas.clear();
                    mDatas.addAll(stocks);

                    mSearchDatas.clear();
                    mSearchDatas.addAll(mDatas);
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Filters mDatas on an io thread and delivers the result on the main thread; prefix matches
     * come before substring matches, and a stock lands in at most one of the two groups.
     */
    private void FindStock(final String searchText) {
        Observable.create(new ObservableOnSubscribe<List<Stock>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Stock>> emitter) throws Exception {

                List<Stock> result = new ArrayList<>();
                List<Stock> result1 = new ArrayList<>();

                // Blank text returns the whole list, although onTextChanged only calls this for
                // non-blank text.
                if ("".equals(searchText.trim())) {
                    result.addAll(mDatas);
                } else {
                    try {
                        for (int i = 0; i < mDatas.size(); i++) {
                            Stock stock = mDatas.get(i);
                            String name = stock.getName().toUpperCase(Locale.getDefault());
                            String code = stock.getCode().toUpperCase(Locale.getDefault());
                            // Matching ignores case by upper-casing name, code and search with the
                            // default locale.
                            String search = searchText.toUpperCase(Locale.getDefault());

                            // For forex and precious metals a slash in the name or code is also
                            // ignored: searching usdj finds USD/JPY by prefix through USDJPY, and
                            // searching DJ finds it as a substring.
                            if (StockMarket.getMarket().equals("forex") || StockMarket.getMarket().equals("preciousmetal")) {
                                if (name.startsWith(search) || code.startsWith(search) ||
                                        name.replaceAll("/", "").startsWith(search) || code.replaceAll("/", "").startsWith(search)) {
                                    result1.add(stock);
                                } else if (name.indexOf(search) != -1 || code.indexOf(search) != -1 ||
                                        name.replaceAll("/", "").indexOf(search) != -1 || code.replaceAll("/", "").indexOf(search) != -1) {
                                    result.add(stock);
                                }
                            } else {
                                if (name.startsWith(search) || code.startsWith(search)) {
                                    result1.add(stock);
                                } else if (name.indexOf(search) != -1 || code.indexOf(search) != -1) {
                                    result.add(stock);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Prefix matches go first, followed by substring matches, in mDatas order within
                // each group.
                result1.addAll(result);
                emitter.onNext(result1);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Stock>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Stock> s) {

                        // No match hides both the list and the prompt panel, and empties the
                        // displayed list.
                        if (s == null || s.size() == 0) {
                            mPromptScrollView.setVisibility(View.GONE);
                            gpListView.setVisibility(View.GONE);
                            mSearchDatas.clear();
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            gpListView.setVisibility(View.VISIBLE);

                            mSearchDatas.clear();
                            mSearchDatas.addAll(s);
                            searchAdapter.notifyDataSetChanged();
                            // Several matches show the list scrolled back to its top row.
                            gpListView.setSelection(0);

                            // A single match replaces the list with four prompts, each formatted
                            // from a resource string with a label such as X(Y) for a stock named X
                            // with code Y.
                            if (mSearchDatas.size() == 1) {
                                gpListView.setVisibility(View.GONE);
                                mPromptScrollView.setVisibility(View.VISIBLE);

                                Stock stock = mSearchDatas.get(0);
                                String stockLabel = stock.getName() + "(" + stock.getCode() + ")";
                                String quote = String.format(getString(R.string.robot_elita_stock_quote), stockLabel);
                                mPromptQuote.setText(quote);
                                String funds = String.format(getString(R.string.robot_elita_stock_funds), stockLabel);
                                mPromptFunds.setText(funds);
                                String support = String.format(getString(R.string.robot_elita_stock_support), stockLabel);
                                mPromptSupport.setText(support);
                                String forecast = String.format(getString(R.string.robot_elita_stock_forecast), stockLabel);
                                mPromptForecast.setText(forecast);
                            }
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

    private class ChangeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            String hint = (String) msg.obj;
            editText.setHint(hint);
        }
    }

    /**
     * Uses the default time zone and the pattern yyyy-MM-dd HH:mm:ss, a 19-character text used
     * both for ask times and as the first history cursor.
     */
    public static String getNowDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @PermissionSuccess(requestCode = REQUEST_CODE_VOICE)
    private void onSuccess() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means QuestionEvent posts reach the
        // screen only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Questions posted on the EventBus are handled on the main thread and go straight to
     * sendMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuestionEvent event) {
        sendMessage(event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is kept so checkOptionMenu can toggle its first item later; until the menu is
        // prepared, aMenu is null and the toggle does nothing.
        aMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_elita, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item opens IntelligentChipActivity before the default handling runs; the
        // back arrow has its own listener in initToolBar.
        startActivity(new Intent(ElitaActivity.this, IntelligentChipActivity.class));
        return super.onOptionsItemSelected(item);
    }

    private void checkOptionMenu() {
        if (aMenu != null) {
            // The first menu item is shown and enabled only when the warning check set
            // optionWarnOn.
            if (optionWarnOn) {
                aMenu.getItem(0).setVisible(true);
                aMenu.getItem(0).setEnabled(true);
            } else {
                aMenu.getItem(0).setVisible(false);
                aMenu.getItem(0).setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the hint rotation; the timer exists only if the recommendation request
        // succeeded.
        if (mChangeTimer != null) {
            mChangeTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Speech playback is stopped whenever the screen leaves the foreground.
        SpeechUtils.stop();
    }
}
