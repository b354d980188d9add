/*
 * Implements TaskCallBack without overrides, so every callback runs its empty default.
 */
package com.dradetro.generaltools.function.task

class DefaultTaskCallBackImpl:TaskCallBack{
}
