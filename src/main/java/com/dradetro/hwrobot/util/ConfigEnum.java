/*
 * Lists named constants for the config file; none carries fields or methods, so each is only its
 * name and ordinal.
 */
package com.dradetro.hwrobot.util;

/**
 * describe： Config文件相关枚举
 */
public enum ConfigEnum {
    /**
     * 机器人详情信息
     */
    ROBOT,
    /**
     * 机器人权限信息
     */
    ROBOT_AUTHORITY,
    /**
     * 机器人开机动画
     */
    ANIM_STATE,
    /**
     * 首页手机硬币动画
     */
    PRIME_STATE,
    /**
     * 浮窗状态
     */
    FLOAT_STATE,

    /**
     * 是否可进入引导界面
     */
    GUIDE_ENTERABLE,

    PRIME,
    BEE,
    ELITA,
    MIRAGE_SOUND,
    MIRAGE,
    IRON,
    AUTOBOT_DRIFT,
    GALVATRON,
    IRON_SOUND,
    ELITA_DIAPLAY,
    ELITA_SOUND,
    ELITA_YAOYIYAO,
    /**
     * 缓存文件版本号，确保文件同步更新
     */
    CACHE_VERSION,
    /**
     * The lone semicolon ends the constant list, so new constants go above it.
     */
    ;


}
