/*
 * Listener for download results; both callbacks default to empty, so implementers override only
 * what they need.
 */
package com.dradetro.generaltools.interfaces

interface DownLoadListener {
    fun onDownLoadSuccess(url: String) {}
    fun onDownLoadFailed(url: String) {}
}
