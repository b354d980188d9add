/*
 * Starts uploads for local video files and tracks their state in the compress/upload record
 * database. The singleton looks up the stored record for a path and then reports the current state
 * through the callback. It then either returns an already queued or running task, returns nothing,
 * or builds and enqueues a new VideoUploadTask. While a task runs, its callback writes upload
 * state 1, and state 2 on finish. taskMap ties record ids to live tasks and is written under the
 * manager's lock. Callbacks that ask for UI delivery are wrapped so each call is posted to the
 * main looper.
 */
package com.dradetro.generaltools.function.upload.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import com.dradetro.generaltools.function.compress.db.CompUpRecDB
import com.dradetro.generaltools.function.compress.model.CompressUploadRecordInfo
import com.dradetro.generaltools.function.task.ITask
import com.dradetro.generaltools.function.task.WrappedTaskCallBack
import com.dradetro.generaltools.function.upload.UploadCompressRequest
import com.dradetro.generaltools.function.upload.UploadTaskCallBack
import com.dradetro.generaltools.function.upload.UploadTaskDispatcher
import com.dradetro.generaltools.function.upload.UploadVideoStep
import com.dradetro.generaltools.function.upload.VideoUploadTask
import com.dradetro.generaltools.toujiao.coursecenter.commonbar.model.TXVideoInfo
import com.dradetro.generaltools.utils.LogUtil
import com.dradetro.generaltools.utils.Md5Utils
import java.io.File
import java.lang.reflect.Proxy

class UploadManager private constructor(context: Context) {

    /**
     * Holding the application context keeps this process-wide singleton from retaining whatever
     * Activity or Service the first caller passed in.
     */
    val context: Context = context.applicationContext
    val dispatcher = UploadTaskDispatcher()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by record id, so a second start for the same file can find and return the task already
     * in flight instead of enqueuing a duplicate.
     */
    private val taskMap = ArrayMap<String, ITask>()

    companion object {
        const val TAG = "UploadManager"

        @Volatile
        private var instance: UploadManager? = null
        @JvmStatic
        fun getInstance(context: Context): UploadManager {
            // Double-checked locking on the class object; only the first caller's context is used,
            // and later contexts passed here are ignored.
            return instance ?: synchronized(UploadManager::class.java) {
                instance ?: UploadManager(context).apply { instance = this }
            }
        }
    }

    /**
     * Only builds the task; startUploadTask is what enqueues it and registers it in taskMap.
     */
    fun newUploadTask(request: UploadCompressRequest): ITask {
        return VideoUploadTask(this, request)
    }

