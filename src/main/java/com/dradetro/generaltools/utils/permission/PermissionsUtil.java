/*
 * Requests runtime permissions one at a time through PermissionX and explains each one to the
 * user. If a permission was denied before, an alert is shown that offers the app's system settings
 * page instead of a new request. Otherwise the top explanation dialog is shown during the system
 * request, the denial flag is saved in SPUtils, and the result goes to a PermissionsListener. The
 * varargs requestPermission walks through a list using the static index and one shared listener.
 * Each result, granted or not, advances to the next permission after 100 ms.
 */
package com.dradetro.generaltools.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.dradetro.generaltools.common.CommonAlertDialog;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.SPUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public class PermissionsUtil {

    public static void requestPermission(final FragmentActivity context, final String... permissions) {

        // Resets the static index shared by every chain so this one starts at the first
        // permission. An empty list makes permissions[index] throw ArrayIndexOutOfBoundsException.
        index = 0;

        requestPermission(context, new PermissionsListener() {
            @Override
            public void Permissions(boolean b) {

                // With three permissions, the first result makes index 1, so the second is
                // requested. The third result makes index 3, which is not below 3, so the chain
                // stops without a final callback.
                index +=1;

                if (index < permissions.length) {
                    // The same listener is passed on, so every later result also advances the
                    // chain.
                    final PermissionsListener listener = this;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestPermission(context,listener,permissions[index]);
                        }
                    },100);
                }
            }
        },permissions[index]);

    }

    public static int index;

    public static void requestPermissionDescription(final FragmentActivity context, String description, final PermissionsListener permissionsListener, final String permission) {

        // An already-granted permission reports true at once, with no dialog or request.
        if (!PermissionX.isGranted(context, permission)) {

            // A null description is replaced by the built-in text for this permission.
            if (description == null) {
                description = getPermissionDescription(context,permission);
            }

            // Once a denial is recorded, later calls show this settings alert instead of the
            // system prompt. Cancel reports false, but the open button reports nothing, so a
            // varargs chain stops there.
            if (SPUtils.getPermissionDenied(context, permission)) {

                CommonAlertDialog commonAlertDialog = new CommonAlertDialog.Builder(context)
                        .setTitle("权限使用说明")
                        .setMessage(description)
                        .setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                intentSetting(context);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permissionsListener.Permissions(false);
                                dialog.dismiss();
                            }
                        }).create();
                commonAlertDialog.setCanceledOnTouchOutside(false);
                commonAlertDialog.show();
                return;
            }

            // Shown before the request so the explanation is on screen while the system prompt is
            // up.
            PermissionsDescriptionDialog.getInstance()
                    .setTitle("权限使用说明")
                    .setContent(description)
                    .show(context);

            PermissionX.init(context)
                    .permissions(permission)
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            // Stores the inverse of the grant, so a later grant clears the denial
                            // flag.
                            SPUtils.setPermissionDenied(context, permission, !allGranted);
                            PermissionsDescriptionDialog.getInstance().hide();
                            permissionsListener.Permissions(allGranted);
                        }
                    });
        }else {
            permissionsListener.Permissions(true);
        }

    }

    /**
     * A permission not matched below gets only the app name, the request phrase and the closing
     * sentence.
     */
    private static String getPermissionDescription(Context context,String permission) {
        String description = "";
        description += AppInformation.getAppName(context);
        description += "需要申请";
        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            description += "读取电话状态权限，用于识别设备，进行登录、信息推送和安全保障等功能。";
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            description += "读取存储空间/照片权限，用于在上传、下载图片和视频等场景中读取和写入相册和文件内容。";
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            description += "相机权限，用于拍照、录制视频、视频通话、直播等场景。";
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            description += "麦克风权限，用于语音、拍摄、视频、语音通话、直播等录音或通讯场景。";
        }
        description += "拒绝或取消不影响您使用其他服务。";
        return description;
    }

    /**
     * 申请权限
     *
     * @param context 上下文
     */
    public static void requestPermission(final FragmentActivity context, final PermissionsListener permissionsListener, final String permission) {
        // Passing null makes requestPermissionDescription use the default text from
        // getPermissionDescription.
        requestPermissionDescription(context, null, permissionsListener, permission);
    }

    /**
     * 去 系统设置 申请 权限
     *
     * @param context
     */
    public static void intentSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the system details page of this app's own package, where the user can change its
        // permissions.
        intent.setData(Uri.fromParts("package", AppInformation.getPackageName(context), null));
        context.startActivity(intent);
    }

    /**
     * Receives true when the permission is granted or already held, and false when it is denied or
     * the settings alert is cancelled.
     */
    public interface PermissionsListener {
        void Permissions(boolean b);
    }
}
