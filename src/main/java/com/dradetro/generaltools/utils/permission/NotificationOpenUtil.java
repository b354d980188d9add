/*
 * Shows one of three full-screen, non-cancelable dialogs that urge the user to turn on
 * notifications, and tracks the one on screen in the static fields currentShowDialog and
 * dialogShowType. Each dialog's open button sends the user to system settings. On return,
 * checkNotificationWithBackToPage swaps a still-showing dialog for the how-to dialog if
 * notifications are still off, or dismisses it if they are now on. After the user closes the
 * subscribe dialog, a date-and-jwcode marker keeps it from showing again that day for the same
 * jwcode. Both static fields are shared by every caller, and each dismiss listener clears them
 * only while they still belong to its own dialog.
 */
package com.dradetro.generaltools.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.homilylink.DradetroLinkManager;
import com.dradetro.generaltools.utils.DataStoreUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：  通知通用 弹窗 引导工具
 */
public class NotificationOpenUtil {

    /**
     * Key under which the marker from getTodayDateAndJwcode is stored when the subscribe dialog is
     * closed.
     */
    public final static String SUBSCRIBE_OPEN_NOTIFICATION = "channel_subscribe_open_notification";  // 频道关注通知开启提醒类型
    public final static String MSG_CENTER_OPEN_NOTIFICATION = "msg_center_open_notification";  // 消息中心通知开启提醒类型
    /**
     * Request code that checkNotificationWithBackToPage passes to the how-to dialog's settings
     * button.
     */
    public final static int REQUEST_OPEN_NOTIFICATION_CODE = 1000;  // 开通知界面返回码
    /**
     * Assigned right after show(). release(dialog) clears it from the dismiss listener only if it
     * still points at that same dialog, so a newer dialog shown in the meantime stays tracked.
     */
    public static CommomBottomDialog currentShowDialog;  //  当前显示中的弹窗
    /**
     * 0 means no tracked dialog, 1 subscribe, 2 order, 3 how-to. Each dialog sets its value before
     * showing and resets to 0 on dismiss only if the value is still its own.
     */
    public static byte dialogShowType;  //  弹窗展示类型

    /**
     * 判断 是 否有通知权限
     *
     */
    public static boolean areNotificationsEnabled(Context context) {
        boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        return isOpened;
    }

    /**
     * 是否 有弹窗展示
     *
     */
    public static boolean currentDialogIsShowing() {
        return currentShowDialog != null && currentShowDialog.isShowing();
    }

    /**
     * 消失 当前展示的 弹窗
     */
    public static void dismissCurrentDialog() {
        if (currentShowDialog != null) {
            currentShowDialog.dismiss();
        }
    }

    /**
     * 频道关注 打开通知弹窗
     */
    public static void showSubscribeNotificationWithCheck(Activity activity, int requestCode) {
        // Nothing is shown when notifications are already enabled.
        if (!areNotificationsEnabled(activity)) {
            String todayDateAndForm = getTodayDateAndJwcode(activity);
            String data = getStoreData(activity, SUBSCRIBE_OPEN_NOTIFICATION);
            // Shows when no marker is stored or the stored one differs. A marker written yesterday
            // differs in its date part, and one written under another jwcode differs after the
            // underscore, so either case shows the dialog again.
            if (TextUtils.isEmpty(data) || !data.equals(todayDateAndForm)) {
                showSubscribeNotification(activity, requestCode);
            }
        }
    }

