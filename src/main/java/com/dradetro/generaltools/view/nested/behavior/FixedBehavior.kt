/*
 * AppBarLayout behavior that can stop a running fling and refuse drags. On each finger lift it
 * finds, by reflection, the OverScroller held by the HeaderBehavior superclass and caches it;
 * stopFling aborts that scroller. fixAppBarFling installs the behavior on an app bar and hooks it
 * to MyCoordinatorLayout's intercept listener.
 */
package com.dradetro.generaltools.view.nested.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.dradetro.generaltools.view.nested.MyCoordinatorLayout
import java.lang.reflect.Field

/**
 * 可以停止惯性滚动的AppBarLayout.Behavior
 */
open class FixedBehavior @JvmOverloads constructor(context: Context? = null,
                                                   attrs: AttributeSet? = null) : AppBarLayout.Behavior(context, attrs) {

    /**
     * The drag callback checks this on each drag attempt; false stops the user from dragging the
     * app bar itself.
     */
    var canDragLayout = true

    init {
        setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return canDragLayout
            }
        })
    }

    override fun onAttachedToLayoutParams(params: CoordinatorLayout.LayoutParams) {
        super.onAttachedToLayoutParams(params)
    }

    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
    }


    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            //  当手指抬起时，反射获取HeaderBehavior中的scroller
            reflectOverScroller()
        }
        // The event still goes to the base behavior after the lookup, so dragging and flinging
        // work as normal.
        return super.onTouchEvent(parent, child, ev)
    }

    companion object {
        @JvmStatic
        fun fixAppBarFling(parentView: CoordinatorLayout, appBarLayout: AppBarLayout) {
            fixAppBarFling(parentView, appBarLayout, true)
        }
        /**
         *  当MyCoordinatorLayout拦截触摸事件时停止AppBarLayout的OverScroller滚动。
         *   @param parentView CoordinatorLayout
         *   @param appBarLayout AppBarLayout
         *   @param setFixedBehavior 是否强制为AppBarLayout设置FixedBehavior
         */
        @JvmStatic
        fun fixAppBarFling(parentView: CoordinatorLayout, appBarLayout: AppBarLayout,
                           setFixedBehavior: Boolean = true) {
            if (parentView is MyCoordinatorLayout) {
               var params = appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams

                // An existing FixedBehavior is left in place; null layout params mean nothing is
                // set.
                if (setFixedBehavior && params?.behavior !is FixedBehavior) {
                    params?.behavior = FixedBehavior()
                }

                parentView.setOnInterceptTouchListener {

                    // Looked up at each intercept rather than captured, so a behavior set later is
                    // still found; any other behavior type makes this a no-op.
                    val behavior = ((appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? FixedBehavior)

                    behavior?.stopFling()
                }
            }
        }
    }

    /**
     * Does nothing until a scroller has been cached, which needs at least one ACTION_UP.
     */
    fun stopFling() {
        mOverScroller?.abortAnimation()
    }

    private var mOverScroller: OverScroller? = null

    private fun reflectOverScroller() {
        if (mOverScroller == null) {
            try {
                var superClass: Class<*> = javaClass.superclass
                // Climbs from the runtime class, so subclasses of FixedBehavior also reach
                // HeaderBehavior.
                while (superClass.simpleName != "HeaderBehavior") {
                    superClass = superClass.superclass
                }
                var scrollerField: Field
                try {
                    // Tries the field name scroller first and falls back to mScroller.
                    scrollerField = superClass.getDeclaredField("scroller")
                } catch (e: NoSuchFieldException) {
                    scrollerField = superClass.getDeclaredField("mScroller")
                }
                scrollerField.isAccessible = true
                // If the field is still null the cast throws and the catch prints it, leaving the
                // cache null, so the next finger lift tries again.
                mOverScroller = scrollerField.get(this) as OverScroller
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }
}
