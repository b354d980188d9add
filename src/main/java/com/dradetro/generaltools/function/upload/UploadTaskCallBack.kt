/*
 * Upload callback that also answers the UI-thread question and receives each UploadVideoStep
 * through an empty default hook.
 */
package com.dradetro.generaltools.function.upload

import com.dradetro.generaltools.function.task.ISwitchUIThread
import com.dradetro.generaltools.function.task.TaskCallBack

interface UploadTaskCallBack :TaskCallBack ,ISwitchUIThread{
    fun onUploadedStep(uploadVideoStep:UploadVideoStep){}
}
