/*
 * Callback reporting a fragment's focus change, with hasFocus true when focus is gained.
 */
package com.dradetro.hwrobot.listener;

/**
 * 实现在fragment获得焦点的之前的生命周期的跟刷新
 */
public interface FragmentFocusListener {
    void OnFragmentFocusChenged(boolean hasFocus);
}
