/*
 * Declares the lifecycle callbacks a task reports through, from start and progress to error,
 * cancel and finish; every method has an empty default body, so implementers override only what
 * they need.
 */
package com.dradetro.generaltools.function.task

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectResult

/**
 * 任务回调 提供部分请求的空实现 具体的实现类 在业务层重写
 */
interface TaskCallBack {
    fun onStart(){}
    /**
     * 准备压缩 返回路径
     */
    fun onPathPrepare(path:String){}

    fun onError(message:String){}

    fun onProgress(progress:Int){}

    fun onFinish(path:String? = ""){}

    fun onCancel(){}

    fun onRequestTask(task: OSSAsyncTask<PutObjectResult>?){ }
}
