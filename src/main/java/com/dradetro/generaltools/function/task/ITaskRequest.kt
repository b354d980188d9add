package com.dradetro.generaltools.function.task

/**
 * taskRequestPath may return the unique id instead of a file path.
 */
interface ITaskRequest {
    /**
     * 任务的唯一Id号 并且需要根据不懂状态下的任务获取到 TaskRequestObserveId
     */
    fun taskRequestId():String

    /**
     *  1。压缩 path 或 任务的唯一Id号
     *  2.上传 path 或 任务的唯一Id号
     *  3.下载 path 或 任务的唯一Id号
     */
    fun taskRequestPath():String
}
