/*
 * Lets the user reply to a post identified by an id and a type passed in the intent, and submit
 * the reply from the menu. onCreate reads the extras, sets the toolbar, finds the field and
 * encrypts the logged-in user's jwcode. It then focuses the field and raises the keyboard after a
 * short delay. Submitting checks the network and the text, disables the menu item, and calls
 * MessageDataManager.submitContent. A JSON "state" of 1 sets a result and finishes; 0 shows a
 * failure toast. Transport errors re-enable submit and ask the user to check the network.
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

import androidx.appcompat.app.ActionBar;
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

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyDetailContentActivity extends BaseActivity {

    private EditText mContent;

    public static final String PARAM_ID="id";
    public static final String PARAM_TYPE="type";
    /**
     * This defaults to 0 when the id extra is absent, and is sent as "0" in that case.
     */
    private int mId;
    private int mType;
    private MenuItem mMenuItem;

    private String mJwcode;
    private String mMyContent;
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        initParamsAndValues();
        initToolBar();
        // initView must run before the focus calls below, because it assigns mContent and
        // mInputMethodManager.
        initView();

        SolrevikApp app = (SolrevikApp) getApplication();
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), false);

        mContent.setFocusable(true);
        mContent.setFocusableInTouchMode(true);
        // The field is made focusable in touch mode and given focus so the delayed showSoftInput
        // has a target.
        mContent.requestFocus();
        Timer timer = new Timer();
        // The keyboard request runs 300 ms later on the Timer's own thread, not directly in
        // onCreate.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputMethodManager.showSoftInput(mContent, 0);
            }
        }, 300);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_gubareply);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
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
                if(args.containsKey(PARAM_TYPE)){
                    mType=args.getInt(PARAM_TYPE);
                }
            }
        }
    }

    private void initView() {
        mContent = (EditText) findViewById(R.id.content);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void submitContent() {
        // The first argument is the constant "1"; the id and type ints are sent as decimal
        // strings, for example id 42 becomes "42".
        MessageDataManager.getInstance().submitContent("1",mMyContent,mJwcode,
                mId+"",String.valueOf(mType))
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String news) {
                        try {
                            // Unlike the publish screen, the item is re-enabled before parsing, so
                            // even an unparsable reply allows a retry.
                            if (mMenuItem != null) {
                                mMenuItem.setEnabled(true);
                            }
                            JSONObject nr = new JSONObject(news);
                            int state = nr.getInt("state");
                            if (state == 0) {
                                Toast.makeText(ReplyDetailContentActivity.this, getResources().getString(R.string.publish_view_fail), Toast.LENGTH_SHORT).show();
                            } else if (state == 1) {
                                Toast.makeText(ReplyDetailContentActivity.this, getResources().getString(R.string.publish_view_success), Toast.LENGTH_SHORT).show();

                                //  收起软键盘
                                mInputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
                                // The result code tells the caller that a reply was posted.
                                setResult(RequestDataMode.REPLYDETAIL_JUMPTO_DETAILCONTENT);
                                finish();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMenuItem != null) {
                            mMenuItem.setEnabled(true);
                        }
                        // Any transport error shows the check-network message after re-enabling
                        // submit.
                        Toast.makeText(ReplyDetailContentActivity.this, getResources().getString(R.string.message_checknetwork), Toast.LENGTH_SHORT).show();

                    }
                });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reply, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The item is kept for the async callbacks to re-enable.
        mMenuItem=item;

        if (id == android.R.id.home) {
            finish();
            // Home finishes and returns true without calling the superclass.
            return true;
        }
        // The network is checked only when submit is tapped.
        if (id == R.id.action_submit && NetworkInfoUtil.isAvailable(this)) {
            mMyContent = mContent.getText().toString();
            if (mMyContent.trim().equals("")) {
                Toast.makeText(this, getResources().getString(R.string.publish_view_content_empty), Toast.LENGTH_SHORT).show();
            } else {
                item.setEnabled(false);
                submitContent();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.message_checknetwork), Toast.LENGTH_SHORT).show();
        }


        // The superclass result is returned after a submit or a toast.
        return super.onOptionsItemSelected(item);
    }

}
