/*
 * Reacts to a broadcast by opening ForceOfflineActivity, forwarding the broadcast's "message"
 * extra under the same key.
 */
package com.solrevik.xjp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrevik.xjp.activity.ForceOfflineActivity;

/**
 * <pre>
 *     desc   : 接收强制下线消息
 * </pre>
 */
public class ForceOfflineBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        Intent intent2 = new Intent(context, ForceOfflineActivity.class);
        intent2.putExtra("message", message);
        // A receiver's Context is not an Activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);
    }
}