    /**
     * 关注 打开通知弹窗
     */
    public static void showSubscribeNotification(Activity activity, int requestCode) {
        final CommomBottomDialog commomBottomDialog = new CommomBottomDialog.BottomBuilder(activity)
                .setDialogStyle(CommomBottomDialog.BASE_DIALOG_STYLE)
                .setBottom(false)
                .setFull(true)
                .setContentView(R.layout.layout_channel_subscribed_notification_tip).create();
        // Non-cancelable, so the back key cannot close it; only the close view or code calls
        // dismiss.
        commomBottomDialog.setCancelable(false);
        TextView tv_go_open_notice = commomBottomDialog.findViewById(R.id.tv_go_open_notice);
        View iv_close = commomBottomDialog.findViewById(R.id.iv_close);
        tv_go_open_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the user is in settings;
                // checkNotificationWithBackToPage decides what happens to it on return.
                openNotificationSetting(activity, requestCode);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker is written only here, before dismissing, so going to settings instead
                // of closing does not suppress the dialog for the day.
                storeData(activity, SUBSCRIBE_OPEN_NOTIFICATION, getTodayDateAndJwcode(activity));
                commomBottomDialog.dismiss();
            }
        });
        commomBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                release(commomBottomDialog);
                // The listener may run after a newer dialog has set its own type, so it only
                // resets a value that is still 1.
                if (dialogShowType == 1) {
                    dialogShowType = 0;
                }
            }
        });
        // The type is set before show and the reference is stored after it, so both describe this
        // dialog once the method returns.
        dialogShowType = 1;
        commomBottomDialog.show();
        currentShowDialog = commomBottomDialog;
    }


    /**
     * 启动 打开通知弹窗
     */
    public static void showOrderNotificationWithCheck(Activity activity, int requestCode) {
        if (!areNotificationsEnabled(activity)) {
            // Unlike the subscribe variant there is no daily marker, so this shows every time
            // notifications are off.
            showOrderNotification(activity, requestCode);
        }
    }


    /**
     * 点单 打开通知弹窗
     */
    public static void showOrderNotification(Activity activity, int requestCode) {
        final CommomBottomDialog commomBottomDialog = new CommomBottomDialog.BottomBuilder(activity)
                .setDialogStyle(CommomBottomDialog.BASE_DIALOG_STYLE)
                .setBottom(false)
                .setFull(true)
                .setContentView(R.layout.layout_channel_order_notification_tip).create();
        commomBottomDialog.setCancelable(false);
        TextView tv_go_open_notice = commomBottomDialog.findViewById(R.id.tv_go_open_notice);
        tv_go_open_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSetting(activity, requestCode);
            }
        });
        View iv_close = commomBottomDialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing writes no marker, so the order dialog has no once-per-day limit.
                commomBottomDialog.dismiss();
            }
        });
        commomBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                release(commomBottomDialog);
                if (dialogShowType == 2) {
                    dialogShowType = 0;
                }
            }
        });
        dialogShowType = 2;
        commomBottomDialog.show();
        currentShowDialog = commomBottomDialog;
    }

    /**
     * 如何打开 序列 权限引导弹窗
     */
    public static void showHowOpenWithCheck(Activity activity, int requestCode) {
        if (!areNotificationsEnabled(activity)) {
            // Called by checkNotificationWithBackToPage after the previous dialog is dismissed,
            // which replaces it with this guide.
            showHowOpenNotification(activity, requestCode);
        }
    }

    /**
     * 如何打开 引导弹窗
     */
    public static void showHowOpenNotification(Activity activity, int requestCode) {
        final CommomBottomDialog commomBottomDialog = new CommomBottomDialog.BottomBuilder(activity)
                .setDialogStyle(CommomBottomDialog.BASE_DIALOG_STYLE)
                .setBottom(false)
                .setFull(true)
                .setContentView(R.layout.layout_how_open_notification_tip).create();
        commomBottomDialog.setCancelable(false);
        TextView tv_go_open_notice = commomBottomDialog.findViewById(R.id.tv_go_open_notice);
        tv_go_open_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSetting(activity, requestCode);
            }
        });
        View iv_close = commomBottomDialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commomBottomDialog.dismiss();
            }
        });
        commomBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                release(commomBottomDialog);
                if (dialogShowType == 3) {
                    dialogShowType = 0;
                }
            }
        });
        dialogShowType = 3;
        commomBottomDialog.show();
        currentShowDialog = commomBottomDialog;
    }

    /**
     * 打开系统 通知设置界面
     */
    public static void openNotificationSetting(Activity activity, int requestCode) {
        // The request code travels with the settings launch so the calling activity can recognise
        // the return.
        DradetroLinkManager.openSystemSetting(activity, requestCode);
    }

    /**
     * 返回主页面 检测通知权限状态
     */
    public static void checkNotificationWithBackToPage(Activity activity) {
        // With notifications off and a subscribe or order dialog showing, that dialog is swapped
        // for the how-to guide. A how-to dialog already showing is left as it is. With
        // notifications on, whatever dialog is showing is dismissed. If no dialog is showing,
        // nothing happens.
        if (!areNotificationsEnabled(activity) && currentDialogIsShowing()) { /** 未开通知 且 有弹窗展示 */
            if (dialogShowType != 3) {  /** 当前弹窗 非 如何打开引导弹窗 */
                dismissCurrentDialog(); /** 消失 当前展示的弹窗 */
                // Notifications are known to be off here, so the check inside passes and the
                // how-to dialog is shown.
                showHowOpenWithCheck(activity, REQUEST_OPEN_NOTIFICATION_CODE);
            }
        } else if (areNotificationsEnabled(activity) && currentDialogIsShowing()) {  /** 开了通知 且 有弹窗展示*/
            dismissCurrentDialog(); /** 消失 当前展示的弹窗 */
        }
    }

    /**
     * 记录数据
     */
    public static void storeData(Context context, String key, Object value) {
        DataStoreUtil.getInstance(context).writeValue(key, value);
    }

    /**
     * 获取数据
     */
    public static String getStoreData(Context context, String key) {
        return DataStoreUtil.getInstance(context).readValueBackStr(key);
    }

    /**
     * 是否有数据
     */
    public static boolean hasStoreData(Context context, String key) {
        // True for any non-empty stored string, whatever its content.
        String content = DataStoreUtil.getInstance(context).readValueBackStr(key);
        return !TextUtils.isEmpty(content);
    }

    /**
     * 获取 当天日期和jwcode
     */
    public static String getTodayDateAndJwcode(Context context) {
        // Produces "yyyyMMdd_" followed by the stored jwcode value, which is the exact format
        // compared against the subscribe marker.
        return getTodayDate() + "_" + DataStoreUtil.getInstance(context).readValueBackStr("jwcode");
    }

    /**
     * 获取 当天日期
     */
    public static String getTodayDate() {
        // A new formatter is made on each call and uses the default locale and time zone, so the
        // day boundary follows the device's zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String result = format.format(date);
        return result;
    }

    /**
     * Clears both tracking fields without dismissing anything, so a dialog still on screen is no
     * longer known to this class.
     */
    public static void release() {
        if (currentShowDialog != null) {
            currentShowDialog = null;
        }
        if (dialogShowType != 0) {
            dialogShowType = 0;
        }
    }

    public static void release(CommomBottomDialog commomBottomDialog) {
        if (commomBottomDialog != null) {
            // Compared by identity, so a dismiss of an older dialog cannot clear the reference to
            // a newer one.
            if (currentShowDialog == commomBottomDialog) {
                currentShowDialog = null;
            }
        }
    }

}
