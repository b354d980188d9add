/*
 * Raises a ViewPager2's swipe threshold by reflecting into its private mRecyclerView and
 * multiplying that RecyclerView's mTouchSlop. For example, with a slop of 8 px and multiplier 3, a
 * drag must pass 24 px before paging starts.
 */
package com.dradetro.generaltools.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * viewPager2工具类.
 */
class ViewPager2Util {
    companion object {

        /**
         * 将内部RecyclerView的mTouchSlop扩大[multiplier]倍
         * ps: 使viewPager的滑动不容易翻页
         */
        @JvmStatic
        @JvmOverloads
        fun setTouchSlop(viewPager2: ViewPager2, multiplier: Int = 3) {
            try {
                // Looks the field up by its private name. If it is absent, NoSuchFieldException is
                // caught below and the slop stays unchanged.
                val declaredField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
                declaredField.isAccessible = true
                // 获取ViewPager2内部RecyclerView
                val recyclerView = declaredField.get(viewPager2) as RecyclerView
                val declaredField2 = RecyclerView::class.java.getDeclaredField("mTouchSlop")
                declaredField2.isAccessible = true
                // 使用反射替换系统mTouchSlop的计算值，需要滑动更长的距离才会翻页
                val mTouchSlop = declaredField2.getInt(recyclerView)
                // This multiplies the current value, so a second call compounds: 8 becomes 24,
                // then 72.
                declaredField2.set(recyclerView, mTouchSlop * multiplier)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

}
