/*
 * Defines the start and end calls for driving a wave view's animation.
 */
package com.dradetro.hwrobot.view.wave.helper;

public interface WaveAnimatorHelper<T> {

    /**
     * 开始动画
     */
    void startAnimators();

    /**
     * 结束动画
     */
    void endAnimators();
}
