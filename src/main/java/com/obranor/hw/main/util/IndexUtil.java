/*
 * Classifies 16-bit market and code-type values and supplies fixed index entries for each market.
 * The Make* helpers split a value by masks: the top nibble is the market, the next nibble the mid
 * market, the low nibble the sub-market, and the top twelve bits the main market. The predicates
 * compare those parts, or exact codes, against fixed values. The findIndexByMarket overloads build
 * new Stock objects on every call rather than reading StockDB. getRankingCodeType maps a market
 * and tab index to one code type, and getRankingAllCodeType scans StockDB for every matching code
 * type.
 */
package com.obranor.hw.main.util;

import com.dradetro.baseindicator.common.model.Stock;
import com.obranor.hw.modal.MarketType;
import com.dradetro.baseindicator.common.db.StockDB;
import com.obranor.hw.util.StockTypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数工具类
 *
 */
public class IndexUtil {

	/**
	 * 市场市参指数
	 * @param marketCode
	 * @return
	 */
	public static boolean makeMarketIndex(short marketCode){
		// Worked through for 24421: MakeMarket gives 20480, the sub-market is 5 and not 0 or 14,
		// but 24421 is in the explicit list, and its main market 24416 is not one of the two
		// excluded ones, so the result is true.
		return (MakeMarket(marketCode)==4096 ||MakeMarket(marketCode) == 20480)&&(MakeSubMarket(marketCode) == 0 || MakeSubMarket(marketCode) == 14 || marketCode==24421 || marketCode == 24433 || marketCode == 21075 || marketCode == 21059 || marketCode == 24411 || marketCode == 24371 || marketCode == 24449)&&MakeMainMarket(marketCode) != 24464&&MakeMainMarket(marketCode) != 24480;
	}

	/**
	 * 根据大的市场代码获取市场下指数
	 * @param marketCode
	 * @return
	 */
	public static List<Stock> findIndexByMarket(short marketCode){
		List<Stock> stocks=new ArrayList<Stock>();
		Stock stock=new Stock();
		// Unlisted market codes give an empty list. The 24128/24384/24496 group gets three
		// entries, and each entry takes the argument as its market type.
		switch (marketCode){
		case 24368:
			stock.setName("FTSE Singapore Straits Index");
			stock.setCode("STI");
			stock.setInnerCode("STI");
			stock.setType((short) 20769);
			stock.setMarketType(marketCode);
			stocks.add(stock);
			break;
		case 24400:
			stock.setName("FTSE Malaysia Index");
			stock.setCode("KLSE");
			stock.setInnerCode("KLSE");
			stock.setType((short) 20768);
			stock.setMarketType(marketCode);
			stocks.add(stock);
			break;
		case 24448:
			stock.setName("Jakarta Composite");
			stock.setCode("JKSE");
			stock.setInnerCode("JKSE");
			stock.setType((short) 20770);
			stock.setMarketType(marketCode);
			stocks.add(stock);
			break;
		case 24432:
			stock.setName("SET");
			stock.setCode("I63");
			stock.setInnerCode("I63");
			stock.setType((short) 24433);
			stock.setMarketType(marketCode);
			stocks.add(stock);
			break;
		case 24416:
			stock.setName("");
			stock.setCode("888588");
			stock.setInnerCode("888588");
			stock.setType((short) 24416);
			stock.setMarketType(marketCode);
			stocks.add(stock);
			break;
		case 24128:
		case 24384:
		case 24496:
			stock.setName("DOW");
			stock.setCode("DJIA");
			stock.setInnerCode("DJIA");
			stock.setType((short) 20784);
			stock.setMarketType(marketCode);
			stocks.add(stock);
			Stock stock1=new Stock();
			stock1.setName("NDX");
			stock1.setCode("NDX");
			stock1.setInnerCode("NDX");
			stock1.setType((short) 20784);
			stock1.setMarketType(marketCode);
			stocks.add(stock1);
			Stock stock2=new Stock();
			stock2.setName("S&P 500");
			stock2.setCode("SPX");
			stock2.setInnerCode("SPX");
			stock2.setType((short) 20784);
			stock2.setMarketType(marketCode);
			stocks.add(stock2);
			break;
		case 24512:
		case 24528:
			stock.setName("");
			stock.setCode("TSX");
			stock.setInnerCode("TSX");
			stock.setType((short) 20799);
			stock.setMarketType(marketCode);
			stocks.add(stock);
			break;
		case 21056:
		case 21072:
			stock.setName("Vietnam Index");
			stock.setCode("VNINDE");
			stock.setInnerCode("VNINDE");
			stock.setType((short) 21056);
			stock.setMarketType(marketCode);
			stocks.add(stock);
			break;
		}
		return stocks;
	}
	
