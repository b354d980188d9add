/*
 * Runs a single video upload. enqueue marks the task as executed and gives an AsyncUploadTask to
 * the manager's dispatcher, which calls executeOn to post it to a Handler. run then uploads the
 * request's input path through OssUpLoadUtil. The dispatcher's finished is called when the upload
 * ends, when it throws, when posting is rejected, or when the task was already canceled before
 * run.
 */
package com.dradetro.generaltools.function.upload

import android.os.Handler

import com.dradetro.generaltools.function.task.ITask
import com.dradetro.generaltools.function.task.ITaskRequest
import com.dradetro.generaltools.function.task.ITaskStep
import com.dradetro.generaltools.function.task.TaskCallBack
import com.dradetro.generaltools.function.task.WrappedTaskCallBack
import com.dradetro.generaltools.function.upload.manager.UploadManager
import com.dradetro.generaltools.utils.LogUtil

import java.io.IOException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

class VideoUploadTask(
    val uploadManager: UploadManager,
    val uploadCompressRequest: UploadCompressRequest
) : ITask {
    companion object {
        const val TAG = "VideoUploadTask"
    }

    override var taskStep: ITaskStep? = null

    private val executed = AtomicBoolean()
    var mTaskCallBack: TaskCallBack? = null

    @Volatile
    private var canceled = false

    override fun request(): ITaskRequest {
        return uploadCompressRequest
    }

    override fun enqueue(taskCallBack: TaskCallBack?) {
        // compareAndSet lets only the first caller move the flag from false to true, even across
        // threads, so a second enqueue throws.
        if (!executed.compareAndSet(false, true)) throw IllegalStateException("Already Executed")
        // Kept so that cancel can send onCancel and getCallBack can return it.
        mTaskCallBack = taskCallBack

        uploadManager.dispatcher.enqueue(AsyncUploadTask(taskCallBack))
    }

    /**
     * isException is true on run's error paths, which report onError instead. Later calls return
     * at once.
     */
    override fun cancel(isException: Boolean) {
        if (canceled) return
        canceled = true
        if (!isException) mTaskCallBack?.onCancel()
    }

    override fun isExecuted(): Boolean {
        return executed.get()
    }

    override fun getCallBack(): TaskCallBack? {
        return mTaskCallBack
    }

    override fun isCanceled(): Boolean {
        return canceled
    }


    internal inner class AsyncUploadTask(private val taskCallback: TaskCallBack?) : Runnable {
        val task: VideoUploadTask
            get() = this@VideoUploadTask

        // The dispatcher is only notified here when posting fails; otherwise run() reports completion.
        fun executeOn(handler: Handler) {
            var success = false
            try {
                handler.post(this)
                success = true
            } catch (e: RejectedExecutionException) {
                taskCallback?.onError("executor rejected")
            } finally {
                if (!success) {
                    uploadManager.dispatcher.finished(this)
                }
            }
        }

        override fun run() {
            LogUtil.d(TAG, "task begin run ")

            // A task canceled before it starts skips the upload but still frees its dispatcher
            // slot. Its onCancel was already sent by cancel.
            if (canceled) {
                uploadManager.dispatcher.finished(this)
                return
            }

            try {

                // The dispatcher is told the task is finished only when the callback's onFinish
                // runs, after super forwards it.
                OssUpLoadUtil.upLoadVideoFile(uploadManager.context,
                    uploadCompressRequest.inputPath, object : WrappedTaskCallBack(taskCallback) {
                        override fun onFinish(path: String?) {
                            super.onFinish(path)
                            LogUtil.d(TAG, "task run finish ")
                            uploadManager.dispatcher.finished(this@AsyncUploadTask)
                        }
                    })
            } catch (e: IOException) {
                // Sets the canceled flag without onCancel, because onError reports the failure.
                cancel(true)
                taskCallback?.onError(e.toString())
                uploadManager.dispatcher.finished(this)
            } catch (e: Throwable) {
                cancel(true)
                taskCallback?.onError(e.toString())
                uploadManager.dispatcher.finished(this)
            }
        }

    }
}
