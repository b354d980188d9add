/*
 * Static wrappers that look up an ILiveTaskService at PATH_SERVICE_CART through ARouter on every
 * call and forward the continue, cancel and show requests to it. If the lookup does not yield that
 * type, the call is skipped without error.
 */
package com.dradetro.generaltools.toujiao.coursecenter.util

import com.alibaba.android.arouter.launcher.ARouter
import com.dradetro.generaltools.toujiao.coursecenter.commonbar.model.LiveTaskInfo
import com.dradetro.generaltools.toujiao.coursecenter.service.ILiveTaskService

class TaskServiceUtil {
    companion object {
        const val PATH_SERVICE_CART = "/live/task_service"

        fun getService() =
            ARouter.getInstance().build(PATH_SERVICE_CART).navigation() as? ILiveTaskService

        @JvmStatic
        fun continueLiveTask(liveTaskInfo: LiveTaskInfo?) {
            getService()?.continueLiveTask(liveTaskInfo)
        }

        @JvmStatic
        fun cancelLiveTask(dismissState: Int) {
            // dismissState is handed on unchanged; its meaning is defined by the service.
            getService()?.cancelLiveTask(dismissState)
        }

        @JvmStatic
        fun showLiveTask() {
            getService()?.showLiveTask()
        }
    }

}
