/*
 * Wraps ArrayList to log adds and removals. After each single-element add, it passes the new
 * element's index to an optional listener; that index is size - 1, the last slot. Removals and
 * addAll only go through ArrayList.
 */
package com.dradetro.generaltools.utils.gray

import android.util.Log

class ObservableArrayList<T>(private val onListAddListener: OnListAddListener<T>?) :
    ArrayList<T>() {

    interface OnListAddListener<T> {
        fun add(list: ArrayList<T>, index: Int)
    }

    override fun removeAt(index: Int): T {
        Log.i("ObservableArrayList", "removeAt: ${index}")
        return super.removeAt(index)
    }

    override fun add(element: T): Boolean {
        Log.i("ObservableArrayList", "add: ")
        val add = super.add(element)
        onListAddListener?.add(this, size - 1)
        return add
    }

    override fun remove(element: T): Boolean {
        Log.i("ObservableArrayList", "remove: ")
        return super.remove(element)
    }
}
