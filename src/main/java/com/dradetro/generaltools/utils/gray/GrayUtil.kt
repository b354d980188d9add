/*
 * Turns app windows gray by giving each window's root view a hardware layer whose paint has a
 * zero-saturation color filter. initGlobalGray replaces the window list inside WindowManagerGlobal
 * with an ObservableArrayList. Its add listener styles each new window view according to the
 * shared isGray flag. setGlobalGray changes only that flag, so it affects only windows added
 * afterwards. setGrayModeDynamics also restyles every window already in the list, while
 * setViewGrayMode works on one view and touches no shared state.
 */
package com.dradetro.generaltools.utils.gray

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import java.lang.reflect.InvocationTargetException

class GrayUtil {
    companion object {
        /**
         * The add listener reads this on each new window, so changing it steers later windows
         * without rebuilding the list.
         */
        private var isGray = false

        /**
         * Null until initGlobalGray runs; before that, setGrayModeDynamics only updates the flag.
         */
        private var proxyArrayList: ObservableArrayList<Any?>? = null
        private var paint: Paint? = null

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchFieldException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun initGlobalGray() {
            initGlobalGray(true)
        }

        /**
         * Replaces WindowManagerGlobal's view list with an observable one so that every
         * window view added later gets the gray layer paint.
         */
        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchFieldException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun initGlobalGray(initGray: Boolean = true) {
            GrayUtil.isGray = initGray
            val clazz = Class.forName("android.view.WindowManagerGlobal")
            val windowManagerGlobal: Any? =
                clazz.getDeclaredMethod("getInstance").invoke(clazz)
            val mViewsFeild = clazz.getDeclaredField("mViews")
            mViewsFeild.isAccessible = true
            val o = mViewsFeild.get(windowManagerGlobal)
            val views: MutableList<View> = o as ArrayList<View>
            // One shared paint is built here; saturation 0 strips all color and keeps luminance,
            // so layered views draw in grayscale.
            paint = Paint()
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(0f)
            val grayFilter = ColorMatrixColorFilter(colorMatrix)
            paint?.setColorFilter(grayFilter)
            proxyArrayList = ObservableArrayList(object : ObservableArrayList.OnListAddListener<Any?> {
                override fun add(list: ArrayList<Any?>, index: Int) {
                    val view: View = list[index] as View
                    if (GrayUtil.isGray) {
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, GrayUtil.paint)
                    } else {
                        view.setLayerType(View.LAYER_TYPE_NONE, null)
                    }
                }
            })
            // ArrayList.addAll copies the existing windows without calling the overridden add, so
            // the listener does not fire for them; they keep their look until setGrayModeDynamics
            // runs.
            proxyArrayList?.addAll(views)
            // From here the framework holds its windows in the proxy list, which is how later add
            // calls reach the listener.
            mViewsFeild.set(windowManagerGlobal, proxyArrayList)
        }

        @JvmStatic
        fun getGrayState(): Boolean {
            return isGray
        }

        @JvmStatic
        fun setGlobalGray() {
            setGlobalGray(true)
        }

        @JvmStatic
        fun setGlobalGray(gray: Boolean = true) {
            isGray = gray
        }

        @JvmStatic
        fun setGrayModeDynamics() {
            setGrayModeDynamics(true)
        }

        @JvmStatic
        fun setGrayModeDynamics(grayMode: Boolean = true) {
            GrayUtil.isGray = grayMode
            if (null == proxyArrayList) {
                return
            }
            // Walks every window view tracked so far; invalidate forces a redraw so the new layer
            // paint shows at once.
            val it: Iterator<*> = proxyArrayList?.iterator()!!
            while (it.hasNext()) {
                val view: View = it.next() as View
                if (grayMode) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
                    view.invalidate()
                } else {
                    view.setLayerType(View.LAYER_TYPE_NONE, null)
                    view.invalidate()
                }
            }
        }

        @JvmStatic
        fun setViewGrayMode(view: View) {
            setViewGrayMode(view, true)
        }

        @JvmStatic
        fun setViewGrayMode(view: View, needGray: Boolean = true) {
            if (needGray) {
                // A fresh paint per call, apart from the shared one, so single-view gray works
                // even if initGlobalGray never ran.
                val paint = Paint()
                val colorMatrix = ColorMatrix()
                colorMatrix.setSaturation(0f)
                val grayFilter = ColorMatrixColorFilter(colorMatrix)
                paint.setColorFilter(grayFilter)
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
                view.invalidate()
            } else {
                view.setLayerType(View.LAYER_TYPE_NONE, null)
                view.invalidate()
            }
        }
    }
}
