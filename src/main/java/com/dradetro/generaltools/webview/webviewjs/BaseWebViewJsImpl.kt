/*
 * Implements the bridge that a page in a WebView calls into. Each @JavascriptInterface method
 * either returns user identity data synchronously as JSON or a string, or posts work onto the
 * WebView's UI thread to navigate, share, pick or save images, or log the user out. Android
 * delivers these calls on a WebView background thread, so most methods go through mWebView.post
 * before touching dialogs, intents or activities. Results that can't be returned at once, such as
 * a picked photo, go back to the page by loading a javascript: URL that calls a page function.
 * Features that need an activity use mContext when it is one, and otherwise the weakly held
 * activity given at construction or through attachActivity.
 */
package com.dradetro.generaltools.webview.webviewjs

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.dradetro.generaltools.R
import com.dradetro.generaltools.common.NewWebviewActivity
import com.dradetro.generaltools.homilylink.DradetroLinkManager
import com.dradetro.generaltools.language.LanguageUtil
import com.dradetro.generaltools.user.UserManager
import com.dradetro.generaltools.user.UserTokenStorageManager
import com.dradetro.generaltools.utils.ActivityManager
import com.dradetro.generaltools.utils.AppInformation
import com.dradetro.generaltools.utils.AppNameType
import com.dradetro.generaltools.utils.BitMapUtil
import com.dradetro.generaltools.utils.DESPlusUtil
import com.dradetro.generaltools.utils.ImageUtil
import com.dradetro.generaltools.utils.SkinSettingUtil
import com.dradetro.generaltools.utils.imagepick.WeChatPresenter
import com.dradetro.generaltools.utils.permission.PermissionsUtil
import com.permissionx.guolindev.PermissionX
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.MimeType
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ============================================================
 * 通用的web-app交互接口，注意新方法需要@JavascriptInterface注解
 * ============================================================
 **/

open class BaseWebViewJsImpl @JvmOverloads constructor(val mContext: Context, val mWebView: WebView, activity: FragmentActivity? = null) : IBaseWebViewJs {

    /**
     * Read only on first access and then cached for this object's lifetime. getUserToken therefore
     * keeps returning the token seen on its first call, even if the stored token changes later.
     */
    val mUserToken: String by lazy { UserTokenStorageManager.getUserOnlyToken() }
    /**
     * Also computed once on first access, from the user logged in at that moment. It backs
     * getUser, getJwcode, getEncryptedJwcode and contactus, so all of them report the same user
     * even after a logout or account switch.
     */
    val mJwcode: String by lazy { UserManager.getLoginUser(mContext).jwcode }

    /**
     * Held weakly so the bridge does not keep a finished activity alive. It is consulted only when
     * mContext is not itself an Activity, and get() may return null once the activity has been
     * collected. A null constructor argument still produces a non-null reference whose get() is
     * null.
     */
    var mActivityWeakReference: WeakReference<FragmentActivity>? = WeakReference(activity)

    /**
     * Replaces the fallback activity used by close and uploadImg. It lets a bridge built with a
     * non-Activity context be bound to an activity after construction.
     */
    fun attachActivity(activity: FragmentActivity) {
        mActivityWeakReference = WeakReference(activity)
    }

    /**
     * Finishes mContext when it is an Activity, otherwise the weakly held one. If neither is
     * available, the call does nothing.
     */
    @JavascriptInterface
    override fun close() {
        // finish() must run on the main thread, so it is posted instead of being called on the
        // JavaScript bridge thread.
        mWebView.post {
            if (mContext is Activity) {
                mContext.finish()
            } else

                mActivityWeakReference?.get()?.finish()
        }
    }

