/*
 * Forwards tracking events to a BuriedPointService found through ARouter at
 * PATH_BURIED_POINT_SERVICE. A new lookup happens on every call, and when the result is not a
 * BuriedPointService, each call does nothing.
 */
package com.dradetro.generaltools.toujiao.buriedpoint

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.dradetro.generaltools.toujiao.buriedpoint.serviceprovider.BuriedPointService

class BuriedPointServiceUtil {
    companion object {
        const val PATH_BURIED_POINT_SERVICE = "/buriedpoint/buried_point_service"

        /**
         * The safe cast turns a missing or mismatched route result into null, which the callers'
         * ?. calls skip.
         */
        fun getService() =
            ARouter.getInstance().build(PATH_BURIED_POINT_SERVICE).navigation() as? BuriedPointService

        /**
         * 带自定义参数的埋点
         */
        @JvmStatic
        fun trackEvent(context: Context?, eventId: String, pro: Map<String, String>) {
            getService()?.trackEvent(context, eventId, pro)
        }


        /**
         * 带参数的曝光埋点, 无自定义参数时走无参埋点
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            context: Context?,
            eventId: String,
            label: String,
            pro: Map<String, String>? = null
        ) {
            // Only a null map takes the label-only path. An empty but non-null map still goes to
            // the four-argument overload.
            if (pro != null) {
                getService()?.trackEvent(context, eventId, label, pro)
            } else {
                getService()?.trackEvent(context, eventId, label)
            }
        }
    }
}
