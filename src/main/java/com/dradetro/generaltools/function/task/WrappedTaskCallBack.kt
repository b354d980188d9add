package com.dradetro.generaltools.function.task

/**
 * #remark 在 TaskCallBack 设置一个默认全空的实现类
 */
open class WrappedTaskCallBack(callBack:TaskCallBack?):TaskCallBack by callBack?:DefaultTaskCallBackImpl() {
}
