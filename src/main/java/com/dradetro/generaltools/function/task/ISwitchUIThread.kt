/*
 * Lets a callback say whether it wants UI-thread delivery; the default answers false.
 */
package com.dradetro.generaltools.function.task

/**
 * 标记是否需要在UI线程中接收回调
 */
interface ISwitchUIThread {
    fun switchToUI(): Boolean {
        return false
    }
}