	public static boolean isGlobalIndex(short marketType){
		// Matches on the main market only, so every code sharing the top twelve bits of 20784,
		// 20752 or 20768 counts.
		return MakeMainMarket(marketType)==20784 ||MakeMainMarket(marketType)==20752 ||MakeMainMarket(marketType)==20768;
	}

	public static boolean isMarketIndex(String code){
		// An exact, case-sensitive match on fixed codes; a null code throws NullPointerException.
		return code.equals("888888")||code.equals("888288")||code.equals("888388")||code.equals("889288")||code.equals("888188")||code.equals("888911")||code.equals("889888");
	}

	public static boolean isIndex(String code){
		// This list is wider than isMarketIndex and adds codes such as 888588, 888788 and 888611.
		return code.equals("888888")||code.equals("888288")||code.equals("888588")||code.equals("888388")||code.equals("889288")||code.equals("888188")||code.equals("888788")||code.equals("888812")||code.equals("888816")||code.equals("888818")||code.equals("888611")||code.equals("888911")||code.equals("889888");
	}

	public static Stock findIndexByMarket(String exchangeCode){
		Stock stock=null;
		// A country name the switch does not list gives null. A null name throws
		// NullPointerException. The market type is never set on the returned Stock.
		switch (exchangeCode){
			case "singapore"://新加坡
				stock=new Stock();
				stock.setName("HLSTI");
				stock.setCode("888888");
				stock.setInnerCode("888888");
				stock.setType((short) 24368);
				break;
			case "malaysia"://马来西亚
				stock=new Stock();
				stock.setName("HLKLI");
				stock.setCode("888188");
				stock.setInnerCode("888188");
				stock.setType((short) 24400);
				break;
			case "indonesia"://印度尼西亚
				stock=new Stock();
				stock.setName("HLJCI");
				stock.setCode("888388");
				stock.setInnerCode("888388");
				stock.setType((short) 24448);
				break;
			case "hongkong"://香港
				stock=new Stock();
				stock.setName("CSIHKMAINLAND");
				stock.setCode("H11123");
				stock.setInnerCode("H11123");
				stock.setType((short) 24421);
				break;
			case "thailand"://泰国
				stock=new Stock();
				stock.setName("HLSETCI");
				stock.setCode("888288");
				stock.setInnerCode("888288");
				stock.setType((short) 24432);
				break;
			case "america"://美国
				stock=new Stock();
				stock.setName("HLCCMP");
				stock.setCode("888788");
				stock.setInnerCode("888788");
				stock.setType((short) 24128);
				break;
			case "canada"://加拿大
				stock=new Stock();
				stock.setName("HLTSX");
				stock.setCode("889888");
				stock.setInnerCode("889888");
				stock.setType((short) 24512);
				break;
			case "vietnam"://越南
				stock=new Stock();
				stock.setName("HLVNX");
				stock.setCode("889288");
				stock.setInnerCode("889288");
				stock.setType((short) 21056);
				break;
		}
		return stock;
	}