    /**
     * Returns null when the file is missing or an uploaded URL is already stored, returns the
     * existing task for state 0 or 1 when one is registered, and otherwise enqueues and returns a
     * new task.
     */
    fun startUploadTask(inputPath: String, taskCallBack: UploadTaskCallBack?): ITask? {
        if (TextUtils.isEmpty(inputPath) || !File(inputPath).exists()) {
            taskCallBack?.onError("文件不存在")
            return null
        }
        // The input path is looked up as the compressed path, so a file already handled by
        // compression resolves to that record.
        val record = CompUpRecDB.getInstance().findRecordInfoByCompressedPath(inputPath)
        var recordId = ""
        val step = UploadVideoStep.NotStartUpload()
        if (record == null) {  //没有记录，新建一条以原文件作为待上传文件的记录
            val info = TXVideoInfo()
            recordId = transformToRecordId(inputPath, info)
            val tmpRecord = CompressUploadRecordInfo()
            tmpRecord.recordId = recordId
            tmpRecord.videoPath = inputPath
            tmpRecord.videoName = File(inputPath).name
            tmpRecord.videoDuration = info.duration
            tmpRecord.videoPixelSize = "${info.width}x${info.height}"
            tmpRecord.videoFileSize = info.fileSize
            tmpRecord.compressState =  2
            // Storing the original path as the compressed path lets the lookup above find this
            // record on the next call for the same file.
            tmpRecord.compressedVideoPath = inputPath
            CompUpRecDB.getInstance().updateRecordInfo(tmpRecord)
            step.recordMd5Id = recordId
            step.uploadedUrl = tmpRecord.compressedVideoPath
            step.isFirst = true
            step.isCompressed = false
            taskCallBack?.onUploadedStep(step)
            LogUtil.d("UploadManager_step","uploadVideo startUploadTask 未压缩 未上传 $tmpRecord")
        }else {
            recordId = record.recordId
            step.recordMd5Id = recordId
            step.uploadedUrl = record.compressedVideoPath
            LogUtil.d("UploadManager", "startCompressTask uploadState ${record.uploadState} uploadedUrl ${record.uploadedUrl}")
            if (record.uploadState == -1) {  //还没有上传过，首次开启上传任务
                LogUtil.d("UploadManager_step", "uploadVideo startUploadTask  未上传 首次 $record")
                step.isFirst = true
                taskCallBack?.onUploadedStep(step)
            } else {
                if (record.uploadState == 0) { //已压缩还在等待上传，说明没有开始上传
                    LogUtil.d("UploadManager_step", "uploadVideo startUploadTask 未上传 队列中 $record")
                    // Here the task is reused: the caller gets an EnqueueUpload step, the task's
                    // step is replaced, and the method returns without enqueuing again.
                    val task = taskMap[recordId]
                    if (task != null) {
                        LogUtil.d("UploadManager_step", "uploadVideo startUploadTask 未上传 在上传队列中等待")
                        val tmpStep = UploadVideoStep.EnqueueUpload()
                        tmpStep.recordMd5Id = recordId
                        tmpStep.uploadedUrl = record.compressedVideoPath
                        taskCallBack?.onUploadedStep(tmpStep)
                        task.taskStep = tmpStep
                        return task
                    } else {
                        LogUtil.d("UploadManager_step", "uploadVideo startUploadTask 未上传 未在队列中 $record")
                        taskCallBack?.onUploadedStep(step)
                    }
                } else if (record.uploadState == 1) { //正在上传中，检测是否有正在上传的任务
                    val task = taskMap[recordId]
                    if (task != null) {
                        LogUtil.d("UploadManager_step", "uploadVideo startUploadTask 上传中，且上传队列中有任务 $record")
                        val tmpStep = UploadVideoStep.Uploading()
                        tmpStep.recordMd5Id = recordId
                        // When the record has no uploaded URL yet, it is read again from the
                        // database; the step then falls back to the compressed path if that URL is
                        // still null.
                        val current = if (TextUtils.isEmpty(record.uploadedUrl)) CompUpRecDB.getInstance().findRecordInfoByCompressedPath(inputPath) else record
                        tmpStep.uploadedUrl = current.uploadedUrl ?: current.compressedVideoPath
                        taskCallBack?.onUploadedStep(tmpStep)
                        task.taskStep = tmpStep
                        return task
                    } else {
                        // State 1 with no live task means the stored state is stale, so control
                        // falls through to enqueue a fresh upload.
                        LogUtil.d("UploadManager_step", "uploadVideo startUploadTask 上传中 未在队列中 状态失效 $record")
                        taskCallBack?.onUploadedStep(step)
                    }
                } else {
                    // This branch covers state 2 and any other code not matched above; a stored
                    // URL ends the call with an Uploaded step and no task.
                    if (!TextUtils.isEmpty(record.uploadedUrl)) {
                        LogUtil.d("UploadManager_step", "uploadVideo startUploadTask 已上传 上传文件在 $record")
                        val tmpStep = UploadVideoStep.Uploaded()
                        tmpStep.recordMd5Id = recordId
                        tmpStep.uploadedUrl = (if (TextUtils.isEmpty(record.uploadedUrl)) CompUpRecDB.getInstance().findRecordInfoByCompressedPath(inputPath) else record).uploadedUrl ?: ""
                        taskCallBack?.onUploadedStep(tmpStep)
                        return null
                    } else {
                        // A finished state with no URL is treated as not uploaded, so the file is
                        // uploaded again.
                        LogUtil.d("UploadManager_step", "uploadVideo startUploadTask 已上传 文件不存在 $record")
                        taskCallBack?.onUploadedStep(step)
                    }
                }
            }
        }
        // The request id is the record id, which keeps the database updates and the taskMap key
        // pointing at the same record.
        val request = UploadCompressRequest.Builder().requestId(recordId).inputPath(inputPath).build()
        val task = newUploadTask(request).apply { taskStep = step }
        val finalRecordId = recordId
        // Each override writes to the database on the thread that fires the callback, then
        // delegates to the caller's callback, which may be the main-thread proxy.
        task.enqueue(object : WrappedTaskCallBack(transformMain(taskCallBack)) {
            override fun onStart() {
                LogUtil.d("UploadManager", "WrappedTaskCallBack 上传任务 onStart ${Thread.currentThread().name}")
                CompUpRecDB.getInstance().updateUploadStateInfo(finalRecordId, 1)
                super.onStart()
            }

            override fun onPathPrepare(path: String) {
                LogUtil.d("UploadManager", "WrappedTaskCallBack 上传任务 onPathPrepare $path")
                CompUpRecDB.getInstance().updateUploadStateInfo(finalRecordId, 1, path)
                super.onPathPrepare(path)
            }

            override fun onFinish(path: String?) {
                LogUtil.d("UploadManager", "WrappedTaskCallBack 上传任务 onFinish ${Thread.currentThread().name}")
                LogUtil.d("UploadManager", "WrappedTaskCallBack 上传任务 onFinish finalRecordId $finalRecordId")
                CompUpRecDB.getInstance().updateUploadStateInfo(finalRecordId, 2, path)
                // Uses the same lock as the insertion below, so the removal and the registration
                // of a task do not interleave on the map.
                synchronized(this@UploadManager) {
                    taskMap.remove(finalRecordId)
                }
                super.onFinish(path)
            }
        })
        synchronized(this) {
            taskMap[finalRecordId] = task
        }
        return task
    }

