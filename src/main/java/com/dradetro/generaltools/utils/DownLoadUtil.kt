/*
 * Saves an image from a URL to the gallery. It first asks for WRITE_EXTERNAL_STORAGE when the
 * context is a FragmentActivity and requestPermission is true, and otherwise goes straight to
 * ImageUtil. The listener, possibly null, is passed on to ImageUtil on both paths.
 */
package com.dradetro.generaltools.utils

import android.Manifest
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.dradetro.generaltools.interfaces.DownLoadListener
import com.dradetro.generaltools.utils.permission.PermissionsUtil

class DownLoadUtil {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun downloadImageSaveToGallery(
            context: Context?,
            url: String?,
            requestPermission: Boolean = true,
            downLoadListener: DownLoadListener? = null,
        ) {
            // Any context that is not a FragmentActivity, or a false requestPermission, skips the
            // request and downloads directly.
            if (context is FragmentActivity && requestPermission) {
                PermissionsUtil.requestPermission(
                    context,
                    {
                        // it is the grant result. On denial, the listener gets no callback; only a
                        // centered toast without an icon is shown.
                        if (it) {
                            ImageUtil.downloadImageSaveToGallery(context, url, downLoadListener)
                        } else {
                            ToastUtil.showToast(
                                context,
                                "您拒绝了如下权限：写入与修改",
                                false
                            )
                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                ImageUtil.downloadImageSaveToGallery(context, url, downLoadListener)
            }
        }
    }
}
