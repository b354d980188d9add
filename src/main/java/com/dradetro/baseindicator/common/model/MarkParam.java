/*
 * Names the signal marks as public static String constants, each holding its own field name as its
 * value.
 */
package com.dradetro.baseindicator.common.model;

/**
 * The fields are not final, so any code can reassign them and every reader then sees the new
 * value. For the same reason they are not compile-time constants and cannot serve as switch case
 * labels.
 */
public class MarkParam {
    /**
     * 壹  点金
     */
    public static String YL = "YL";
    /**
     * 贰  萤虫
     */
    public static String Rz = "Rz";
    /**
     * 叁  闪电
     */
    public static String Zc = "Zc";
    /**
     * 肆  底部转强
     */
    public static String Cx = "Cx";
    /**
     * 看多(底部线)
     */
    public static String K = "K";
    /**
     * 伍 压力
     */
    public static String Rq = "Rq";
    /**
     * 送
     */
    public static String N = "N";
    /**
     * 钻石
     */
    public static String CQ = "CQ";
    /**
     * 右转抵消
     */
    public static String WVR = "WVR";
    public static String BJS = "BJS";
    /**
     * 死亡交叉
     */
    public static String BJC = "BJC";
    /**
     * CX and Cx hold values that differ only in case; String equality is case-sensitive, so they
     * are distinct marks.
     */
    public static String CX = "CX";
    /**
     * 看空背离C
     */
    public static String BCX = "BCX";
    /**
     * 支撑买单区
     */
    public static String BZS = "BZS";

    /**
     * 超跌区域
     */
    public static String CTPZ = "CTPZ";
    /**
     * 进攻加速信号
     */
    public static String BJJ = "BJJ";
    /**
     * 底部增强
     */
    public static String BFX = "BFX";
    /**
     * 预选股(启动)
     */
    public static String YXG = "YXG";
    /**
     * VIE版信号
     */
    public static String VIE = "VIE";
    /**-----------------------------------星光标志-------------------------------------------**/
    /**
     * 主力买点
     */
    public static String TSZL = "TSZL";
    /**
     * 上攻波段
     */
    public static String TSZR = "TSZR";
    /**
     * 始终发现
     */
    public static String FXJS = "FXJS";
    /**
     * 步进（反攻）
     */
    public static String BJX = "BJX";
    /**
     * 隐形金叉线
     */
    public static String BXY = "BXY";
}
