/*
 * Maps a short market type code to a StockType. getStockTypeByCodeType asks IndexUtil predicates
 * and yields INDEX, BLOCK, or STOCK otherwise. getType first checks a main-market group, then
 * matches exact codes, and falls back to NONE for any unlisted code.
 */
package com.obranor.hw.util;

import com.obranor.hw.main.util.IndexUtil;

public class StockTypeUtil {
    
    public static StockType getStockTypeByCodeType(short codeType) {
        // Order decides overlaps: a code that passes an index check and the block check returns
        // INDEX.
        if (IndexUtil.isGlobalIndex(codeType) || IndexUtil.isBourseIndex(codeType) || IndexUtil.isIndex(codeType)) {
            return  StockType.INDEX;
        }
        if (IndexUtil.isBlockIndex(codeType)) {
            return StockType.BLOCK;
        }
        return StockType.STOCK;
    }
    
    public static StockType getType(short typeCode) {
        // 先判断WEB或三板
        if (IndexUtil.MakeMainMarket(typeCode) == 4128) {
           if (typeCode == 4129) {
                return StockType.BJA;
            }
            // 指数
            if(typeCode == 4128){
                return StockType.INDEX;
            }
            // 三板
            return StockType.THIRDBOARD;
        }
        // Exact matches, where several codes can share one type: both 4356 and 4361 give SHFUND,
        // and 4622 and 4366 both give BLOCK.
        if (typeCode == 4353) {
            return StockType.SHA;
        } else if (typeCode == 4354) {
            return StockType.SHB;
        } else if (typeCode == 4357) {
            return StockType.KCB;
        } else if (typeCode == 4352) {
            return StockType.SHINDEX;
        } else if (typeCode == 4356 || typeCode == 4361) {
            return StockType.SHFUND;
        } else if (typeCode == 4365) {
            return StockType.SHOPTION;
        } else if (typeCode == 4355 || typeCode == 4358) {
            return StockType.SHBOND;
        } else if (typeCode == 4367 || typeCode == 4623) {
            return StockType.OTHER;
        } else if (typeCode == 4609) {
            return StockType.SZA;
        } else if (typeCode == 4610) {
            return StockType.SZB;
        } else if (typeCode == 4619) {
            return StockType.GEM;
        } else if (typeCode == 4608) {
            return StockType.SZINDEX;
        } else if (typeCode == 4612 || typeCode == 4617) {
            return StockType.SZFUND;
        } else if (typeCode == 4621) {
            return StockType.SZOPTION;
        } else if (typeCode == 4611 || typeCode == 4614) {
            return StockType.SZBOND;
        } else if (typeCode == 4129) {
            return StockType.BJA;
        } else if (typeCode == 4622 || typeCode == 4366) {
            return StockType.BLOCK;
        } else if (typeCode == 17664 || typeCode == 17665
                || typeCode == 17666 || typeCode == 17667) {
            return StockType.FORWARD;
        } else if (typeCode == 17668) {
            return StockType.ZJSOPTION;
        } else if (typeCode == 4613) {
            return StockType.THIRDBOARD;
        } else {
            return StockType.NONE;
        }
    }

    /**
     * The ids are separate from the codes getType reads: they run 0 to 27, with NONE at 100.
     */
    public enum StockType {
        INDEX(0),
        BLOCK(1),
        STOCK(2),
        EXCHANGE_INDEX(3),
        BOND(4),
        WARRANT(5),
        BJ(6),
        BJA(7),
        SZ(8),
        SZA(9),
        SZB(10),
        SH(11),
        SHA(12),
        SHB(13),
        GEM(14),
        KCB(15),
        SHINDEX(16),
        SZINDEX(17),
        THIRDBOARD(18),
        SHFUND(19),
        SZOPTION(20),
        SHOPTION(21),
        ZJSOPTION(22),
        SZBOND(23),
        SHBOND(24),
        FORWARD(25),
        SZFUND(26),
        OTHER(27),
        NONE(100);

        final int mTypeId;
        
        StockType(int id){
            this.mTypeId = id;
        }
        
        public int getTypeId(){
            return  mTypeId;
        }
    }
}
