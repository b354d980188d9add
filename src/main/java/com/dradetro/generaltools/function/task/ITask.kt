package com.dradetro.generaltools.function.task

/**
 * 任务 需要根据不同的类型 提供 相对的TaskRequestObserveId 来对任务做缓存，如果遇到可缓存任务
 */
interface ITask {
    /**
     * 当前任务
     */
    fun request():ITaskRequest
    /**
     * 任务是否执行了 [enqueue] [cancel]
     */
    fun isExecuted():Boolean
    /**
     * 任务是否已经取消了 已经取消了不代表没有执行
     */
    fun isCanceled():Boolean
    /**
     * 当前的回调
     */
    fun getCallBack():TaskCallBack?
    fun enqueue(taskCallBack:TaskCallBack?)

    /**
     * 是否判定为失败
     */
    fun cancel(isException:Boolean = false)

    /**
     * The default getter always returns null and the setter discards the value, so implementers
     * must override both to keep a step.
     */
    var taskStep:ITaskStep?
        get() = null
        set(value) {}
}
