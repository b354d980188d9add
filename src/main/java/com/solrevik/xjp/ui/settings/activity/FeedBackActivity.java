/*
 * Collects feedback text and contact details and submits them through UserDataManager. Choosing
 * the send menu item calls send, which refuses blank content with a toast, shows the loading
 * indicator and calls sendFeedBack. On success the indicator is hidden, a toast appears and the
 * screen closes. On failure the indicator is hidden and a toast appears, but the typed text stays
 * for another try. Only the content is trimmed; the contact text is sent as typed.
 */
package com.solrevik.xjp.ui.settings.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.dradetro.generaltools.utils.AppInformation;
import com.solrevik.xjp.network.UserDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.dradetro.generaltools.common.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 用户反馈
 */
public class FeedBackActivity extends BaseActivity {

    private EditText mContent;
    private EditText mContact;


    private AVLoadingIndicatorView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        initToolBar();
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);
        mContent = (EditText) findViewById(R.id.content);
        mContact = (EditText) findViewById(R.id.contact);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_feedback);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Sends the contact and content together with the literal string "null", the number 8 as text,
     * the version name and a fixed label string. The meaning of each argument is set by
     * UserDataManager.sendFeedBack.
     */
    private void sendFeedBack(String content) throws PackageManager.NameNotFoundException {

        UserDataManager.getInstance()
                .sendFeedBack(mContact.getText().toString(),
                        "null", content, String.valueOf(8),
                        String.valueOf(AppInformation.getVersionName(this)),
                        "Dradetro Chart(Android)")
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        mLoading.setVisibility(View.GONE);

                        Toast.makeText(FeedBackActivity.this, R.string.feedback_send_success,
                                Toast.LENGTH_SHORT).show();
                        // The screen closes only after a response arrives, so the typed text is
                        // discarded only on success.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen stays open with its input, so the user can send again.
                        mLoading.setVisibility(View.GONE);
                        Toast.makeText(FeedBackActivity.this, R.string.all_request_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds action_send, the item whose selection calls send.
        getMenuInflater().inflate(R.menu.feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();

        }
        if (i == R.id.action_send) {
            send();

        }
        return super.onOptionsItemSelected(item);
    }

    private void send() {
        // Trimming makes input of only spaces count as empty, so it is refused with the qsrnr
        // toast.
        String content = mContent.getText().toString().trim();
        if (content.equals("")) {
            Toast.makeText(this, R.string.qsrnr,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request. Both callbacks in sendFeedBack hide it again.
        mLoading.setVisibility(View.VISIBLE);
        try {
            sendFeedBack(content);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
