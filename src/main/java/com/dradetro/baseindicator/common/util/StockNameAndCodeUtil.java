/*
 * Resolves a display name and code for a Stock by looking up its stored record in StockDB by inner
 * code and type. When no record is found, it falls back to the passed stock's own name or code.
 * Futures, certain index types and two market types get the Chinese or English name and the
 * original code. Other stocks get the Chinese name for cn or tw, with the plain name as fallback,
 * and the plain code.
 */
package com.dradetro.baseindicator.common.util;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;

public class StockNameAndCodeUtil {
	
	/**
	 * 获取股票名称
	 */
	public static  String getName(String language, Stock stock) {
		String name = "";
		Stock tempStock = StockDB.getInstance().find(stock.getInnerCode(), stock.getType());
		if (tempStock != null) {
			if (isFutures(stock.getType())) {
				// The language must be non-null; any value other than exactly "cn" or "tw" selects
				// the English name.
				if (language.equals("cn") || language.equals("tw"))
					name = tempStock.getNameCN();
				else
					name = tempStock.getNameEN();
			} else if (isGlobalIndex(stock.getType()) || isHangSengIndex(stock.getType()) || (stock.getMarketType() == 24464) || (stock.getMarketType() == 24480)) {
				if (language.equals("cn") || language.equals("tw"))
					name = tempStock.getNameCN();
				else
					name = tempStock.getNameEN();
			} else {
				
				if (language.equals("cn") || language.equals("tw")) {
					name = tempStock.getNameCN();
					// A null or empty Chinese name falls back to the plain name, so cn and tw
					// users still see a name.
					if(name==null||name.equals("")){
						name=tempStock.getName();
					}
				} else {
					name = tempStock.getName();
				}
			}
		} else {
			name = stock.getName();
		}
		return name;
	}
	
	/**
	 * 获取股票代码
	 */
	public static  String getCode(Stock stock) {
		String code = "";
		Stock tempStock = StockDB.getInstance().find(stock.getInnerCode(), stock.getType());
		if (tempStock != null) {
			if (isFutures(stock.getType()) || isGlobalIndex(stock.getType()) || isHangSengIndex(stock.getType()) || (stock.getMarketType() == 24464) || (stock.getMarketType() == 24480)) {
				code = tempStock.getOrignalcode();
			} else {
				code = tempStock.getCode();
			}
		} else {
			code = stock.getCode();
		}
		return code;
	}
	
	private static boolean isGlobalIndex(short type){
		return (MakeMainMarket(type) == 20784)
				|| (MakeMainMarket(type) == 20752)
				|| (MakeMainMarket(type) == 20768);
	}
	
	private static int MakeMainMarket(short type) {
		// Keeps all but the low four bits, e.g. 20787 & 0xFFF0 = 20784, which isGlobalIndex
		// accepts.
		return type & 0xFFF0;
	}
	
	/**
	 * 判断是否为期货类
	 */
	private static boolean isFutures(short type){
		return type == 24549
				|| type == 24550
				|| type == 24551
				|| type == 24552
				|| type == 24553
				|| type == 24548;
	}

	/**
	 * 判断是否为恒生指数
	 */
	private static boolean isHangSengIndex(short type) {
		return type == 24421;
	}
}
