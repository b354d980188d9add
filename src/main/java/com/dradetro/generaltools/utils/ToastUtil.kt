/*
 * Shows toasts in two styles. makeText builds a system text toast with optional gravity and
 * duration, while the four-argument showToast inflates layout_toast with an optional icon and
 * always uses the short duration. makeTextInCenter and the duration-based showToast both delegate
 * to makeText. Every entry point returns without showing anything when context is null or text is
 * null or empty, and each toast is built on the application context.
 */
package com.dradetro.generaltools.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dradetro.generaltools.R

class ToastUtil {

    companion object {

        /**
         * 添加自定义位置显示Toast
         *
         * @param context 上下文
         * @param text 文字内容
         * @param useCustomGravity 使用自定义位置, 默认false
         * @param gravity 自定义toast位置
         * @param useShortDuration 时间默认短时间
         */
        @JvmStatic
        @JvmOverloads
        fun makeText(
            context: Context?,
            text: String?,
            useCustomGravity: Boolean = false,
            gravity: Int = Gravity.CENTER,
            useShortDuration: Boolean = true,
        ) {
            // A null context or null/empty text shows nothing, so callers need no checks of their
            // own.
            if (context == null || text.isNullOrEmpty()) return
            val toast =
                Toast.makeText(
                    context.applicationContext, text,
                    if (useShortDuration) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
                )
            //如果使用自定义位置, 单独进行设置
            if (useCustomGravity) {
                // The x and y offsets are always 0; only the gravity varies.
                toast.setGravity(gravity, 0, 0)
            }
            toast.show()
        }

        /**
         * 显示Toast, 默认居中位置, 自定义显示的时间
         *
         * @param context 上下文
         * @param text 文字内容
         * @param gravity 自定义toast位置
         * @param useShortDuration 默认短时间, false为长时间
         */
        @JvmStatic
        @JvmOverloads
        fun makeTextInCenter(
            context: Context?,
            text: String?,
            gravity: Int = Gravity.CENTER,
            useShortDuration: Boolean = true,
        ) {
            // Passes useCustomGravity as true, so the gravity argument takes effect here, unlike
            // with makeText's default.
            makeText(context, text, true, gravity, useShortDuration)
        }


        @JvmStatic
        @JvmOverloads
        fun showToast(
            context: Context?,
            text: String?,
            isDisplayImg: Boolean = false,
            gravity: Int = Gravity.CENTER,
        ) {
            if (context == null || text.isNullOrEmpty()) return
            // This toast is not created by makeText, so it has no view until toastView is set
            // below.
            val toast = Toast(context.applicationContext)
            val toastView = LayoutInflater.from(context.applicationContext)
                .inflate(R.layout.layout_toast, null)
            val tipsImg = toastView.findViewById<ImageView>(R.id.tips_img)
            if (isDisplayImg) {
                tipsImg.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
                tipsImg.visibility = View.GONE
            }
            val tipsText = toastView.findViewById<TextView>(R.id.tips_text)
            //设置内容
            tipsText.text = text
            toast.apply {
                view = toastView
                // Gravity is always applied here, with Gravity.CENTER as the default.
                setGravity(gravity, 0, 0)
                // The duration is fixed to short; this overload offers no long option.
                duration = Toast.LENGTH_SHORT
                show()
            }
        }

        /** The older callers' form: a plain toast of the given duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
        @JvmStatic
        fun showToast(context: Context?, text: String?, duration: Int) {
            // Only LENGTH_LONG gives a long toast. LENGTH_SHORT, and any other int such as 5, maps
            // to useShortDuration = true.
            makeText(context, text, false, Gravity.CENTER, duration != Toast.LENGTH_LONG)
        }
    }
}
