/*
 * Holds the id and input path of a compress or upload request and returns them unchanged through
 * ITaskRequest; the nested Builder collects the same two values with chained setters and passes
 * them to the constructor in build().
 */
package com.dradetro.generaltools.function.upload

import com.dradetro.generaltools.function.task.ITaskRequest

open class UploadCompressRequest(var requestId: String = "",
                                 var inputPath: String) : ITaskRequest {
    /**
     * 任务的唯一Id号 并且需要根据不懂状态下的任务获取到 TaskRequestObserveId
     */
    override fun taskRequestId(): String {
        return requestId
    }

    /**
     * 1。压缩 path 或 任务的唯一Id号
     * 2.上传 path 或 任务的唯一Id号
     * 3.下载 path 或 任务的唯一Id号
     */
    override fun taskRequestPath(): String {
        return inputPath
    }

    open class Builder {

        internal var requestId: String = ""
        /**
         * Starts empty, so calling build() without inputPath() yields a request whose path is the
         * empty string.
         */
        internal var inputPath: String = ""

        open fun requestId(requestId: String): Builder {
            this.requestId = requestId
            return this
        }

        open fun inputPath(inputPath: String): Builder {
            this.inputPath = inputPath
            return this
        }

        open fun build() = UploadCompressRequest(requestId, inputPath)
    }
}
