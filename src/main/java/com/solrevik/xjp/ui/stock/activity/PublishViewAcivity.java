/*
 * Lets the user write a new post about a stock and submit it from the action-bar menu. onCreate
 * reads the market, code and code name from the launching intent. It then encrypts the logged-in
 * user's jwcode and finds the text field. Tapping submit checks the network and the text, disables
 * the menu item, and calls MessageDataManager.sendContent. The JSON "state" in the reply decides
 * between a failure toast and a success path that hides the keyboard, sets a result and finishes.
 * The selected menu item is kept in a field so the async callbacks can re-enable it.
 */
package com.solrevik.xjp.ui.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

import hc.com.server.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishViewAcivity extends BaseActivity {
    /**
     * These are extra keys read in initParamsAndValues; only the market key is public.
     */
    public static final String PARAM_MARKET = "market";
    private static final String PARAM_CODE = "code";
    private static final String PARAM_CODENAME = "codename";
    private EditText mContent;

    private String mMarketName;
    private String mCode,mCodeName;
    /**
     * The last selected menu item, disabled while a submit is in flight and re-enabled by the
     * response callbacks.
     */
    private MenuItem mMenuItem;

    /**
     * The user's jwcode is encrypted once in onCreate and sent with every post.
     */
    private String mJwcode;
    private String mMyContent;
    private int mMyState;

    private InputMethodManager mInputMethodManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_view_acivity);
        initParamsAndValues();
        initToolBar();
        SolrevikApp app = (SolrevikApp) getApplication();
        // The jwcode comes from the current login user's token, so it assumes a user is logged in
        // when this screen opens.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), false);
        initView();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_gubapublish);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow goes through onBackPressed, while the menu's home item in
        // onOptionsItemSelected also hides the keyboard first.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void initParamsAndValues() {
        Intent intent = getIntent();
        // Any key that is missing leaves its field null, and that null is passed on to sendContent
        // unchanged.
        if (intent != null) {
            Bundle args = intent.getExtras();
            if (args != null) {
                if (args.containsKey(PARAM_MARKET)) {
                    mMarketName = args.getString(PARAM_MARKET);
                }
                if (args.containsKey(PARAM_CODE)) {
                    mCode = args.getString(PARAM_CODE);
                }
                if (args.containsKey(PARAM_CODENAME)) {
                    mCodeName = args.getString(PARAM_CODENAME);
                }
            }
        }
    }


    private void initView() {
        mContent = (EditText) findViewById(R.id.content);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void submitContent() {
        // The second argument is the first 30 characters of the text, for example a 45-character
        // post sends its first 30 and a 12-character post sends all 12.
        MessageDataManager.getInstance().sendContent(mMyContent, mMyContent.substring(0, mMyContent.length() > 30 ? 30 : mMyContent.length()),
                mJwcode,mCodeName,mCode,mMarketName,"0","1")
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String news) {
                        try {
                            JSONObject nr = new JSONObject(news);
                            int state = nr.getInt("state");
                            // The item is re-enabled only after state has been parsed, so a reply
                            // of either state lets the user submit again.
                            if (mMenuItem != null) {
                                mMenuItem.setEnabled(true);
                            }
                            // State 0 shows the failure toast and keeps the screen open; any value
                            // other than 0 or 1 does nothing beyond re-enabling.
                            if (state == 0) { //失败
                                Toast.makeText(PublishViewAcivity.this, getResources().getString(R.string.publish_view_fail), Toast.LENGTH_SHORT).show();
                                return;
                            } else if (state == 1) { //成功
                                Toast.makeText(PublishViewAcivity.this, getResources().getString(R.string.publish_view_success), Toast.LENGTH_SHORT).show();

                                //  收起软键盘
                                mInputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
                                // The result code tells the launching screen that a post
                                // succeeded.
                                setResult(RequestDataMode.DETAILCONTENT_JUMPTO_STOCK);
                                finish();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error only re-enables submit; no message is shown here.
                        if (mMenuItem != null) mMenuItem.setEnabled(true);
                    }
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish_view_acivity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is stored before any branch runs so the submit callbacks can reach it.
        mMenuItem = item;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            mInputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
            finish();
        } else if (id == R.id.action_submit) {
            mMyContent = mContent.getText().toString();
            if (NetworkInfoUtil.isAvailable(this)) {
                // Text of only whitespace counts as empty and is rejected before any request is
                // made.
                if (mMyContent == null || mMyContent.trim().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.publish_view_content_empty), Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling the item blocks a second submit until onNext or onError re-enables
                    // it.
                    item.setEnabled(false);
                    submitContent();
                  }
            } else {
                Toast.makeText(this, getResources().getString(R.string.message_checknetwork), Toast.LENGTH_SHORT).show();
            }

        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }
}
