/*
 * Integer codes for chart drawers, kept as static final ints with no methods or state. The tier
 * comments group them, and most tiers sit in their own hundred; futures drawers use the 400s and
 * chip drawers the 500s. Every value is distinct.
 */
package com.ixvino.android.stockdrawer.drawer.config;

/**
 * These are compile-time constants, so javac copies the values into the classes that use them.
 * After changing a number, those classes must be recompiled.
 */
public class DrawerLevelUtil {

    //leveT1
    public final static int BULLBEAREXPERT					= 0;

    //levelT2
    public final static int RED_GREEN_SIGNAL				= 101;	//红绿信号
    public final static int BOTTOM_CATCH_SIGNAL				= 102;	//抄底信号
    public final static int FRACTAL				            = 103;	//分形
    public final static int GuiXiShenGong				    = 104;	//龟息神功

    //leveT3
    public final static int MA								= 201;	//均线
    public final static int BBI								= 202;	//BBI指标
    public final static int BOLL							= 203;	//BOLL指标
    public final static int EXPMA							= 204;	//EXPMA指标
    public final static int MIKE							= 205;	//MIKE指标
    public final static int ENE								= 206;	//ENE指标

    /**
     * Codes 207 to 210 follow the base indicators in sequence instead of reusing their numbers.
     */
    public final static int MA_ORGAN                        = 207;  //机构均线
    public final static int BOLL_ORGAN                      = 208;  //机构BOLL
    public final static int EXPMA_ORGAN                     = 209;  //机构EXPMA
    public final static int ENE_ORGAN                       = 210;  //机构ENE
    public final static int FT  	 	                    = 211; 	//FT
    public final static int FengShenQiXian                  = 212; 	//封神七弦

    //levelT4
    public final static int BANKER_CONTROLLING_LINE			= 302;	//庄家控盘线
    public final static int XUESI_CHANNEL                   = 303;	//XUESI控盘线
    public final static int BULLBEAR_CHANNEL                = 304;  //牛熊衡界
    public final static int HULLMA							= 305;	//HullMA
    public final static int GO_UP_STRUCT					= 306;  //GoUpStruct
    public final static int GO_DOWN_STRUCT					= 307;  //GoDownStruct
    public final static int SEVEN_CHANGE					= 308;  //完美七变

    public final static int DRADETRO_RAINBOW					= 309;  //彩虹线
    public final static int RED_WHITE_CIRCLE				= 310;  //红白圈
    public final static int DRADETRO_POSITION					= 311;  //仓位
    public final static int TREND_LADDER					= 312;


    //leveT5
    public final static int AI_K_LINE					    = 313;  //AI_K线显示
    public final static int AI_TRADING					    = 314;  //AI交易
    public final static int AI_TOP_BOTTOM					= 315;  //AI筑底&见顶

    public final static int DaYouIntelligent                = 316;  //大游智能
    public final static int ChanLun                         = 317;  //缠论
    public final static int UnionSword                      = 318;  //联剑
    public final static int QIAN_KUN_SEVEN_CHANGE           = 319;  //乾坤七变

    //动态筹码
    public final static int DYNAMICCHIPS                    = 501;  //动态筹码
    public final static int CHIPSDISTRIBUTION               = 502;  //筹码分布

    //期货相关
    public final static int FIVE_STAR_TRADING				= 401;	//五星交易
    public final static int FAST_QIANGDIAN                  = 402;  //快抢点
    public final static int GOLDEN_EYE						= 403;	//金睛之眼

    public final static int FUTUREMONTHNODE                 = 404;  /* 期货月节点 */
    public final static int KFZR							= 405;	//开房指南

}