	public static Stock findIndexByMarket(String marketCode,short exchangeCode){
		Stock stock=null;
		// The keys here mix country names with exchange names such as "AMEX", "TSX" and "HOSE",
		// and "hongkong" maps to HSI rather than H11123. Unmatched keys give null.
		switch (marketCode){
			case "singapore"://新加坡
				stock=new Stock();
				stock.setName("HLSTI");
				stock.setCode("888888");
				stock.setInnerCode("888888");
				stock.setType((short) 24368);
				break;
			case "malaysia"://马来西亚
				stock=new Stock();
				stock.setName("HLKLI");
				stock.setCode("888188");
				stock.setInnerCode("888188");
				stock.setType((short) 24400);
				break;
			case "indonesia"://印度尼西亚
				stock=new Stock();
				stock.setName("HLJCI");
				stock.setCode("888388");
				stock.setInnerCode("888388");
				stock.setType((short) 24448);
				break;
			case "hongkong"://香港
				stock=new Stock();
				stock.setName("HSI");
				stock.setCode("HSI");
				stock.setInnerCode("HSI");
				stock.setType((short) 24421);
				break;
			case "thailand"://泰国
				stock=new Stock();
				stock.setName("HLSETCI");
				stock.setCode("888288");
				stock.setInnerCode("888288");
				stock.setType((short) 24432);
				break;
			case "AMEX"://美国
				stock=new Stock();
				stock.setName("Other");
				stock.setCode("888611");
				stock.setInnerCode("888611");
				stock.setType((short) 24496);
				break;
			case "LYSEE"://法国巴黎
				stock=new Stock();
				stock.setName("HL450");
				stock.setCode("888818");
				stock.setInnerCode("888818");
				stock.setType((short) 24384);
				break;
			case "NZDK":
				stock=new Stock();
				stock.setName("HLCCMP");
				stock.setCode("888788");
				stock.setInnerCode("888788");
				stock.setType((short) 24128);
				break;
			case "TSX"://加拿大多伦多
				stock=new Stock();
				stock.setName("HLTSX");
				stock.setCode("889888");
				stock.setInnerCode("889888");
				stock.setType((short) 24512);
				break;
			case "TSXV"://加拿大多伦多
				stock=new Stock();
				stock.setName("Other");
				stock.setCode("888911");
				stock.setInnerCode("888911");
				stock.setType((short) 24528);
				break;
			case "HOSE"://越南
				stock=new Stock();
				stock.setName("HLVNX");
				stock.setCode("889288");
				stock.setInnerCode("889288");
				stock.setType((short) 21056);
				break;
		}
		return stock;
	}

	public static int MakeMainMarket(short shortCode){
		// Because of the mask, the result is a non-negative int even when the short is negative:
		// for example, 24421 gives 24416.
		return shortCode&0xFFF0;
	}
	
	public static int MakeMarket(short shortCode){
		return shortCode&0xF000;
	}
	
	public static int MakeMidMarket(short shortCode) {
		return shortCode&0x0F00;
	}
	
	public static int MakeSubMarket(short shortCode){
		return shortCode&0x000F;
	}
	
	public static short getMarketType(short shortCode){
		// Same mask as MakeMainMarket, but the cast back to short can make values of 0x8000 and
		// above negative.
		return (short)((shortCode&0xFFF0));
	}
	
	/**
	 * 综合市场和排序
	 * @param marketType
	 * @param index
	 * @return
	 */
	public static short getRankingCodeType(short marketType,int index){
		// Each market maps tab index 0, 1 or 2 to one code type; for example, 24432 with index 0
		// gives 24434. An unknown market, or an index the market lacks, falls through to 0.
		if(marketType== 24432 ){
			if(index == 0){
				return 24434;
			}else if(index == 1){
				return 24433;
			}
		}else if(marketType== 24368){
			if(index == 0){
				return 24370;
			}else if(index == 1){
				return 24369;
			}else if(index == 2){
				return 24372;
			}
		}else if(marketType== 24400){
			if(index == 0){
				return 24401;
			}else if(index == 1){
				return 24403;
			}else if(index == 2){
				return 24410;
			}
		}else if(marketType== 24448){
			if(index == 0){
				return 24450;
			}else if(index == 1){
				return 24452;
			}
		}else if(marketType== 24416){
			if(index == 0){
				return 24417;
			}else if(index == 1){
				return 24418;
			}else if(index == 2){
				return 24419;
			}
		}else if(marketType == 24496){
			if(index == 0){
				return 24497;
			}
		}else if(marketType == 24384){//巴黎
			if(index == 0){
				return 24385;
			}
		}else if(marketType == 24128){
			if(index == 0){
				return 24129;
			}
		}else if(marketType == 24512){
			if(index == 0){
				return 24513;
			}else if(index == 1){
				return 24514;
			}else if(index == 2){
				return 24515;
			}
		}else if(marketType == 24528){
			if(index == 0){
				return 24529;
			}else if(index == 1){
				return 24530;
			}else if(index == 2){
				return 24531;
			}
		}else if(marketType == 21056){
			if(index == 0){
				return 21057;
			}else if(index == 1){
				return 21058;
			}else if(index == 2){
				return 21059;
			}
		}else if(marketType == 21072){
			if(index == 0){
				return 21073;
			}else if(index == 1){
				return 21074;
			}else if(index == 2){
				return 21075;
			}
		}
		return 0;
	}
	
