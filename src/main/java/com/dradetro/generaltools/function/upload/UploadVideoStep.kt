/*
 * Sealed set of upload stages, each carrying a record id, a first-time flag and an uploaded URL
 * that default to empty or false; the check methods test which subclass an instance is.
 */
package com.dradetro.generaltools.function.upload

import com.dradetro.generaltools.function.task.ITaskStep

sealed class UploadVideoStep @JvmOverloads constructor(var recordMd5Id:String = "" ,
                                    var isFirst: Boolean = false,var  uploadedUrl:String = ""):ITaskStep {
    class NotStartUpload : UploadVideoStep() {
        var isCompressed: Boolean = true
    }
    class EnqueueUpload : UploadVideoStep()
    class Uploading : UploadVideoStep()
    class Uploaded : UploadVideoStep()


    fun notStartCompress() :Boolean= this is NotStartUpload

    fun enqueueCompress() :Boolean= this is EnqueueUpload
    fun compressing() :Boolean= this is Uploading
    fun compressed() :Boolean= this is Uploaded
}
