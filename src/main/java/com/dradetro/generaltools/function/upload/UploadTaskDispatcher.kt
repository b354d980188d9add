/*
 * Queues upload tasks and caps how many run at once. enqueue adds to the ready deque, and
 * promoteAndExecute moves tasks into the running deque until maxRequests is reached, then posts
 * each moved task to one background handler thread. finished removes a task and promotes again,
 * and both deques are guarded by the dispatcher's own monitor.
 */
package com.dradetro.generaltools.function.upload

import android.os.Handler
import android.os.HandlerThread
import com.dradetro.generaltools.utils.LogUtil
import java.util.ArrayDeque
import java.util.Deque

/**
 * #remark 上传调度器
 */
class UploadTaskDispatcher {
    private var uploadHandler: Handler? = null
    private var handlerThread: HandlerThread? = null
    @get:Synchronized
    var maxRequests: Int = 64
        set(value) {
            synchronized(this) {
                field = value
            }
            // Re-runs promotion at once, so a raised limit starts queued tasks without waiting for
            // another enqueue or finish.
            promoteAndExecute()

        }

    /**正在等待排队的任务. */
    private val readyAsyncTasks = ArrayDeque<VideoUploadTask.AsyncUploadTask>()

    /** 正在执行的任务. */
    private val runningAsyncTasks = ArrayDeque<VideoUploadTask.AsyncUploadTask>()


    /**
     * 将任务加入执行队列
     */
    internal fun enqueue(call: VideoUploadTask.AsyncUploadTask) {
        synchronized(this) {
            readyAsyncTasks.add(call)
        }
        LogUtil.d(TAG,
                "enqueue upload 排队队列size " + readyAsyncTasks.size + " ; 执行队列size " +
                        runningAsyncTasks.size + "before promoteAndExecute")
        promoteAndExecute()
        LogUtil.d(TAG,
                "enqueue upload 排队队列size " + readyAsyncTasks.size + " ; 执行队列size " +
                        runningAsyncTasks.size + "before promoteAndExecute")
    }

    /**
     * 将排队队列中的任务加入执行队列
     * 返回值 是否会执行任务
     */
    private fun promoteAndExecute(): Boolean {
        // The thread is created lazily and again after it has died, so each promotion has a live
        // looper to post onto.
        if (handlerThread == null || !handlerThread!!.isAlive) {
            handlerThread = HandlerThread("upload_file")
            handlerThread!!.start()
            uploadHandler = Handler(handlerThread!!.looper)
        }
        val executableCalls = ArrayList<VideoUploadTask.AsyncUploadTask>()
        val isRunning: Boolean
        synchronized(this) {
            val i = readyAsyncTasks.iterator()
            while (i.hasNext()) {
                val asyncCall = i.next()

                // Stops at the first task that would exceed capacity; with maxRequests 2 and two
                // running, no ready task moves.
                if (runningAsyncTasks.size >= maxRequests) break // Max capacity.

                i.remove()
                executableCalls.add(asyncCall)
                runningAsyncTasks.add(asyncCall)
            }
            isRunning = runningCallsCount() > 0
        }

        LogUtil.d(TAG,
                "promoteAndExecute upload  新增执行队列size  " + executableCalls.size)
        // Tasks start only after the synchronized block is left, so the dispatcher lock is not
        // held during executeOn.
        for (i in executableCalls.indices) {
            val asyncCall = executableCalls[i]
            asyncCall.executeOn(uploadHandler!!)
        }

        return isRunning
    }

    @Synchronized
    fun cancelAll() {
        for (call in readyAsyncTasks) {
            // Cancels without removing; tasks leave the deques only through promotion or finished.
            call.task.cancel()
        }
        for (call in runningAsyncTasks) {
            call.task.cancel()
        }
    }


    internal fun finished(call: VideoUploadTask.AsyncUploadTask) {
        finished(runningAsyncTasks, call)
    }

    /** 任务完成后移出队列 并继续调度排队中的任务 */
    private fun <T> finished(calls: Deque<T>, call: T) {
        synchronized(this) {
            calls.remove(call)
        }

        // Freeing a running slot lets the next ready task be promoted.
        promoteAndExecute()
    }

    /**
     * 正在执行的任务数
     */
    @Synchronized
    fun runningCallsCount(): Int {
        return runningAsyncTasks.size
    }

    companion object {
        const val TAG = "UploadTaskDispatcher"
    }
}
