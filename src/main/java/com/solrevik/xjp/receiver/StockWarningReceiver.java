/*
 * Turns a broadcast into a StockWarningActivity launch, copying the "message" extra under the key
 * "alert" and the "content" extra under "content".
 */
package com.solrevik.xjp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrevik.xjp.activity.StockWarningActivity;

/**
 * <pre>
 *     desc   :股票警告
 * </pre>
 */
public class StockWarningReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra comes back null and is passed on as a null value in the bundle.
        String message = intent.getStringExtra("message");
        String content = intent.getStringExtra("content");
        Intent intent1 = new Intent(context, StockWarningActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("alert", message);
        bundle.putString("content", content);
        // The flag is needed because the receiver's Context is not an Activity.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.putExtras(bundle);
        context.startActivity(intent1);
    }
}