    /**
     * Despite the name, this opens the system share chooser with the URL as plain text rather than
     * writing to the clipboard.
     */
    @JavascriptInterface
    override fun copyUrl(url: String?) {
        mWebView.post {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, url)
            // Both the inner intent and the chooser get FLAG_ACTIVITY_NEW_TASK because mContext
            // may be a non-Activity context. Starting an activity from such a context without this
            // flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val chooser = Intent.createChooser(intent, mContext.getString(R.string.share))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(chooser)
        }
    }

    /**
     * Hands the context to DradetroLinkManager.installDradetroLinkApp on the UI thread. How the
     * install is offered is decided there.
     */
    @JavascriptInterface
    override fun goAppStore() {
        mWebView.post {
            DradetroLinkManager.installDradetroLinkApp(mContext)
        }

    }

    /**
     * Passes the page's url through unchecked, including null, to
     * DradetroLinkManager.jumpToDradetroLink on the UI thread.
     */
    @JavascriptInterface
    override fun jumpToDradetroLink(url: String?) {
        mWebView.post {
            DradetroLinkManager.jumpToDradetroLink(mContext, url)
        }
    }

    /**
     * Opens jumpUrl in the routed "/hllivelib/payWebViewActivity" page by passing it as the "url"
     * string extra. Null or empty input is ignored.
     */
    @JavascriptInterface
    override fun jumpToANewPage(jumpUrl: String?) {
        if (!jumpUrl.isNullOrEmpty()) {
            // Both branches of the Activity check build the same route. The route opens
            // identically whichever kind of context the bridge holds.
            mWebView.post {
                if (mContext is Activity) {
                    ARouter.getInstance().build("/hllivelib/payWebViewActivity").withString("url", jumpUrl).navigation()

                } else {
                    ARouter.getInstance().build("/hllivelib/payWebViewActivity").withString("url", jumpUrl).navigation()
                }
            }
        } else {
            return
        }
    }

    /**
     * Ignores null or empty input. Otherwise it delegates to DradetroLinkManager.openInBrowser on
     * the UI thread.
     */
    @JavascriptInterface
    override fun openInBrowser(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        mWebView.post {
            DradetroLinkManager.openInBrowser(mContext, url)
        }
    }

    /**
     * 选择图片并上传
     */
    @JavascriptInterface
    override fun uploadImg() {
        // The two top-level branches show the same three-item dialog and run the same pick, rotate
        // and upload pipeline. They differ only in how runtime permissions are requested: this
        // branch asks PermissionX for two permissions at once, while the other uses
        // PermissionsUtil with a single permission per option.
        if (AppInformation.getAppNameType(mContext) == AppNameType.HWCHART) {
            mWebView.post {

                // The dialog is built from mContext, so mContext must be able to host a dialog
                // window. Item positions in R.array.select_image are expected to be camera,
                // gallery and cancel, matching the indices 0, 1 and 2 in the when block.
                AlertDialog.Builder(mContext, R.style.Base_Theme_AppCompat_Light_Dialog)
                        .setTitle("选择图片")
                        .setItems(R.array.select_image) { di, i ->
                            val tempActivity = if (mContext is FragmentActivity) mContext else mActivityWeakReference?.get()
                            // PermissionX and ImagePicker both need a FragmentActivity. If neither
                            // mContext nor the weak reference gives one, the tap is dropped
                            // silently.
                            if (tempActivity == null) return@setItems
                            // 为上下文激活动态权限
                            when (i) {
                                // Camera option. The photo is taken only after both CAMERA and
                                // WRITE_EXTERNAL_STORAGE are granted. Otherwise a toast lists the
                                // denied permissions.
                                0 ->
                                    // 打开相机
                                    PermissionX.init(tempActivity)
                                            .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .request { allGranted, grantedList, deniedList ->
                                                if (allGranted) {
                                                    // With a null crop config and false as the last
                                                    // argument, the photo is handed back directly, and
                                                    // only the first returned item is used.
                                                    ImagePicker.takePhoto(tempActivity, null, false) { items ->
                                                        if (items != null) {
                                                            val imageFile = items[0]
                                                            // A non-empty cropUrl is preferred. The empty
                                                            // if-branch keeps it, and the else falls back to the
                                                            // raw file path.
                                                            var imagePath = imageFile.cropUrl
                                                            if (imagePath != null && imagePath!!.isNotEmpty()) {

                                                            } else {
                                                                imagePath = imageFile.path
                                                            }
                                                            //判断 读取相片的角度
                                                            val angle = BitMapUtil.readPictureDegree(imagePath)
                                                            //获取这个图片
                                                            val bitmap = BitmapFactory.decodeFile(imagePath)
                                                            // Rotation is applied only when
                                                            // BitMapUtil.readPictureDegree reports a non-zero
                                                            // angle, so already upright photos skip the extra
                                                            // bitmap copy.
                                                            if (angle != 0) {
                                                                //旋转图片
                                                                val bitmapRotate = BitMapUtil.rotaingImageView(angle, bitmap)
                                                                //压缩图片,获取base64字符串,并上传图片
                                                                upImage(bitmapRotate)
                                                            } else {
                                                                //压缩图片,获取base64字符串,并上传图片
                                                                upImage(bitmap)
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    // Shown only after the PermissionX request returns
                                                    // with at least one permission refused. deniedList
                                                    // is interpolated into the message.
                                                    Toast.makeText(tempActivity,
                                                            "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT).show()
                                                }
                                            }

                                // Gallery option. It needs READ and WRITE external storage before
                                // the picker opens.
                                1 ->
                                    // 打开相册
                                    PermissionX.init(tempActivity)
                                            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .request { allGranted, grantedList, deniedList ->
                                                if (allGranted) {
                                                    // The picker is limited to a single still image with
                                                    // GIFs filtered out, so items[0] is the only
                                                    // selection.
                                                    ImagePicker.withMulti(WeChatPresenter())//指定presenter
                                                            .mimeTypes(MimeType.ofImage())//设置要加载的媒体类型
                                                            .filterMimeTypes(MimeType.GIF)//设置需要过滤的文件类型
                                                            .setMaxCount(1)//设置照片最多选择数量
                                                            .pick(tempActivity) { items ->
                                                                if (items != null) {
                                                                    // The path is chosen the same way as for the camera:
                                                                    // cropUrl when non-empty, otherwise the item's file
                                                                    // path.
                                                                    val imageFile = items[0]
                                                                    var imagePath = imageFile.cropUrl
                                                                    if (imagePath != null && imagePath!!.isNotEmpty()) {

                                                                    } else {
                                                                        imagePath = imageFile.path
                                                                    }
                                                                    //判断 读取相片的角度
                                                                    val angle = BitMapUtil.readPictureDegree(imagePath)
                                                                    //获取这个图片
                                                                    var bitmap: Bitmap? = null
                                                                    // On API 28 and below the file path is decoded
                                                                    // directly. From API 29 the image is read through
                                                                    // its content Uri and a file descriptor from the
                                                                    // ContentResolver, because scoped storage can stop
                                                                    // direct path access there.
                                                                    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                                                                        //如果是Android 9及以下，直接用旧方法读取bitmap
                                                                        bitmap = BitmapFactory.decodeFile(imagePath)
                                                                    } else {
                                                                        //如果是Android 10及以上，用新方法读取bitmap
                                                                        try {
                                                                            // Opened read-only with "r". A missing file or an
                                                                            // I/O failure is caught and only printed, which
                                                                            // leaves bitmap null.
                                                                            val pfd = mContext.contentResolver.openFileDescriptor(imageFile.uri, "r")
                                                                            if (pfd != null) {
                                                                                bitmap = BitmapFactory.decodeFileDescriptor(pfd.fileDescriptor)
                                                                                // The descriptor is closed right after decoding,
                                                                                // because decodeFileDescriptor reads the whole image
                                                                                // synchronously. On the exception paths the
                                                                                // descriptor is never opened, so there is nothing to
                                                                                // close.
                                                                                pfd.close()
                                                                            }
                                                                        } catch (e: FileNotFoundException) {
                                                                            e.printStackTrace()
                                                                        } catch (e: IOException) {
                                                                            e.printStackTrace()
                                                                        }
                                                                    }
                                                                    // Unlike the camera path, a null bitmap is checked
                                                                    // here. A failed decode ends the flow without
                                                                    // calling upImage or notifying the page.
                                                                    if (angle != 0 && bitmap != null) {
                                                                        //旋转图片
                                                                        val bitmapRotate = BitMapUtil.rotaingImageView(angle, bitmap)
                                                                        //压缩图片,获取base64字符串,并上传图片
                                                                        upImage(bitmapRotate)
                                                                    } else {
                                                                        //压缩图片,获取base64字符串,并上传图片
                                                                        if (bitmap != null)
                                                                            upImage(bitmap)
                                                                    }
                                                                }
                                                            }
                                                } else {
                                                    Toast.makeText(tempActivity,
                                                            "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT).show()
                                                }
                                            }

                                // The cancel item only dismisses the dialog.
                                2 -> di.dismiss()
                            }
                        }.show()
            }
        } else {
            // Same dialog and pipeline as above, but permissions go through PermissionsUtil, which
            // reports a single granted or denied flag through the PermissionsListener callback.
            mWebView.post {

                AlertDialog.Builder(mContext, R.style.Base_Theme_AppCompat_Light_Dialog)
                        .setTitle("选择图片")
                        .setItems(R.array.select_image) { di, i ->
                            val tempActivity = if (mContext is FragmentActivity) mContext else mActivityWeakReference?.get()
                            // 为上下文激活动态权限

                            if (tempActivity == null) return@setItems
                            // Here the null-activity guard runs before the when block, just as in
                            // the first branch, so every option, including cancel, needs a
                            // resolvable FragmentActivity.
                            when (i) {
                                // Camera option. Only CAMERA is requested here, unlike the
                                // PermissionX branch, which also asks for WRITE_EXTERNAL_STORAGE.
                                0 ->
                                    // 打开相机
                                    PermissionsUtil.requestPermission(tempActivity,
                                            object : PermissionsUtil.PermissionsListener {
                                                // Invoked by PermissionsUtil with flag true when
                                                // CAMERA is granted. False shows the camera-denied
                                                // toast.
                                                override fun Permissions(flag: Boolean) {
                                                    if (flag) {
                                                        // Same capture call as in the PermissionX branch: no
                                                        // crop config, first item used.
                                                        ImagePicker.takePhoto(tempActivity, null, false) { items ->
                                                            if (items != null) {
                                                                //获取到图片地址
                                                                val imageFile = items[0]
                                                                // A non-empty cropUrl is used as the image path.
                                                                // Otherwise the raw path is used.
                                                                var imagePath = imageFile.cropUrl
                                                                if (imagePath != null && imagePath!!.isNotEmpty()) {

                                                                } else {
                                                                    imagePath = imageFile.path
                                                                }
                                                                //判断 读取相片的角度
                                                                val angle = BitMapUtil.readPictureDegree(imagePath)
                                                                //获取这个图片
                                                                val bitmap = BitmapFactory.decodeFile(imagePath)
                                                                // Non-zero EXIF angle triggers rotation before
                                                                // upload. Zero uploads the decoded bitmap unchanged.
                                                                if (angle != 0) {
                                                                    //旋转图片
                                                                    val bitmapRotate = BitMapUtil.rotaingImageView(angle, bitmap)
                                                                    //压缩图片,获取base64字符串,并上传图片
                                                                    upImage(bitmapRotate)
                                                                } else {
                                                                    //压缩图片,获取base64字符串,并上传图片
                                                                    upImage(bitmap)
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        // Shown when PermissionsUtil reports CAMERA as not
                                                        // granted.
                                                        Toast.makeText(tempActivity,
                                                                "您拒绝了相机权限", Toast.LENGTH_SHORT).show()
                                                    }
                                                }
                                            }, Manifest.permission.CAMERA)
                                // Gallery option. Only READ_EXTERNAL_STORAGE is requested in this
                                // branch.
                                1 ->

                                    // 打开相册
                                    PermissionsUtil.requestPermission(tempActivity,
                                            object : PermissionsUtil.PermissionsListener {
                                                // flag true means READ_EXTERNAL_STORAGE was granted
                                                // and the single-image picker opens.
                                                override fun Permissions(flag: Boolean) {
                                                    if (flag) {


                                                        // Picker setup matches the first branch: images
                                                        // only, GIFs excluded, at most one selection.
                                                        ImagePicker.withMulti(WeChatPresenter())//指定presenter
                                                                .mimeTypes(MimeType.ofImage())//设置要加载的媒体类型
                                                                .filterMimeTypes(MimeType.GIF)//设置需要过滤的文件类型
                                                                .setMaxCount(1)//设置照片最多选择数量
                                                                .pick(tempActivity) { items ->
                                                                    if (items != null) {
                                                                        // Only the first picked item is used. Its cropUrl
                                                                        // wins over its path when non-empty.
                                                                        val imageFile = items[0]
                                                                        var imagePath = imageFile.cropUrl
                                                                        if (imagePath != null && imagePath!!.isNotEmpty()) {

                                                                        } else {
                                                                            imagePath = imageFile.path
                                                                        }
                                                                        //判断 读取相片的角度
                                                                        val angle = BitMapUtil.readPictureDegree(imagePath)
                                                                        //获取这个图片
                                                                        var bitmap: Bitmap? = null
                                                                        // The same API-level split as above: path decoding
                                                                        // up to API 28, content-Uri decoding from API 29.
                                                                        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                                                                            //如果是Android 9及以下，直接用旧方法读取bitmap
                                                                            bitmap = BitmapFactory.decodeFile(imagePath)
                                                                        } else {
                                                                            //如果是Android 10及以上，用新方法读取bitmap
                                                                            try {
                                                                                // Read-only descriptor through the ContentResolver.
                                                                                // Failures are printed and leave bitmap null.
                                                                                val pfd = mContext.contentResolver.openFileDescriptor(imageFile.uri, "r")
                                                                                if (pfd != null) {
                                                                                    bitmap = BitmapFactory.decodeFileDescriptor(pfd.fileDescriptor)
                                                                                    // Closed as soon as decoding returns, so the
                                                                                    // descriptor is not held after the bitmap exists.
                                                                                    pfd.close()
                                                                                }
                                                                            } catch (e: FileNotFoundException) {
                                                                                e.printStackTrace()
                                                                            } catch (e: IOException) {
                                                                                e.printStackTrace()
                                                                            }
                                                                        }
                                                                        // Both the rotated and the unrotated uploads require
                                                                        // a non-null bitmap, so a decode failure ends
                                                                        // silently.
                                                                        if (angle != 0 && bitmap != null) {
                                                                            //旋转图片
                                                                            val bitmapRotate = BitMapUtil.rotaingImageView(angle, bitmap)
                                                                            //压缩图片,获取base64字符串,并上传图片
                                                                            upImage(bitmapRotate)
                                                                        } else {
                                                                            //压缩图片,获取base64字符串,并上传图片
                                                                            if (bitmap != null)
                                                                                upImage(bitmap)
                                                                        }
                                                                    }
                                                                }
                                                    } else {
                                                        // The string uses an escaped dollar sign, so the
                                                        // toast shows the literal text instead of a list of
                                                        // denied permissions.
                                                        Toast.makeText(tempActivity,
                                                                "您拒绝了如下权限：\$deniedList", Toast.LENGTH_SHORT).show()
                                                    }
                                                }
                                            }, Manifest.permission.READ_EXTERNAL_STORAGE)
                                // Cancel closes the dialog with no further action.
                                2 -> di.dismiss()
                            }
                        }.show()
            }
        }

    }

    /**
     * Scales the image to 1000 px wide, keeping its aspect ratio, then passes the result of
     * BitMapUtil.dealWithImage with quality 75 into the page function uploadCard.
     */
    fun upImage(bitmap: Bitmap) {
        //压缩图片,获取base64字符串,并上传图片
        val minWidth = 1000
        // Width over height as a float. For example, 4000x3000 gives 1.333, so the height becomes
        // (1000 / 1.333).toInt() = 750, and 3000x4000 gives 0.75 and a height of 1333.
        val ratio: Float = bitmap.width.toFloat() / bitmap.height
        val minHight: Int = (minWidth / ratio).toInt()
        val sourceBitmap = BitMapUtil.dealWithImage(bitmap, minWidth, minHight, 75)
        // The result is wrapped in single quotes inside a javascript: URL. The page must define a
        // global uploadCard function, and the string must not contain an unescaped quote.
        mWebView.loadUrl("javascript:uploadCard('$sourceBitmap')")
    }

    /**
     * 保存图片到本地
     */
    @JavascriptInterface
    override fun saveImage(url: String?) {
        // Null or empty URLs are ignored before any permission prompt is shown.
        if (url.isNullOrEmpty())
            return

        mWebView.post {
            // Works only when mContext is a FragmentActivity. Unlike uploadImg, there is no
            // fallback to the weakly held activity, so any other context makes this a no-op.
            if (mContext is FragmentActivity) {
                PermissionX.init(mContext)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                // Runs only after WRITE_EXTERNAL_STORAGE is granted. Downloading
                                // and writing to the gallery are left to ImageUtil.
                                ImageUtil.downloadImageSaveToGallery(mContext, url)
                            } else {
                                Toast.makeText(mContext,
                                        "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT).show()
                            }
                        }
            }
        }

    }

    /**
     * 保存base64Url图片到本地
     */
    @JavascriptInterface
    override fun saveImageBase64(base64Url: String?) {
        // Empty or null input returns before anything is posted.
        if (base64Url.isNullOrEmpty())
            return

        mWebView.post {
            // Same FragmentActivity requirement as saveImage(url), with no fallback activity.
            if (mContext is FragmentActivity) {
                PermissionX.init(mContext)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                // The base64 payload is passed unchanged to ImageUtil once write
                                // permission is granted.
                                ImageUtil.saveBase64ImageToGallery(mContext, base64Url)
                            } else {
                                Toast.makeText(mContext,
                                        "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT).show()
                            }
                        }
            }
        }


    }

    /** 保存图片，并返回地址
     */
    open fun saveImage(image: Bitmap): String? {
        // The file name comes from the current time at second resolution, in the pattern
        // yyyyMMdd_HHmmss. Two saves in the same second map to the same file, and the second save
        // replaces the first.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_" + timeStamp + ".jpg"
        var path: String? = null
        // The file goes under the app-specific external files directory, in a shareData subfolder.
        val storageDir = File("${mContext.getExternalFilesDir(null)}/shareData")
        // A file is written only if the folder already exists or mkdirs creates it. Otherwise the
        // method returns null.
        if (storageDir.exists() || storageDir.mkdirs()) {
            val file = File(storageDir, imageFileName)
            // path is set before writing, so it is returned even when compressing or writing
            // throws. A non-null result therefore does not prove the file was written.
            path = file.absolutePath
            try {
                val fOut = FileOutputStream(file)
                // JPEG at quality 100, the maximum, written straight into the output stream.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return path
    }


    /**
     * 获取加密后的用户jwcode
     */
    @JavascriptInterface
    override fun getUser(): String {
        //数据接口模型
        val jsonObject = JSONObject()
        //加密后的jwcode
        jsonObject["user"] = DESPlusUtil.encryptString(mJwcode, true)

        /**
         * 返回值，是一个json格式的数据，有个user参数
         * { "user": "" }
         */
        return jsonObject.toJSONString()
    }


    /**
     * 获取token
     */
    @Deprecated("getToken混乱，已废弃")
    @JavascriptInterface
    override fun getToken(): String {
        //总体数据接口模型
        val jsonObject = JSONObject()
        // The numeric 200 is stored as a JSON number, while the doc comment below shows it as a
        // string.
        jsonObject["code"] = 200

        //数据接口模型
        val dataJsonObject = JSONObject()
        //token
        dataJsonObject["token"] = UserTokenStorageManager.getSingleLoginToken()

        //数据放入到总体数据中
        jsonObject["data"] = dataJsonObject


        /**
         * 返回值，是一个json格式的数据，有个token参数
         * { "code": "200", "data": { "token": "" } }
         */
        return jsonObject.toJSONString() ?: ""
    }


    /**
     * Returns {"code":200,"data":{"token":...}} with the lazily cached mUserToken. getToken and
     * getSingleLoginToken instead read the single-login token again on every call.
     */
    @JavascriptInterface
    override fun getUserToken(): String {
        //总体数据接口模型
        val jsonObject = JSONObject()
        jsonObject["code"] = 200

        //数据接口模型
        val dataJsonObject = JSONObject()
        //token
        dataJsonObject["token"] = mUserToken

        //数据放入到总体数据中
        jsonObject["data"] = dataJsonObject


        /**
         * 返回值，是一个json格式的数据，有个token参数
         * { "code": "200", "data": { "token": "" } }
         */
        return jsonObject.toJSONString() ?: ""
    }


    /**
     * Same envelope as getUserToken, but the token comes from
     * UserTokenStorageManager.getSingleLoginToken at call time, so it reflects the current stored
     * value.
     */
    @JavascriptInterface
    override fun getSingleLoginToken(): String {
        //总体数据接口模型
        val jsonObject = JSONObject()
        jsonObject["code"] = 200

        //数据接口模型
        val dataJsonObject = JSONObject()
        //token
        dataJsonObject["token"] = UserTokenStorageManager.getSingleLoginToken()

        //数据放入到总体数据中
        jsonObject["data"] = dataJsonObject

        /**
         * 返回值，是一个json格式的数据，有个token参数
         * { "code": "200", "data": { "token": "" } }
         */
        return jsonObject.toJSONString() ?: ""

    }

    /**
     * Returns the cached jwcode in plain form. getEncryptedJwcode and getUser return the encrypted
     * form.
     */
    @JavascriptInterface
    override fun getJwcode(): String {
        return mJwcode ?: ""
    }

    /**
     * The same encryption call as getUser, but the result is returned as a bare string rather than
     * wrapped in JSON.
     */
    @JavascriptInterface
    override fun getEncryptedJwcode(): String {
        return DESPlusUtil.encryptString(mJwcode, true)
    }

    /**
     * 跳转到个人主页
     */
    @JavascriptInterface
    override fun jumpToPersonalHomePage(otherJwcode: String?) {
        // Runs directly on the bridge thread, with no empty-check or post. jumpHomePage opens the
        // same route with both guards.
        ARouter.getInstance()
                .build("/courseCenter/coursePersonalHomePage")
                .withString("other_user_jwcode", otherJwcode)
                .navigation()
    }

    /**
     * Tear-down order matters: log out the current user, finish every tracked activity, open the
     * login route, then tell the page to run leavePage.
     */
    @JavascriptInterface
    override fun accountCancellation() {
        mWebView.post {
            // The user passed to logout is read again here instead of being taken from the cached
            // mJwcode.
            UserManager.logout(mContext, UserManager.getLoginUser(mContext))
            ActivityManager.getInstance().finishAllActivity()
            ARouter
                    .getInstance()
                    .build("/hwloginlib/accountLogin")
                    .navigation()
            // This is called after finishAllActivity, so it depends on the WebView still accepting
            // script while its host is finishing.
            mWebView.evaluateJavascript("javascript:leavePage()", null)
        }
    }

    /**
     * 注销后跳转登录页
     */
    @JavascriptInterface
    override fun hwAccountCancellation() {
        // Same logout, activity clearing and login navigation as accountCancellation, but it does
        // not call leavePage on the page.
        mWebView.post {
            UserManager.logout(mContext, UserManager.getLoginUser(mContext))
            ActivityManager.getInstance().finishAllActivity()
            ARouter
                    .getInstance()
                    .build("/hwloginlib/accountLogin")
                    .navigation()
        }
    }

    /**
     * Opens the contact page in NewWebviewActivity. Its query string carries the current language,
     * the encrypted jwcode, a from flag, the skin type name and the HWCHART app name parameter.
     */
    @JavascriptInterface
    override fun contactus() {
        mWebView.post {
            val jwcode = DESPlusUtil.encryptString(mJwcode, true)
            // The encrypted jwcode is inserted into the query without URL-encoding.
            val url = "https://contact.example:10710/ContactUs" + "?language=${LanguageUtil.getInstance().getLanguage(mContext).param}&jwcode=$jwcode&from=1&skin=${SkinSettingUtil.getAppSkinType(mContext).name}&appName=${AppNameType.HWCHART.parameterRequestName}"

            val intent = Intent(mContext, NewWebviewActivity::class.java)
            // Passes a color resource ID, not a color value, so the receiving activity must
            // resolve it.
            intent.putExtra("status_bar_color",R.color.status_bar_color_177DEF)
            intent.putExtra("toolbar_text_color",3)
            intent.putExtra("url", url)
            // NEW_TASK is added only when mContext is not an Activity, which is the one case where
            // startActivity needs it.
            if (mContext !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }
    }

    /**
     * Shares link as plain text through the system chooser, with the share string resource used
     * both as the subject and as the chooser title.
     */
    @JavascriptInterface
    override fun share(link: String?) {
        mWebView.post {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.share))
            sendIntent.putExtra(Intent.EXTRA_TEXT, link)
            // The flag is set on the inner intent only. The chooser intent passed to startActivity
            // does not get NEW_TASK here, unlike in copyUrl.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(Intent.createChooser(sendIntent, mContext.getString(R.string.share)))
        }
    }

    /**
     * Builds a deep-link string for the com.honglijingwang.app package, with link and a fixed
     * title URL-encoded as query values. The package is opened if installed, otherwise its
     * download page is offered.
     */
    @JavascriptInterface
    override fun jumpJingWang(link: String?) {
        // The one-argument URLEncoder.encode uses the platform default charset. A null link
        // becomes the text "null" through string conversion.
        val jwUrl = "com.honglijingwang.app?type=3&url=" + URLEncoder.encode(link) + "&title=" + URLEncoder.encode("知行合一")
        // Logs the built link at error level on every call.
        Log.e("BaseWebViewJs", jwUrl)
        mWebView.post {
            // Whether the package is installed is checked on the UI thread, just before the open
            // or install call.
            if (DradetroLinkManager.checkAppInstalled(mContext, "com.honglijingwang.app"))
                DradetroLinkManager.openGnJingWangApp(mContext, jwUrl)
            else
                DradetroLinkManager.installGnJingWangApp(mContext, "http://files.example/jtzy/Product/AndroidProgram/jingwang/download.html")
        }
    }

    /**
     * The /live/live route expects an Int extra, so liveId must be a decimal string that toInt can
     * parse. The source is always tagged "class".
     */
    @JavascriptInterface
    override fun watchLive(liveId: String?) {
        if (liveId.isNullOrEmpty())
            return

        mWebView.post {
            // toInt runs inside the posted block, so a non-numeric ID fails on the UI thread, not
            // in the bridge call.
            ARouter
                    .getInstance()
                    .build("/live/live")
                    .withInt("live_id", liveId.toInt())
                    .withString("live_source", "class")
                    .navigation()
        }
    }

    /**
     * Unlike watchLive, the ID is passed on as a string extra, with the source marked "live".
     */
    @JavascriptInterface
    override fun livePlayBack(liveId: String?) {
        if (liveId.isNullOrEmpty())
            return

        mWebView.post {
            ARouter.getInstance()
                    .build("/classGroup/videoPlayer")
                    .withString("class_live_id", liveId)
                    .withString("from", "live")
                    .navigation()
        }
    }

    /**
     * Opens the same personal-homepage route as jumpToPersonalHomePage, but ignores null or empty
     * codes and navigates from the UI thread.
     */
    @JavascriptInterface
    override fun jumpHomePage(jwcode: String?) {
        if (jwcode.isNullOrEmpty()) {
            return
        }
        mWebView.post {
            ARouter.getInstance()
                    .build("/courseCenter/coursePersonalHomePage")
                    .withString("other_user_jwcode", jwcode)
                    .navigation()
        }
    }

}
