/*
 * Lets the user write a reply addressed to a named user and submit it with a loading indicator.
 * onCreate reads the id, type and nickname extras and builds an "@nick :" prefix. initView uses
 * that prefix as the field hint. The submitted text is the prefix followed by what the user typed.
 * Submitting calls MessageDataManager.submitContent, shows the loader and disables the menu item.
 * Both callbacks hide the loader and re-enable the item, and a "state" of 1 sets a result and
 * finishes.
 */
package com.solrevik.xjp.ui.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.obranor.hw.util.NetworkInfoUtil;
import com.solrevik.xjp.network.MessageDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.solrevik.xjp.parsejson.RequestDataMode;
import com.dradetro.generaltools.common.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyPersonalMessage extends BaseActivity {

    public static final String PARAM_NICK="nick";
    private String mNick;
    public static final String PARAM_ID="id";
    public static final String PARAM_TYPE="type";

    private EditText content;
    private int mId;
    private int mParamType;
    /**
     * This is both the field's hint and the prefix put in front of every submitted reply.
     */
    private String mContentHint;
    private MenuItem mMenuItem;
    /**
     * The loader is hidden at start, shown after a submit is sent, and hidden again by either
     * callback.
     */
    private AVLoadingIndicatorView mLoading;

    private String jwcode;

    private InputMethodManager imm;

    /**
     * The full text sent to the server, including the prefix, is rebuilt on each submit tap.
     */
    private String myMainContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_personal_message);
        initParamsAndValues();
        initToolBar();

        // The hint must be built before initView, which reads it; a missing nick extra makes it
        // read "@null :".
        mContentHint = getString(R.string.reply_function) + " @"+ mNick + " :" ;
        initView();
        SolrevikApp app = (SolrevikApp) getApplication();
        jwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), false);
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        content.requestFocus();

        Timer timer = new Timer();
        // After focusing the field, the keyboard is shown 300 ms later from the Timer's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                imm.showSoftInput(content, 0);
            }
        }, 300);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_gubareply);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void initParamsAndValues() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = intent.getExtras();
            if (args != null) {
                if (args.containsKey(PARAM_ID)) {
                    mId = args.getInt(PARAM_ID);
                }
                if (args.containsKey(PARAM_TYPE)) {
                    mParamType = args.getInt(PARAM_TYPE);
                }
                if (args.containsKey(PARAM_NICK)) {
                    mNick = args.getString(PARAM_NICK);
                }
            }
        }
    }

    private void initView() {
        content=(EditText)findViewById(R.id.content);
        content.setHint(mContentHint);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);
        mLoading.setVisibility(View.GONE);
    }

    /**
     * The parameter has the same name as the field, and the caller passes the field, so the same
     * id is sent.
     */
    private void submitContent(int mId) {
        // The id and type ints are sent as decimal strings, for example 7 becomes "7"; the first
        // argument is the constant "1".
        MessageDataManager.getInstance().submitContent("1",myMainContent,jwcode,mId+"",String.valueOf(mParamType))
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String news) {
                        // The loader is hidden and the item re-enabled before parsing, so any
                        // reply, even an unparsable one, leaves the screen usable.
                        mLoading.setVisibility(View.GONE);
                        if (mMenuItem != null) {
                            mMenuItem.setEnabled(true);
                        }
                        try {
                            JSONObject nr = new JSONObject(news);
                            int state = nr.getInt("state");
                            if (state == 0) { //失败
                                Toast.makeText(ReplyPersonalMessage.this, getResources().getString(R.string.comment_failure), Toast.LENGTH_SHORT).show();
                            } else if (state == 1) { //成功
                                Toast.makeText(ReplyPersonalMessage.this, getResources().getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
                                //  收起软键盘
                                imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
                                // The result code tells the caller that the reply was posted.
                                setResult(RequestDataMode.REPLYPERSON_JUMPTO_DETAILCONTENT);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loader is hidden and submit re-enabled so the user can retry.
                        mLoading.setVisibility(View.GONE);
                        if (mMenuItem != null) {
                            mMenuItem.setEnabled(true);
                        }
                        Toast.makeText(ReplyPersonalMessage.this, getResources().getString(R.string.stock_server_connection_failure), Toast.LENGTH_SHORT).show();


                    }
                });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reply_personal_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        mMenuItem = item;

        int id = item.getItemId();

        // Home finishes and returns true without calling the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_submitPersonal) {
            if (NetworkInfoUtil.isAvailable(this)) {
                String mMyDetailContent = content.getText().toString();
                // The prefix is added to the typed text, for example typed "ok" becomes the hint
                // text followed by "ok".
                myMainContent=mContentHint+mMyDetailContent;
                // Only the typed part is checked for emptiness, because the prefix alone is never
                // empty.
                if (mMyDetailContent.trim().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.publish_view_content_empty), Toast.LENGTH_SHORT).show();
                } else {
                    item.setEnabled(false);
                    submitContent(mId);
                    // The loader is shown after the request is started; the callbacks hide it.
                    mLoading.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.message_checknetwork), Toast.LENGTH_SHORT).show();
            }
        }

        // Items other than home and submit fall through to the superclass without a toast.
        return super.onOptionsItemSelected(item);
    }
}
