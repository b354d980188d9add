/*
 * Checks the server for a newer app version and, if there is one, shows an update dialog that
 * opens the store listing. The local version code is read before the request. The server Channel
 * supplies the new version number, a message per language and whether the update is forced. A
 * forced update has no cancel path: the user either quits the process or goes to the store, while
 * an optional update can be dismissed.
 */
package com.solrevik.xjp.ui.home.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solrevik.xjp.R;
import com.solrevik.xjp.common.util.AppInfomation;
import com.solrevik.xjp.modal.Channel;
import com.solrevik.xjp.network.AppUpdateDataManager;
import com.obranor.lib.language.LanguageUtil;

import hc.com.robot.dataManager.Subscriber;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager {

    //context
    private Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void checkUpdate() {
        int versionCode = getVersionCode(mContext);
        AppUpdateDataManager.getInstance().updateData().subscribe(new Subscriber<Channel>() {
            @Override
            public void onNext(Channel channel) {
                // The message is picked by the current language parameter from the six keys in
                // getUpdateMap. An unknown language or a null entry falls back to the English text
                // below.
                String message = getUpdateMap(channel).get(LanguageUtil.getInstance().getLanguage(mContext).getParam());
                if (null == message){
                    message ="There is a new version, please update";
                }
                String update = channel.getUpdate();
                // Only a strictly higher server version prompts: server 12 against local 11 shows
                // a dialog, while equal versions show nothing. update equal to 1 selects the
                // forced dialog, and anything else the optional one.
                if (channel.getVersion() > versionCode) {
                    if (update.equals("1")) {
                        showNewVersionDialog(true, message);
                    } else {
                        showNewVersionDialog(false, message);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }



    //显示更新包信息
    private void showNewVersionDialog(boolean update, String message) {
        //强制更新
        if (update) {
            // Not cancelable, so back presses and outside taps cannot close it.
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.discovering_new_version)
                    .setMessage(message)
                    .setNegativeButton(R.string.quit_application, (dialog, which) -> System.exit(0))
                    .setPositiveButton(R.string.upgrade_now, (dialog, which) -> {
                        try {
                            //当前页面的关闭
                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            //true：可以关闭
                            field.set(dialog, false);
                            dialog.dismiss();// 消失对话框

                            // 跳转到应用商店
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrevik.xjp");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }

                    }).setCancelable(false)
                    .show();
        }
        //选择性更新
        else {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.discovering_new_version)
                    .setMessage(message)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {

                    })
                    .setPositiveButton(R.string.upgrade_now, (dialog, which) -> {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrevik.xjp");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    }).show();
        }

    }

    // 获取版本号
    private int getVersionCode(Context context) {
        return AppInfomation.getVersionCode(context);
    }

    // 各语言的更新提示
    private Map<String, String> getUpdateMap(Channel channel) {
        // Keys match the language parameter strings. A value is null when the Channel has no
        // content for that language.
        Map<String, String> map = new HashMap<>();
        map.put("cn", channel.getContent_cn());
        map.put("en", channel.getContent_en());
        map.put("in", channel.getContent_in());
        map.put("my", channel.getContent_my());
        map.put("th", channel.getContent_th());
        map.put("tw", channel.getContent_tw());
        return map;
    }

}
