/*
 * Carries one security's financial figures as public fields. code is a String, and every other
 * value is a double that starts at 0, including the report date, industry and listing date
 * entries.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field makes previously serialized instances fail to deserialize.
 */
public class CWData implements Serializable {
    /**
     * 股票代码
     */
    public String code;
    /**
     * 每股收益
     */
    public double perShare;
    /**
     * 扣非每股收益
     */
    public double perShareFour;
    /**
     * 每股资产
     */
    public double perStockFund;
    /**
     * 每股公积金
     */
    public double perUnPaid;
    /**
     * 每股净资产
     */
    public double perAssets;
    /**
     * 每股未分配利润
     */
    public double netAssets;
    /**
     * 净资产收益率
     */
    public double unBodiedAssets;
    /**
     * 主营收入
     */
    public double mainIncome;
    /**
     * 主营利润
     */
    public double mainProfit;
    /**
     * 主营收入占比
     */
    public double mainProfitRate;
    /**
     * 净利润
     */
    public double netProfit;
    /**
     * 净利润占比
     */
    public double netProfitRate;
    /**
     * 主营收入增长比率
     */
    public double mainGrowth;
    /**
     * 净利润增长比率
     */
    public double netGrowth;
    /**
     * 投资收益
     */
    public double incomeInvest;
    /**
     * 经营现金流量净额
     */
    public double netCashFlow;
    /**
     * 公告日期
     */
    public double lastReport;
    /**
     * 总股本
     */
    public double total;
    /**
     * A股
     */
    public double passAB;
    /**
     * 流通A股
     */
    public double realLt;
    /**
     * 社保股
     */
    public double ygAnnual;
    /**
     * 基金股
     */
    public double accFund;
    /**
     * B股
     */
    public double holders;
    /**
     * 总资产
     */
    public double totalAssets;
    /**
     * 总负债
     */
    public double totalDebt;
    /**
     * 资产负债率
     */
    public double ratioDebt;
    /**
     * 行业
     */
    public double stockHy;
    /**
     * 上市日期
     */
    public double average;

}
