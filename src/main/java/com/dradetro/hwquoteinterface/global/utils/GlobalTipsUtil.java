/*
 * Holds one GlobalTip in a static field, read and replaced through a lazily created shared
 * instance. Because the field is static, every instance sees the same value.
 */
package com.dradetro.hwquoteinterface.global.utils;

import com.solrevik.xjp.modal.GlobalTip;

/**
 * 全局提示信息的单例持有者
 */
public class GlobalTipsUtil {

    private static GlobalTipsUtil globalTipsUtil;

    public static GlobalTipsUtil getInstance() {

        if (globalTipsUtil == null) {
            globalTipsUtil = new GlobalTipsUtil();
        }

        return globalTipsUtil;
    }

    private static GlobalTip mGlobalTips;

    public GlobalTip getGlobalTips() {
        return mGlobalTips;
    }

    public void setGlobalTips(GlobalTip mGlobalTips) {
        GlobalTipsUtil.mGlobalTips = mGlobalTips;
    }
}
