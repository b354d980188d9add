package com.dradetro.generaltools.function.task

/**
 * #remark  任务内 一系列事件的状态 以及处理这些状态中的后续事件
 */
interface ITaskStep {
}
