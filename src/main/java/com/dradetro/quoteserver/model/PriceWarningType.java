package com.dradetro.quoteserver.model;

public class PriceWarningType {
    /*异动类型 1、上涨 2、下跌 3、振幅 4、跌幅 5、最高最低 6、开盘放量*/
    public static  final int priceup=1;//上涨
    public static  final int pricedown=2;//下跌
    public static  final int zf=3;//振幅
    public static  final int df=4;//跌幅
    public static  final int hll=5;//最高最低
    public static  final int ksl=6;//开盘放量
}