	/**
	 * 是否是期指
	 * @param marketType
	 * @return
	 */
	public static boolean isFutures(short marketType){
		return marketType==24549||marketType==24550||marketType==24551||marketType==24552||marketType==24553||marketType==24548;
	}
	
	/**
	 * 是否是港股指数
	 * @param marketType
	 * @return
	 */
	public static boolean isHangSengIndex(short marketType){
		return marketType==24421;
	}
	
	/**
	 * 美股指数市场代码转为美股标志市场代码
	 * @param marketType
	 * @return
	 */
	public static short transMainMarketToSign(short marketType){
		// Only market-nibble 0x5 values are rewritten, with that nibble swapped for 0x6: 20784
		// becomes 24880. Any other value comes back unchanged, because masking with 0xFFFF and
		// casting restores the same short.
		return (short)((marketType&0xF000) == 20480 ? marketType&0x0FFF|0x6000:marketType&0xFFFF);
	}

    /**
     * 子市场标识为 0、0xe 或 0xc 时视为指数，中金所市场除外
     */
    public static boolean isIndex(short market) {
        // 0x4500 has sub-market 0 but is still excluded.
        if (market == 0x4500)    // 为中金所市场时候返回为假
        {
            return false;
        }

        // The sub-market is a single nibble, so its hex string is one character. 0x110E passes
        // through "e", and 0x1104 fails all three tests.
        if (
                (MakeSubMarket(market) & 0xf) == 0
                        || Integer.toHexString(MakeSubMarket(market) & 0xf).equalsIgnoreCase("e")
                        || Integer.toHexString(MakeSubMarket(market) & 0xf).equalsIgnoreCase("c"))
            return true;
        return false;
    }

    public static boolean isBlockIndex(short market) {
        return market == 0x120E || market == 0x110E;
    }

    /**
     * Whether the market code is an exchange's own index market (same test as makeMarketIndex).
     */
    public static boolean isBourseIndex(short market) {
        return makeMarketIndex(market);
    }

    /**
     * Decimal places of a price of this code type.
     */
    public static int getDecimalsNum(short market) {
        // Codes not listed get the default of 2 places; 0x1102, 0x1202, 0x1104 and similar get 3,
        // 0x110D and 0x120D get 4, and the 0x45xx group gets 1.
        if (market == 0x1104 || market == 0x1204
                || market == 0x1109 || market == 0x1209
                || market == 0x4503
        )

            return 3;

        else if (market == 0x110D || market == 0x120D) {
            return 4;
        } else if (market == 0x4500 || market == 0x4501 || market == 0x4502
                || market == 0x4504 || market == 0x4505 || market == 0x450D) {
            return 1;
        } else if (market == 0x1202 || market == 0x1102)

            return 3;

        return 2;
    }

    /**
     * The code types in the code tables loaded (StockDB) of a market param's markets ("sg", "usa",
     * ...) that are of the kind asked for: INDEX the markets' own index boards (sub-market 0),
     * EXCHANGE_INDEX the other index boards (sub-markets 0xC and 0xE), any other kind as
     * StockTypeUtil tells it. null when there is none.
     */
    public static short[] getRankingAllCodeType(String marketParam, StockTypeUtil.StockType kind) {
        // A TreeSet drops duplicate types and returns them in ascending order.
        java.util.Set<Short> types = new java.util.TreeSet<>();
        List<Stock> stocks = StockDB.getInstance().findAll();
        if (stocks == null) return null;
        for (Stock stock : stocks) {
            // A stock is kept only when the name param that MarketType gives for its market type
            // equals marketParam.
            if (!MarketType.getMarketNameParam(stock.getMarketType()).equals(marketParam)) continue;
            short type = stock.getType();
            boolean index = isIndex(type);
            // For INDEX and EXCHANGE_INDEX, isIndex alone decides, split by whether the sub-market
            // is 0. Other kinds exclude index types before asking StockTypeUtil.
            if (kind == StockTypeUtil.StockType.INDEX ? index && MakeSubMarket(type) == 0
                    : kind == StockTypeUtil.StockType.EXCHANGE_INDEX ? index && MakeSubMarket(type) != 0
                    : !index && StockTypeUtil.getStockTypeByCodeType(type) == kind) {
                types.add(type);
            }
        }
        // No matches gives null rather than an empty array, so callers must check for null.
        if (types.isEmpty()) return null;
        short[] result = new short[types.size()];
        int i = 0;
        for (short type : types) result[i++] = type;
        return result;
    }
}
