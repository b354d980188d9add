/*
 * Helpers around external apps and system screens. They check whether packages are installed and
 * launch two fixed apps through their launch intents, each with a url in the "extra" extra. They
 * send the user to a download page or the Play store, and open urls in a browser, a matching app
 * or a chooser, falling back to toasts and the clipboard. They also open this app's notification
 * or details settings, choosing startActivityForResult when the context is an Activity.
 */
package com.dradetro.generaltools.homilylink;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.utils.ToastUtil;

import java.util.List;

public class DradetroLinkManager {
    /**
     * Package names for install checks; this class itself uses only GN_JINGWANG_PACKAGENAME.
     */
    public static final String ALIPAY_PACKAGENAME = "com.eg.android.AlipayGphone";// 支付宝
    public static final String WEIXIN_PACKAGENAME = "com.tencent.mm";// 微信
    public static final String QQ_PACKAGENAME = "com.tencent.mobileqq";// QQ
    public static final String GN_JINGWANG_PACKAGENAME = "com.honglijingwang.app";

    //check whether the given package is installed
    public static boolean checkAppInstalled(Context context, String packagename) {
        // Any exception from getPackageInfo, including NameNotFoundException for a missing
        // package, yields false.
        if (TextUtils.isEmpty(packagename))
            return false;
        try {
            context.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    //check is installed Dradetro Link
    public static boolean checkAppInstalled(Context context) {
        // The same package name is used by openDradetroLinkApp and appears in the Play store link
        // of DradetroLinkServerUrl.
        String packagename = "com.obranor.hljw";
        if (TextUtils.isEmpty(packagename))
            return false;
        try {
            context.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    //open Dradetro Link APP
    public static void openDradetroLinkApp(Context context, String url) {
        String PackageName = "com.obranor.hljw";
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity. Callers should therefore check installation first, as jumpToDradetroLink does,
        // or setFlags would throw.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(PackageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The url is handed to the launched app as the string extra "extra".
        intent.putExtra("extra", url);
        context.startActivity(intent);
    }

    //open GN JingWang APP
    public static void openGnJingWangApp(Context context, String url) {
        String PackageName = GN_JINGWANG_PACKAGENAME;
        // Same precondition as openDradetroLinkApp: the package must be installed with a launcher
        // activity.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(PackageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("extra", url);
        context.startActivity(intent);
    }

    //install Dradetro Link APP
    public static void installDradetroLinkApp(Context context) {
        // The Play store listing is opened when the store is present; otherwise the web download
        // page opens. Only the web branch catches a failed startActivity and shows a toast.
        if (isGooglePlayInstalled(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(DradetroLinkServerUrl.HOMILYLINKGOOGLE));
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(DradetroLinkServerUrl.HOMILYLINK));
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(context, context.getString(R.string.install_browser),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    //install GN JingWang APP
    public static void installGnJingWangApp(Context context, String url) {
        // The caller supplies the download url; if no activity can take it, a toast asks the user
        // to install a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, context.getString(R.string.install_browser),
                    Toast.LENGTH_SHORT).show();
        }
    }

    //jump to Dradetro Link APP
    public static void jumpToDradetroLink(Context context, String extra) {
        if (checkAppInstalled(context)) {
            // extra must not be null. An empty extra only shows a toast, and a missing app leads
            // to the install flow.
            if (extra.equals("")) {
                ToastUtil.showToast(context, "Link error", false);
            } else {
                openDradetroLinkApp(context, extra);
            }
        } else {
            installDradetroLinkApp(context);
        }
    }

    // check is installed google play store
    public static boolean isGooglePlayInstalled(Context context) {
        final PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // GET_ACTIVITIES is requested only so the package info can be read. The store counts
            // as installed only when its label is present and is not "Market".
            PackageInfo info = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String label = (String) info.applicationInfo.loadLabel(pm);
            installed = (label != null && !label.equals("Market"));
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    // open app for url by intent
    public static boolean openInBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return false;
        // The BROWSABLE category limits matches to activities that accept links from a browser
        // context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        // 通过判断找到所有应用（或响应该intent的组件），如果没有找到，则不进行跳转
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                //复制链接到剪切板
                Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
                // The link goes on the primary clip so the user can paste it into a browser by
                // hand.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", url);
                cm.setPrimaryClip(clipData);
                Toast.makeText(context, "已复制链接到剪切板，去浏览器粘贴吧", Toast.LENGTH_SHORT).show();
            }
        } else {
            //复制链接到剪切板
            Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", url);
            cm.setPrimaryClip(clipData);
            Toast.makeText(context, "已复制链接到剪切板，去浏览器粘贴吧", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    // open app for url by intent
    public static boolean openApp(Context context, String url) {
        // An empty tip makes the two-argument overload fall back to the default "target app not
        // found" message.
        return openApp(context, url, "");
    }

    // open app for url by intent
    public static boolean openApp(Context context, String url, String notAppTip) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 通过判断找到所有应用（或响应该intent的组件），如果没有找到，则不进行跳转
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showToast(context, TextUtils.isEmpty(notAppTip) ? "没有找到目标应用！" : notAppTip, false);
            }
        } else {
            ToastUtil.showToast(context, TextUtils.isEmpty(notAppTip) ? "没有找到目标应用！" : notAppTip, false);
        }
        // true is returned even when nothing opened and only a toast was shown; false comes only
        // from an empty url.
        return true;
    }

    // 判断有多少可以响应该intent的组件（当有多个时会弹出对话框）
    public static int queryActivitiesNumber(Context context, String packagename) {
        try {
            // The argument is parsed as an intent URI; openAppChooser passes its url here. A parse
            // failure or any other exception gives 0.
            Intent intent = Intent.parseUri(packagename, Intent.URI_INTENT_SCHEME);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> mResolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < mResolveInfos.size(); i++) {
                ResolveInfo resolveInfo = mResolveInfos.get(i);
                String resolveInfoName = resolveInfo.activityInfo.name;
                Log.d("调用到咯", "mResolveInfos: " + resolveInfoName);
            }
            if (mResolveInfos != null)
                return mResolveInfos.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    // open app for url by intent, app chooser
    public static boolean openAppChooser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The chooser is shown only if at least one activity handles the url. Both the inner
        // intent and the chooser get NEW_TASK.
        if (queryActivitiesNumber(context, url) > 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooserIntent = Intent.createChooser(intent, "请选择浏览器");
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
        } else
            ToastUtil.showToast(context, "请安装浏览器", false);
        // Returns true even when only the "install a browser" toast was shown.
        return true;
    }

    //打开应用通知设置，不可用时打开应用详情
    public static void openNotificationSetting(Context context, int requestCode) {
        // The app notification settings action exists from API 26. Earlier versions, an unresolved
        // intent or a failed start all fall back to the app details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The package is put under both "app_package" and
            // "android.provider.extra.APP_PACKAGE", and the uid under "app_uid", so whichever key
            // the settings screen reads is present.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    // With an Activity, the result comes back to its onActivityResult under
                    // requestCode. Otherwise NEW_TASK is required and requestCode is not used.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    openSystemSetting(context, requestCode);
                }
            } else {
                openSystemSetting(context, requestCode);
            }
        } else {
            openSystemSetting(context, requestCode);
        }
    }

    public static void openSystemSetting(Context context, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            // A "package:" uri with this app's package name selects this app's details page.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every installed package and compares names ignoring case, whereas checkAppInstalled
     * asks for one exact package.
     */
    public static boolean isAnyAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String pkName = packages.get(i).packageName;//包名
                if (pkName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