    /**
     * Builds the id from a freshly constructed TXVideoInfo, as the new-record path does; it
     * returns true only for state 2 with a non-empty uploaded URL.
     */
    fun checkUploaded(inputPath: String): Boolean {
        if (TextUtils.isEmpty(inputPath) || !File(inputPath).exists()) {
            LogUtil.d(TAG, "checkUploaded 文件不存在")
            return false
        }
        val info = TXVideoInfo()
        val recordId = transformToRecordId(inputPath, info)
        CompUpRecDB.getInstance().findRecordInfo(recordId).let {
            if (it != null && it.uploadState == 2 && it.uploadedUrl.isNotEmpty())
                return true
        }
        return false
    }

    /**
     * The fields of info are only read here, never filled. For path /a/b.mp4 the hashed string is
     * "/a/b.mp4b.mp4" followed by duration, "WxH" and file size, so the same path with the same
     * info values always yields the same id.
     */
    fun transformToRecordId(inputPath: String, info: TXVideoInfo): String {
        LogUtil.d(TAG, "uploadVideo info originalPath $inputPath")
        LogUtil.d(TAG, "uploadVideo info width height ${info.width}x${info.height}")
        LogUtil.d(TAG, "uploadVideo info fps ${info.fps}")
        LogUtil.d(TAG, "uploadVideo info bitrate ${info.bitrate}")
        LogUtil.d(TAG, "uploadVideo info duration ${info.duration / 1000}")
        LogUtil.d(TAG, "uploadVideo info fileSize ${info.fileSize / 1024 / 1024}")
        return Md5Utils.getMd5Code(inputPath + File(inputPath).name + info.duration + "${info.width}x${info.height}" + info.fileSize)
    }

    fun runOnUIThread(block: () -> Unit) {
        // Always posts, even when already on the main thread, so the block runs later rather than
        // inline.
        mainHandler.post { block() }
    }

    //回调需要切到主线程时，用动态代理把每次回调转到主线程执行
    private fun transformMain(input: UploadTaskCallBack?): UploadTaskCallBack? {
        // Wraps only when a callback exists and the callback asks for UI delivery. Callbacks may
        // fire on a worker thread whichever thread calls startUploadTask, so the caller's thread
        // is not checked.
        if (input != null && input.switchToUI()) {
            // Every interface method goes through this handler and runs asynchronously on the main
            // thread; null arguments are passed as an empty array.
            return Proxy.newProxyInstance(
                UploadTaskCallBack::class.java.classLoader,
                arrayOf(UploadTaskCallBack::class.java)
            ) { _, method, os ->
                LogUtil.d("UploadManager", "transformMain ${Thread.currentThread().name}")
                runOnUIThread {
                    method?.invoke(input, *(os ?: arrayOf()))
                }
            } as UploadTaskCallBack
        }
        // Returned unchanged, including null, when no UI switch is requested.
        return input
    }

}
