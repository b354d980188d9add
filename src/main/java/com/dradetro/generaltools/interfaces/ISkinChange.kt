/*
 * Contract with one hook that implementers use to request their data again.
 */
package com.dradetro.generaltools.interfaces

interface ISkinChange {
    /**
     * 请求数据
     */
    fun changeSkinRequestData()
}
