/*
 * Classifies a numeric stock type code into a StockType category. getType first handles codes
 * whose IndexUtil.MakeMainMarket result is 4128, then walks an explicit list of single codes,
 * returning NONE for anything unlisted. getMainType looks only at the MakeMainMarket result and
 * maps it to SH, SZ or BJ.
 */
package com.dradetro.quoteserver.util;

public class StockTypeUtil {
    public static StockType getType(short stockType) {

        // Within the 4128 group only 4129 and 4128 are told apart; every other code in it becomes
        // THIRDBOARD, so this check must stay ahead of the code-by-code chain.
        if(IndexUtil.MakeMainMarket(stockType)==4128){
            if (stockType == 4129) {
                return StockType.BJA;
            }else if(stockType == 4128){
                return StockType.INDEX;
            }else{
                return StockType.THIRDBOARD;
            }
        }
        // Codes outside the 4128 group are matched one by one, and several categories accept two
        // or four codes each.
        if (stockType == 4353) {
            return StockType.SHA;
        } else if (stockType == 4354) {
            return StockType.SHB;
        } else if (stockType == 4357) {
            return StockType.KCB;
        } else if (stockType == 4352) {
            return StockType.SHINDEX;
        } else if (stockType == 4356 || stockType == 4361) {
            return StockType.SHFUND;
        } else if (stockType == 4365) {
            return StockType.SHOPTION;
        } else if (stockType == 4355 || stockType == 4358) {
            return StockType.SHBOND;
        } else if (stockType == 4367 || stockType == 4623) {
            return StockType.OTHER;
        } else if (stockType == 4609) {
            return StockType.SZA;
        } else if (stockType == 4610) {
            return StockType.SZB;
        } else if (stockType == 4619) {
            return StockType.GEM;
        } else if (stockType == 4608) {
            return StockType.SZINDEX;
        } else if (stockType == 4612 || stockType == 4617) {
            return StockType.SZFUND;
        } else if (stockType == 4621) {
            return StockType.SZOPTION;
        } else if (stockType == 4611 || stockType == 4614) {
            return StockType.SZBOND;
        } else if (stockType == 4129) {
            return StockType.BJA;
        } else if (stockType == 4622 || stockType == 4366) {
            return StockType.BLOCK;
        } else if (stockType == (short)0x4500 || stockType == (short)0x4501 || stockType == (short)0x4502 || stockType == (short)0x4503) {
            //期货
            return StockType.FORWARD;
        } else if (stockType == (short)0x4504) {
            //中金所期权
            return StockType.ZJSOPTION;
        } else if(stockType == (short)4613){
            return StockType.THIRDBOARD;
        } else {
            return StockType.NONE;
        }
    }

    /**
     * Results other than 4352, 4608 and 4128 give NONE.
     */
    public static StockType getMainType(short stockType) {
        if (IndexUtil.MakeMainMarket(stockType) == 4352) {
            return StockType.SH;
        } else if (IndexUtil.MakeMainMarket(stockType) == 4608) {
            return StockType.SZ;
        } else if (IndexUtil.MakeMainMarket(stockType) == 4128){
            return StockType.BJ;
        } else {
            return StockType.NONE;
        }
    }

    /**
     * BJ, SZ and SH come only from getMainType, NONE from either method when nothing matches, and
     * every other constant from getType.
     */
    public enum StockType {
        NONE,
        BJ,
        BJA,
        SZ,
        SZA,
        SZB,
        SH,
        SHA,
        SHB,
        GEM,
        KCB,
        SHINDEX,
        SZINDEX,
        BLOCK,
        INDEX,
        SZFUND,
        SHFUND,
        SZOPTION,
        SHOPTION,
        ZJSOPTION,
        SZBOND,
        SHBOND,
        OTHER,
        FORWARD,
        THIRDBOARD
    }
}
