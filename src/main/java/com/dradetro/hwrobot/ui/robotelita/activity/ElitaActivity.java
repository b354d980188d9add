/*
 * Runs a question-and-answer chat screen: each question the user sends is added as an ask bubble,
 * and the answer or error fetched through ElitaApi is added after it as a typed model that the
 * holders registered in initRecycler render. On start-up three requests run side by side:
 * getChangeData loads the recommendation card and starts a timer that rotates the input hint,
 * getAllAuth loads the Auth then the warning permission that shows the menu item, and LoadStocks
 * fills the local stock list. Typing runs FindStock on an IO thread to rank matching stocks; a
 * single match swaps the list for four ready-made questions. The state field blocks new input-bar
 * questions while an answer is pending, and pulling down loads earlier history keyed by
 * mHistoryTime.
 */
package com.dradetro.hwrobot.ui.robotelita.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import android.view.inputmethod.EditorInfo;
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
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import hc.com.server.config.ConfigService;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.elita.ElitaDataManager;
import com.dradetro.hwrobot.dataManager.elita.WarnDataManager;
import com.dradetro.hwrobot.ui.robotelita.data.ElitaApi;
import com.dradetro.hwrobot.ui.robotelita.data.ElitaCallBack;
import com.dradetro.hwrobot.ui.robotelita.data.ElitaHistoryCallBack;
import com.dradetro.hwrobot.ui.robotelita.data.StockSearchAdapter;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatAskHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatConditionHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatErrorHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatFenShiHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatFundsHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatHoldHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatIronHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatJokeHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatLhbHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatLoadHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatMirageHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatNewsHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatNoneHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatPredictHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatQtzHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatRecommendHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatSelfHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatTeacherHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatTeacherListHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatVideoHolder;
import com.dradetro.hwrobot.ui.robotelita.model.Auth;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatAskModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatErrorModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatLoadModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatRecommendModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwrobot.util.KeyBoardUtil;
import com.dradetro.hwrobot.util.SpeechUtils;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.model.RecyclerBaseModel;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElitaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of state; STATE_LOADING holds from the moment sendMessage adds a question until one
     * of its answer callbacks runs.
     */
    private final static int STATE_NORMAL = 0;
    private final static int STATE_LOADING = 1;
    private final static int REQUEST_CODE_VOICE = 1;

    private View warnView;
    private ImageView switcher;
    private EditText editText;
    private TextView voice;

    private XRecyclerView recyclerView;
    private RelativeLayout rlmessage;

    /**
     * Chat items in display order, shared with adapter: new questions and answers are appended,
     * older history is inserted at index 0, and each change is followed by adapter.notifychange().
     */
    private List<RecyclerBaseModel> datas;
    private CommonRecyclerAdapter adapter;
    /**
     * Market settings read once in initParamsAndValues and sent with each request; marketParam is
     * the request parameter, marketType picks the server and stock list, and market is the market
     * name used to look up the index.
     */
    private String marketParam;
    private short marketType;
    private String market;
    /**
     * Gates the input bar, search list and prompt buttons, which only call sendMessage while this
     * is not STATE_LOADING.
     */
    private int state = STATE_NORMAL;
    /**
     * Cursor for pull-to-refresh history: starts at the time the screen opened and after each page
     * becomes the ask time of the first loaded item.
     */
    private String mHistoryTime;
    private ListView gpListView;
    private StockSearchAdapter searchAdapter;
    /**
     * mDatas holds the full stock list from LoadStocks; mSearchDatas is the list handed to
     * searchAdapter, so it is filled in place and followed by notifyDataSetChanged.
     */
    private List<Stock> mDatas = new ArrayList<Stock>();
    private List<Stock> mSearchDatas = new ArrayList<Stock>();
    /**
     * Started by changeData to rotate the input hint and cancelled in onDestroy.
     */
    private Timer mChangeTimer;
    /**
     * The running stock search, kept so a newer keystroke or an emptied input can dispose it
     * before its result arrives.
     */
    private Disposable mSearchDisposable;

    /**
     * Starts as a default Auth and is replaced when getAllAuth succeeds; answer and history
     * requests pass whichever one is current.
     */
    private Auth auth = new Auth();
    private String mWarnMsg, mWarnState, mWarnContent;
    /**
     * Set by getWarningAuth and applied by checkOptionMenu to the first menu item.
     */
    private boolean optionWarnOn;
    private MenuItem voiceItem;
    /**
     * Captured in onPrepareOptionsMenu; checkOptionMenu changes nothing while it is still null.
     */
    private Menu aMenu;
    private String mLanguage;

    private ScrollView mPromptScrollView;
    private TextView mPromptQuote;
    private TextView mPromptFunds;
    private TextView mPromptSupport;
    private TextView mPromptForecast;

    /**
     * Supplies the chat layout that initViews looks up its views in.
     */
    @Override
    protected Object setLayout() {
        return R.layout.activity_chat;
    }

    /**
     * The three requests started here run in parallel and each reports back through its own
     * callback; getChangeData relies on marketType, marketParam, mLanguage, datas and adapter,
     * which initParamsAndValues and initViews set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getChangeData();
        getAllAuth();
        LoadStocks();
    }

    /**
     * Lets the window draw behind the system bars and, on API levels above Lollipop, asks for a
     * stable fullscreen layout and colours the status bar with the skin's pink colour.
     */
    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.bg_pink));
        }

    }

    /**
     * Reads the selected market and language, sets the history cursor to the current time, and
     * builds the toolbar.
     */
    @Override
    protected void initParamsAndValues() {

        marketParam = MarketConfigServiceManager.getSelectedMarketParams(ElitaActivity.this);
        market = StockMarket.getMarket(MarketConfigServiceManager.getSelectedMarketType(mContext));
        marketType = MarketConfigServiceManager.getSelectedMarketType(mContext);
        mLanguage = LanguageUtil.getInstance().getLanguage(this).getParam();
        mHistoryTime = getNowDate();
        initToolBar();
    }

    /**
     * Fetches the recommendation card for the logged-in user, whose code is DES-encrypted before
     * sending.
     */
    private void getChangeData() {
        String jwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(this).getJwcode(), true);
        ElitaApi.getInstance(getApplicationContext())
                .serverName(marketType)
                .getChatRecommendModel(jwcode, marketParam, mLanguage)
                .execute(new ElitaCallBack() {
                    @Override
                    public void onSuccess(RecyclerBaseModel baseModel) {
                        // The cast assumes this request always answers with a ChatRecommendModel.
                        ChatRecommendModel model = (ChatRecommendModel) baseModel;
                        // Hint rotation starts only once the card has loaded, and the card's list
                        // is then stored for later use.
                        changeData();
                        saveChangeData(model.getListdata());
                        // The card is appended to datas like any chat item, so it shows as a
                        // normal chat row.
                        datas.add(baseModel);
                        adapter.notifychange();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(ElitaActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        // Resets the footer to its normal state so no loading row stays visible.
                        adapter.setLoadMoreState(ChatLoadHolder.NORMAL_STATE);
                        adapter.notifychange();
                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {

                    }
                });
    }

    /**
     * Puts the toolbar in place of the action bar; the back arrow calls onBackPressed directly
     * through its own listener.
     */
    private void initToolBar() {
        setBarColor();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.elita_title));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.hlrobotlib_ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finds the chat views, wires the stock search list, pull-to-refresh history, text watcher,
     * keyboard send action and the four prompt buttons, and then builds the chat list.
     */
    @Override
    protected void initViews() {
        //获取布局控件
        recyclerView = (XRecyclerView) findViewById(R.id.lv_message);
        editText = (EditText) findViewById(R.id.et_msg);
        editText.setVisibility(View.VISIBLE);
        ImageView sendMessage = (ImageView) findViewById(R.id.iv_send_msg);
        rlmessage = (RelativeLayout) findViewById(R.id.rl_msg);

        gpListView = (ListView) findViewById(R.id.lv_search);
        sendMessage.setOnClickListener(this);
        searchAdapter = new StockSearchAdapter(ElitaActivity.this, mSearchDatas, "");
        gpListView.setAdapter(searchAdapter);
        // Tapping a search result sends that row's displayed text as a question.
        gpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView viewById = (TextView) view.findViewById(R.id.search_stockView);
                if (viewById != null) {
                    String content = viewById.getText().toString();
                    // Clearing the input fires onTextChanged with blank text, which hides the
                    // search list and disposes any running search.
                    editText.setText("");
                    if (state != STATE_LOADING) {
                        QuestionEvent event = new QuestionEvent(content, "1");
                        sendMessage(event);
                    }

                }
            }
        });

        // The library's own load-more is off; pull-down is used only for history, and the
        // adapter's footer serves as the pending-answer indicator.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setRefreshProgressStyle(21);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Asks for history older than mHistoryTime and puts it above the current items.
            @Override
            public void onRefresh() {
                String jwCode = DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true);
                ElitaApi.getInstance(getApplicationContext())
                        .serverName(marketType)
                        .getHistoryData(mHistoryTime, jwCode, mLanguage, marketParam, "1", auth)
                        .executeHistory(new ElitaHistoryCallBack() {
                            @Override
                            public void onSuccess(List<RecyclerBaseModel> models) {
                                // Inserting at 0 keeps the order oldest first, with the loaded
                                // page above what is already shown.
                                datas.addAll(0, models);
                                adapter.notifychange();
                                // Reads the first item of the page as a ChatAskModel and uses its
                                // ask time as the cursor for the next pull.
                                ChatAskModel askModel = (ChatAskModel) models.get(0);
                                mHistoryTime = askModel.getAsktime();
                                // Each callback ends the refresh, so the header does not stay in
                                // its refreshing state.
                                recyclerView.refreshComplete();
                            }

                            @Override
                            public void onError(String errorMsg) {
                                recyclerView.refreshComplete();
                                Toast.makeText(ElitaActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(String errorMsg, int errorCode) {
                                recyclerView.refreshComplete();
                                Toast.makeText(ElitaActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void onLoadMore() {

            }
        });
        // 监听文字框
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank input stops any pending search so a late result cannot reopen the list.
                if ("".equals(s.toString().trim())) {
                    if (mSearchDisposable != null) {
                        mSearchDisposable.dispose();
                    }
                    gpListView.setVisibility(View.GONE);
                } else {
                    // The list is hidden while searching; FindStock shows it again only when it
                    // finds matches.
                    gpListView.setVisibility(View.GONE);
                    // Gives the adapter the raw typed text before filtering starts.
                    searchAdapter.setSearchText(s.toString());
                    FindStock(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Stays false, so the keyboard's own handling of the action still runs after the
                // question is sent.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!editText.getText().toString().trim().equals("")) {
                        QuestionEvent questionEvent = new QuestionEvent(editText.getText().toString(), "1");
                        // While an answer is pending the text is left in the box, so the user can
                        // send it once the reply arrives.
                        if (state != STATE_LOADING) {
                            sendMessage(questionEvent);
                            editText.setText("");
                        }
                    }
                }
                return handled;
            }
        });

        // Panel of four ready-made questions, filled by FindStock when exactly one stock matches.
        mPromptScrollView = (ScrollView) findViewById(R.id.promptScrollView);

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

    /**
     * Registers each holder class under its ID; a model is drawn by the holder whose ID it was
     * given through setResLayoutId, so a new model type needs its holder added here.
     */
    private void initRecycler() {
        CommonRecyclerManager manager = new CommonRecyclerManager();
        manager.addType(ChatRecommendHolder.ID, ChatRecommendHolder.class.getName());
        manager.addType(ChatFenShiHolder.ID, ChatFenShiHolder.class.getName());
        manager.addType(ChatFundsHolder.ID, ChatFundsHolder.class.getName());
        manager.addType(ChatVideoHolder.ID, ChatVideoHolder.class.getName());
        manager.addType(ChatConditionHolder.ID, ChatConditionHolder.class.getName());
        manager.addType(ChatPredictHolder.ID, ChatPredictHolder.class.getName());
        manager.addType(ChatHoldHolder.ID, ChatHoldHolder.class.getName());
        manager.addType(ChatJokeHolder.ID, ChatJokeHolder.class.getName());
        manager.addType(ChatNoneHolder.ID, ChatNoneHolder.class.getName());
        manager.addType(ChatNewsHolder.ID, ChatNewsHolder.class.getName());
        manager.addType(ChatAskHolder.ID, ChatAskHolder.class.getName());
        manager.addType(ChatLoadHolder.ID, ChatLoadHolder.class.getName());
        manager.addType(ChatErrorHolder.ID, ChatErrorHolder.class.getName());
        manager.addType(ChatTeacherHolder.ID, ChatTeacherHolder.class.getName());
        manager.addType(ChatTeacherListHolder.ID, ChatTeacherListHolder.class.getName());
        manager.addType(ChatSelfHolder.ID, ChatSelfHolder.class.getName());
        manager.addType(ChatQtzHolder.ID, ChatQtzHolder.class.getName());
        manager.addType(ChatLhbHolder.ID, ChatLhbHolder.class.getName());
        manager.addType(ChatIronHolder.ID, ChatIronHolder.class.getName());
        manager.addType(ChatMirageHolder.ID, ChatMirageHolder.class.getName());

        datas = new ArrayList<>();

        adapter = new CommonRecyclerAdapter(this, manager, datas);

        // The load-more footer, drawn by ChatLoadHolder, is the row that sendMessage switches
        // between loading and normal.
        adapter.setNeedLoadMore(true);
        adapter.setLoadMoreLayoutId(ChatLoadHolder.ID);
        ChatLoadModel loadModel = new ChatLoadModel();
        loadModel.setResLayoutId(ChatLoadHolder.ID);
        adapter.setLoadMoreModel(loadModel);

        // Header texts shown for each stage of the pull-down gesture.
        recyclerView.setHeaderNormalText(getString(R.string.elita_load_normal));
        recyclerView.setHeaderReleaseText(getString(R.string.elita_load_release));
        recyclerView.setHeaderRefreshingText(getString(R.string.elita_load_refreshing));
        recyclerView.setHeaderDoneText(getString(R.string.elita_load_done));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off so the full refreshes done by notifychange do not run
        // change fades on rows.
        if (recyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);

    }

    /**
     * Handles the send button and the four prompt buttons; each path closes the keyboard and sends
     * only while no answer is pending.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_send_msg) {
            // Non-blank typed text is sent and then cleared.
            if (!"".equals(editText.getText().toString().trim())) {
                KeyBoardUtil.closeKeyboard(editText, this);
                QuestionEvent event = new QuestionEvent(editText.getText().toString(), "1");
                if (state != STATE_LOADING) {
                    sendMessage(event);
                    editText.setText("");
                }
            } else {
                // With an empty box the current rotating hint is sent as the question, so the
                // suggestion shown by changeData can be asked with one tap.
                if (!"".equals(editText.getHint().toString().trim())) {
                    QuestionEvent event = new QuestionEvent(editText.getHint().toString(), "1");
                    if (state != STATE_LOADING) {
                        sendMessage(event);
                    }
                }
            }
        } else if (id == R.id.promptQuote || id == R.id.promptFunds || id == R.id.promptSupport
                || id == R.id.promptForecast) {
            // A prompt button sends its own label text, which FindStock filled with the matched
            // stock's name and code.
            mPromptScrollView.setVisibility(View.GONE);

            String promptMsg = ((TextView) v).getText().toString();
            KeyBoardUtil.closeKeyboard(editText, this);

            QuestionEvent event = new QuestionEvent(promptMsg, "1");
            if (state != STATE_LOADING) {
                sendMessage(event);
                editText.setText("");
            }
        }
    }

    /**
     * Asks whether the warning feature is on for this user, market, language and app version, and
     * switches the first menu item to match.
     */
    private void getWarningAuth() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "1");
        map.put("jwcode", DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true));
        map.put("language", LanguageUtil.getInstance().getLanguage(this).getParam());
        map.put("market", marketParam);
        map.put("version", AppInformation.getVersionName(this));

        WarnDataManager.getInstance().getWarningAuth(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String response) {
                JSONObject object = JSON.parseObject(response);
                mWarnMsg = object.getString("msg");
                mWarnState = object.getString("state");
                mWarnContent = object.getString("content");
                // States "1" and "2" both set optionWarnOn and apply it; any other state leaves
                // the flag and menu as they are.
                switch (mWarnState) {
                    case "1": {
                        optionWarnOn = true;
                        checkOptionMenu();
                        break;
                    }
                    case "2": {

                        optionWarnOn = true;
                        checkOptionMenu();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Loads the user's Auth for the selected market; errors are ignored and leave the default Auth
     * in place.
     */
    private void getAllAuth() {

        String jwCode = DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true);
        String selectedMarketParams = MarketConfigServiceManager.getSelectedMarketParams(this);
        ElitaDataManager.getInstance().getAllAuth(jwCode, selectedMarketParams).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String response) {
                Auth model = JSON.parseObject(response, Auth.class);
                // Only a parsed Auth replaces the current one, and only then is the warning
                // permission fetched, so the two requests run in that order.
                if (model != null) {
                    auth = model;
                    getWarningAuth();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Builds the hint list from the change_data_items resource plus four phrases formed from the
     * market's index code and the quotation, capital, forecast and analyse suffixes, then shows
     * one every 3000 ms starting at once.
     */
    private void changeData() {
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.change_data_items));
        final List changes = new ArrayList(strings);
        // For example, with three resource items the list holds seven hints, so each shows for 3 s
        // and the cycle repeats every 21 s.
        changes.add(IndexUtil.findIndexByMarket(market).getCode() + getResources().getString(R.string.quotation));
        changes.add(IndexUtil.findIndexByMarket(market).getCode() + getResources().getString(R.string.capital));
        changes.add(IndexUtil.findIndexByMarket(market).getCode() + getResources().getString(R.string.forecast));
        changes.add(IndexUtil.findIndexByMarket(market).getCode() + getResources().getString(R.string.analyse));
        // Skips the timer if the activity is already destroyed, since onDestroy's cancel would
        // already have run.
        if (changes.size() == 0 || isDestroyed()) {
            return;
        }
        // Timer tasks run on the timer's own thread, so hints are passed to a Handler created on
        // the thread running changeData, where setHint then runs.
        final ChangeHandler handler = new ChangeHandler();
        mChangeTimer = new Timer();
        mChangeTimer.schedule(new TimerTask() {
            // Position in changes, kept by the task between runs.
            int index = 0;

            @Override
            public void run() {
                Message message = Message.obtain();
                message.obj = changes.get(index);
                handler.sendMessage(message);
                index++;
                // Wraps to 0 after the last hint, so the hints loop.
                if (index == changes.size()) {
                    index = 0;
                }
            }
        }, 0, 3000);

    }

    /**
     * Receives each hint from the timer task and sets it on the input box.
     */
    private class ChangeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String hint = (String) msg.obj;
            editText.setHint(hint);
        }
    }

    /**
     * Stores the recommendation list as a JSON array string through ConfigService.
     */
    private void saveChangeData(List<String> change) {
        String listDate = JSON.toJSONString(change);
        ConfigService.setChangeData(this, listDate);
    }

    /**
     * Adds the question bubble, switches the footer to loading and sends the question with the
     * current auth; every callback returns state to normal and appends either the answer or an
     * error row.
     */
    private void sendMessage(final QuestionEvent event) {
        // Hides the prompt panel and search list, so only the chat list is visible during the
        // request.
        mPromptScrollView.setVisibility(View.GONE);

        gpListView.setVisibility(View.GONE);
        // Set before the request starts, so input-bar and search-list sends made while waiting are
        // refused.
        state = STATE_LOADING;
        //添加用户问题到列表
        ChatAskModel askModel = new ChatAskModel();
        askModel.setText(event.question);
        // Stamps the question with the local time in getNowDate's format.
        askModel.setAsktime(getNowDate());
        askModel.setShowtime(true);
        askModel.setResLayoutId(ChatAskHolder.ID);
        datas.add(askModel);
        // The footer stays in the loading state while an answer is pending. Every callback
        // restores the normal state.
        adapter.setLoadMoreState(ChatLoadHolder.LOADING_STATE);
        adapter.notifychange();
        // Scrolling to getItemCount() brings the new question and loading footer into view.
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
        //获取用户提问的答案
        String jwCode = DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true);
        ElitaApi.getInstance(getApplicationContext())
                .serverName(marketType)
                .getAnswer(event.question, event.from, marketParam, mLanguage, jwCode, auth)
                .execute(new ElitaCallBack() {
                    @Override
                    public void onSuccess(RecyclerBaseModel baseModel) {
                        state = STATE_NORMAL;
                        adapter.setLoadMoreState(ChatLoadHolder.NORMAL_STATE);
                        // The answer model comes back already typed, so the adapter picks its
                        // holder by the ID it carries.
                        datas.add(baseModel);
                        adapter.notifychange();
                        recyclerView.smoothScrollToPosition(adapter.getItemCount());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        state = STATE_NORMAL;
                        // An empty server message falls back to the app's generic chat error text.
                        errorMsg = TextUtils.isEmpty(errorMsg) ? getString(R.string.elita_chat_error) : errorMsg;
                        ChatErrorModel model = new ChatErrorModel();
                        model.setText(errorMsg);
                        model.setResLayoutId(ChatErrorHolder.ID);
                        datas.add(model);
                        adapter.setLoadMoreState(ChatLoadHolder.NORMAL_STATE);
                        adapter.notifychange();
                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        state = STATE_NORMAL;
                        errorMsg = TextUtils.isEmpty(errorMsg) ? getString(R.string.elita_chat_error) : errorMsg;
                        ChatErrorModel model = new ChatErrorModel();
                        model.setText(errorMsg);
                        // This variant also records the error code on the error row.
                        model.setErrorType(errorCode);
                        model.setResLayoutId(ChatErrorHolder.ID);
                        datas.add(model);
                        adapter.setLoadMoreState(ChatLoadHolder.NORMAL_STATE);
                        adapter.notifychange();
                    }
                });
    }

    /**
     * On each finger-down, closes the keyboard when the touch lands outside the input bar, and
     * always passes the event on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();

            if (isShouldHideInput(view, ev)) {
                KeyBoardUtil.closeKeyboard(editText, this);
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);

    }


    /**
     * Returns true only when a view has focus and the touch lies outside the input bar's window
     * bounds; without a focused view it returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isShouldHide = false;
        if ((v != null)) {
            int[] leftTop = {0, 0};
            rlmessage.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + rlmessage.getHeight();
            // Bounds use strict comparisons, so a touch exactly on an edge counts as outside; for
            // example, a bar at top 1800 with height 150 keeps the keyboard for y 1850 but hides
            // it for y 1700 or 1800.
            int right = left + rlmessage.getWidth();
            // Hide the keyboard when the touch lands outside the input bar
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {

                isShouldHide = true;
            }
        }
        return isShouldHide;

    }


    /**
     * Loads the full stock list for the selected market and copies it into both lists; a null list
     * leaves them as they were.
     */
    public void LoadStocks() {
        Server.getInstance(mContext).getStockList(marketType, new QuoteListener.StockListListener() {
            @Override
            public void onStockListComplete(List<Stock> list) {
                if (list != null) {
                    mDatas.clear();
                    mDatas.addAll(list);
                    mSearchDatas.clear();
                    mSearchDatas.addAll(mDatas);
                    searchAdapter.notifyDataSetChanged();
                    // If the user typed before the list arrived, the search is run again against
                    // the new data.
                    String text = editText.getText().toString();
                    if (!"".equals(text.trim())) {
                        FindStock(text);
                    }
                }
            }

        });

    }

    /**
     * Filters mDatas on an IO thread and shows the result on the main thread, putting prefix
     * matches before substring matches.
     */
    private void FindStock(final String keyword) {
        // Disposing the earlier search keeps its older result from replacing the newer one.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        Observable.create(new ObservableOnSubscribe<List<Stock>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Stock>> e) throws Exception {

                List<Stock> datas = new ArrayList<Stock>();
                List<Stock> datas2 = new ArrayList<Stock>();
                // A blank keyword returns every stock in list order.
                if ("".equals(keyword.trim())) {
                    datas.addAll(mDatas);
                } else {
                    try {
                        for (int i = 0; i < mDatas.size(); i++) {
                            Stock myGuxu = mDatas.get(i);
                            // Name, code and keyword are upper-cased with the default locale, so
                            // matching ignores case.
                            String key = myGuxu.getName().toUpperCase(Locale.getDefault());
                            String key1 = myGuxu.getCode().toUpperCase(Locale.getDefault());
                            String key2 = keyword.toUpperCase(Locale.getDefault());
                            // For the forex and preciousmetal markets, names and codes are also
                            // matched with every "/" removed; for example, name "EUR/USD" and
                            // keyword "EURU" give "EURUSD", which starts with "EURU", so it is a
                            // prefix match.
                            if ((StockMarket.getMarket(MarketConfigServiceManager.getSelectedMarketType(mContext)).equals("forex")) || (StockMarket.getMarket(MarketConfigServiceManager.getSelectedMarketType(mContext)).equals("preciousmetal"))) {
                                if (key.startsWith(key2) || key1.startsWith(key2) || key.replaceAll("/", "").startsWith(key2) || key1.replaceAll("/", "").startsWith(key2))
                                    datas2.add(myGuxu);
                                else if (key.indexOf(key2) != -1 || key1.indexOf(key2) != -1 || key.replaceAll("/", "").indexOf(key2) != -1 || key1.replaceAll("/", "").indexOf(key2) != -1) {
                                    datas.add(myGuxu);
                                }
                            } else {
                                if (key.startsWith(key2) || key1.startsWith(key2))
                                    datas2.add(myGuxu);
                                else if (key.indexOf(key2) != -1 || key1.indexOf(key2) != -1) {
                                    datas.add(myGuxu);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // An exception ends the scan, and the matches found up to then are still
                        // emitted.
                        ex.printStackTrace();
                    }
                }
                // Prefix matches stay first, each group keeping mDatas order.
                datas2.addAll(datas);
                e.onNext(datas2);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Stock>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mSearchDisposable = d;
            }

            // A non-empty result shows the list from its first row; an empty one hides both the
            // list and the prompt panel.
            @Override
            public void onNext(List<Stock> list) {

                if (list != null && list.size() != 0) {
                    gpListView.setVisibility(View.VISIBLE);
                    mSearchDatas.clear();
                    mSearchDatas.addAll(list);
                    searchAdapter.notifyDataSetChanged();
                    gpListView.setSelection(0);

                    // With exactly one match the list is swapped for the prompt panel, whose four
                    // questions name the stock as name(code).
                    if (mSearchDatas.size() == 1) {
                        gpListView.setVisibility(View.GONE);
                        mPromptScrollView.setVisibility(View.VISIBLE);

                        Stock stock = mSearchDatas.get(0);
                        String stockLiteral = stock.getName() + "(" + stock.getCode() + ")";

                        String text;

                        text = String.format(getString(R.string.robot_elita_stock_quote), stockLiteral);
                        mPromptQuote.setText(text);

                        text = String.format(getString(R.string.robot_elita_stock_funds), stockLiteral);
                        mPromptFunds.setText(text);

                        text = String.format(getString(R.string.robot_elita_stock_support), stockLiteral);
                        mPromptSupport.setText(text);

                        text = String.format(getString(R.string.robot_elita_stock_forecast), stockLiteral);
                        mPromptForecast.setText(text);
                    }

                } else {
                    mPromptScrollView.setVisibility(View.GONE);

                    gpListView.setVisibility(View.GONE);
                    mSearchDatas.clear();
                    searchAdapter.notifyDataSetChanged();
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

    /**
     * Returns the current local time as "yyyy-MM-dd HH:mm:ss"; a new formatter is built on each
     * call.
     */
    public static String getNowDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = simpleDateFormat.format(date);
        return currentTime;
    }

    /**
     * QuestionEvents posted on the EventBus reach onMessageEvent only between onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread and passed straight to sendMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuestionEvent event) {
        sendMessage(event);
    }

    /**
     * Keeps the menu so checkOptionMenu can change it later from the warning reply.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.aMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_elita, menu);
        return true;
    }

    /**
     * Any menu item selected here opens IntelligentChipActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(ElitaActivity.this, IntelligentChipActivity.class);
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows and enables the first menu item when optionWarnOn is set, and hides and disables it
     * otherwise.
     */
    private void checkOptionMenu() {
        if (aMenu != null) {
            if (optionWarnOn) {
                aMenu.getItem(0).setVisible(true);
                aMenu.getItem(0).setEnabled(true);
            } else {
                aMenu.getItem(0).setVisible(false);
                aMenu.getItem(0).setEnabled(false);
            }
        }
    }

    /**
     * Cancelling the timer stops hint messages from reaching a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChangeTimer != null) {
            mChangeTimer.cancel();
        }
    }

    /**
     * Stops SpeechUtils whenever the screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SpeechUtils.stop();
    }
}
