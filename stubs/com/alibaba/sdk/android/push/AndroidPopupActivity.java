// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), not served: the activity that a
// tapped push notification opens. With no push channel on this machine, a notice arrives only as the
// starting intent's extras EXTRA_TITLE, EXTRA_SUMMARY and EXTRA_EXT (a HashMap<String, String>);
// it is handed to onSysNoticeOpened once, when the activity first starts.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXT = "extMap";

    private boolean noticeHandled;

    @Override
    @SuppressWarnings("unchecked")
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        Serializable ext = intent == null ? null : intent.getSerializableExtra(EXTRA_EXT);
        if (!noticeHandled && ext instanceof Map) {
            noticeHandled = true;
            onSysNoticeOpened(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY), (Map<String, String>) ext);
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
