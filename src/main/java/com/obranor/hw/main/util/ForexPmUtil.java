/*
 * Collects the inner code and code type of every stock in a market's loaded code table whose
 * category matches the given string exactly, and returns them as CodeInfo entries.
 */
package com.obranor.hw.main.util;

import com.obranor.hw.struct.CodeInfo;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;

import java.util.ArrayList;
import java.util.List;

public class ForexPmUtil {
	
	public static List<CodeInfo> findByCategory(short market,String category){
		List<Stock> stocks=StockDB.getInstance().findAll(market);
		List<CodeInfo> codeInfos=new ArrayList<CodeInfo>();
		for(Stock data:stocks){
			// Stocks that are null or have no category are skipped. The match is case-sensitive,
			// and no match gives an empty list, not null.
			if(data!=null && data.getCategory()!=null &&data.getCategory().equals(category)){
				CodeInfo codeInfo=new CodeInfo();
				codeInfo.setCode(data.getInnerCode());
				codeInfo.setCodeType(data.getType());
				codeInfos.add(codeInfo);
			}
		}
		return codeInfos;
	}
}
