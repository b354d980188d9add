/*
 * Builds the fixed lists that a quote screen is configured from: sort choices, table column
 * headers, the stock fields to request for a set of columns, the market tabs, futures codes,
 * stock-type filters, a group of index stocks and K-line cycle labels. Every method is static and
 * each call builds and returns a new ArrayList, so callers can change the result without touching
 * later calls. Labels are read from string resources through the given Context. The market lists
 * are derived from MarketConfigServiceManager's state list, deduplicated by judgeMarket and then
 * reordered by a fixed id ranking. No method depends on another having run first.
 */
package com.dradetro.hwquoteinterface.quotation.utils;

import android.content.Context;

import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.market.model.MarketStateInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.model.OtherChildInfo;
import com.dradetro.hwquoteinterface.quotation.model.MalaysiaFuturesInfo;
import com.dradetro.hwquoteinterface.quotation.model.MarketInfo;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.obranor.hw.util.StockMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Static helpers only; the class keeps no state of its own apart from the public number fields
 * below.
 */
public class QuoteInterfaceLibConfig {
    /**
     * These public static ints are not read by any method in this class; each holds the number in
     * its name as declared.
     */
    public static int NUMBER_2 = 2;
    public static int NUMBER_3 = 3;
    public static int NUMBER_4 = 4;
    public static int NUMBER_5 = 5;
    public static int NUMBER_6 = 6;
    public static int NUMBER_10 = 10;
    /**
     * 热门的默认排序
     */
    public static List<SortFunctionInfo> setHotDefaultSort(Context context){
        // Each SortFunctionInfo gets, in order, an id string, a localized label, a "1"/"0" flag,
        // the column key, a second "1"/"0" flag, a sort direction and the label's resource name.
        // The list keeps insertion order, so the ids come out as 1, 6, 3, 7 and not in numeric
        // order. All four entries pass "1" as the third argument, and only the first passes "1" as
        // the fifth.
        List<SortFunctionInfo> list=new ArrayList<SortFunctionInfo>();
        list.add(new SortFunctionInfo("1",context.getString(R.string.hwsort_zfb),"1","COLUME_UP","1", EnumSortType.TYPE_OF_DOWN,"hwsort_zfb"));
        list.add(new SortFunctionInfo("6",context.getString(R.string.stock_kline_volume_ratio),"1","COLUME_VRATIO","0",EnumSortType.TYPE_OF_DOWN,"stock_kline_volume_ratio"));
        list.add(new SortFunctionInfo("3",context.getString(R.string.hwsort_zs),"1","COLUME_SPEED","0",EnumSortType.TYPE_OF_DOWN,"hwsort_zs"));
        list.add(new SortFunctionInfo("7",context.getString(R.string.hwsort_5_zf),"1","COLUME_INDEX5DZF","0",EnumSortType.TYPE_OF_DOWN,"hwsort_5_zf"));
        return list;
    }
    /**
     * 基于条件选股的默认排序
     */
    public static List<SortFunctionInfo> setRankingDefaultSort(Context context){
        List<SortFunctionInfo> list=new ArrayList<SortFunctionInfo>();
        // Every one of the seven entries here passes "1" as the third argument. Only the first one
        // passes "1" as the fifth.
        list.add(new SortFunctionInfo("1",context.getString(R.string.hwsort_zfb),"1","COLUME_UP","1",EnumSortType.TYPE_OF_DOWN, "hwsort_zfb"));
        // This entry uses the same COLUME_UP column as id 1 but with TYPE_OF_UP, so the pair
        // offers both directions on one column under two separate ids.
        list.add(new SortFunctionInfo("2",context.getString(R.string.hesort_dfb),"1","COLUME_UP","0",EnumSortType.TYPE_OF_UP, "hesort_dfb"));
        list.add(new SortFunctionInfo("3",context.getString(R.string.hwsort_zs),"1","COLUME_SPEED","0",EnumSortType.TYPE_OF_DOWN, "hwsort_zs"));
        list.add(new SortFunctionInfo("4",context.getString(R.string.hwquoteinterface_stock_vol),"1","COLUME_VOL","0",EnumSortType.TYPE_OF_DOWN, "hwquoteinterface_stock_vol"));
        list.add(new SortFunctionInfo("5",context.getString(R.string.hwsort_cje),"1","COLUME_MONEY","0",EnumSortType.TYPE_OF_DOWN, "hwsort_cje"));
        list.add(new SortFunctionInfo("6",context.getString(R.string.stock_kline_volume_ratio),"1","COLUME_VRATIO","0",EnumSortType.TYPE_OF_DOWN, "stock_kline_volume_ratio"));
        // Id 11 follows id 6 directly, so the ids are not contiguous; code matching entries by id
        // must use the string values as written.
        list.add(new SortFunctionInfo("11",context.getString(R.string.stock_kline_amplitude),"1","COLUME_AMPLITUDE","0",EnumSortType.TYPE_OF_DOWN, "stock_kline_amplitude"));
        return list;
    }
    /**
     * 板块的默认排序
     */
    public static List<SortFunctionInfo> setBlockDefaultSort(Context context){
        // This list has ten entries. Ids 1, 6, 3 and 7 pass "1" as the third argument, and these
        // are the same four entries, in the same order, as setHotDefaultSort. The other six pass
        // "0".
        List<SortFunctionInfo> list=new ArrayList<SortFunctionInfo>();
        list.add(new SortFunctionInfo("1",context.getString(R.string.hwsort_zfb),"1","COLUME_UP","1",EnumSortType.TYPE_OF_DOWN, "hwsort_zfb"));
        list.add(new SortFunctionInfo("6",context.getString(R.string.stock_kline_volume_ratio),"1","COLUME_VRATIO","0",EnumSortType.TYPE_OF_DOWN, "stock_kline_volume_ratio"));
        list.add(new SortFunctionInfo("3",context.getString(R.string.hwsort_zs),"1","COLUME_SPEED","0",EnumSortType.TYPE_OF_DOWN, "hwsort_zs"));
        // From here on, the entries pass "0" as the third argument, except id 7 two lines further
        // on.
        list.add(new SortFunctionInfo("2",context.getString(R.string.hesort_dfb),"0","COLUME_UP","0",EnumSortType.TYPE_OF_UP, "hesort_dfb"));
        list.add(new SortFunctionInfo("4",context.getString(R.string.hwquoteinterface_stock_vol),"0","COLUME_VOL","0",EnumSortType.TYPE_OF_DOWN, "hwquoteinterface_stock_vol"));
        list.add(new SortFunctionInfo("5",context.getString(R.string.hwsort_cje),"0","COLUME_MONEY","0",EnumSortType.TYPE_OF_DOWN, "hwsort_cje"));
        list.add(new SortFunctionInfo("7",context.getString(R.string.hwsort_5_zf),"1","COLUME_INDEX5DZF","0",EnumSortType.TYPE_OF_DOWN, "hwsort_5_zf"));
        list.add(new SortFunctionInfo("8",context.getString(R.string.hwsort_10_zf),"0","COLUME_INDEX10DZF","0",EnumSortType.TYPE_OF_DOWN, "hwsort_10_zf"));
        list.add(new SortFunctionInfo("9",context.getString(R.string.hwsort_20_zf),"0","COLUME_INDEX20DZF","0",EnumSortType.TYPE_OF_DOWN, "hwsort_20_zf"));
        list.add(new SortFunctionInfo("10",context.getString(R.string.hwsort_60_zf),"0","COLUME_INDEX60DZF","0",EnumSortType.TYPE_OF_DOWN, "hwsort_60_zf"));
        return list;
    }
    /**
     * 自选股的默认排序
     */
    public static List<SortFunctionInfo> setStockDefaultSort(Context context){
        // This list has seven entries. The first four (ids 1, 2, 3 and 5) pass "1" as the third
        // argument and the last three (ids 4, 6 and 11) pass "0". This is the only list here in
        // which id 5 comes before id 4.
        List<SortFunctionInfo> list=new ArrayList<SortFunctionInfo>();
        list.add(new SortFunctionInfo("1",context.getString(R.string.hwsort_zfb),"1","COLUME_UP","1",EnumSortType.TYPE_OF_DOWN, "hwsort_zfb"));
        list.add(new SortFunctionInfo("2",context.getString(R.string.hesort_dfb),"1","COLUME_UP","0",EnumSortType.TYPE_OF_UP, "hesort_dfb"));
        list.add(new SortFunctionInfo("3",context.getString(R.string.hwsort_zs),"1","COLUME_SPEED","0",EnumSortType.TYPE_OF_DOWN, "hwsort_zs"));
        list.add(new SortFunctionInfo("5",context.getString(R.string.hwsort_cje),"1","COLUME_MONEY","0",EnumSortType.TYPE_OF_DOWN, "hwsort_cje"));
        list.add(new SortFunctionInfo("4",context.getString(R.string.hwquoteinterface_stock_vol),"0","COLUME_VOL","0",EnumSortType.TYPE_OF_DOWN, "hwquoteinterface_stock_vol"));
        list.add(new SortFunctionInfo("6",context.getString(R.string.stock_kline_volume_ratio),"0","COLUME_VRATIO","0",EnumSortType.TYPE_OF_DOWN, "stock_kline_volume_ratio"));
        list.add(new SortFunctionInfo("11",context.getString(R.string.stock_kline_amplitude),"0","COLUME_AMPLITUDE","0",EnumSortType.TYPE_OF_DOWN, "stock_kline_amplitude"));
        return list;
    }
    /**
     * 板块的列标题
     */
    public static List<TitleConfig> setBlockTitleDatas(Context context){
        // Each TitleConfig chain sets a localized column label and the column key. Of all the
        // columns, only COLUME_UP is given a sort direction, TYPE_OF_DOWN. Columns that do not
        // call setCanSort keep whatever default TitleConfig has.
        List<TitleConfig> list=new ArrayList<TitleConfig>();
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_zs)).setTableType("COLUME_SPEED"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_kline_volume_ratio)).setTableType("COLUME_VRATIO"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_vol)).setTableType("COLUME_VOL"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_cje)).setTableType("COLUME_MONEY"));
        // MAX_UP_RATE_STOCK is the only column in this list marked as not sortable.
        // requestStockDatasInfo also leaves this key out when it builds the field request.
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_lzg)).setTableType("MAX_UP_RATE_STOCK").setCanSort(false));
        // Context.getString(id) returns the same text as getResources().getString(id), so mixing
        // the two styles in one list does not change the labels.
        list.add(new TitleConfig().setTableName(context.getString(R.string.hwquote_up_num)).setTableType("COLUME_UPCOUNT"));
        list.add(new TitleConfig().setTableName(context.getString(R.string.hwquote_down_num)).setTableType("COLUME_DOWNCOUNT"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_hs)).setTableType("COLUME_TURNOVER"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_5_zf)).setTableType("COLUME_INDEX5DZF"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_10_zf)).setTableType("COLUME_INDEX10DZF"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_20_zf)).setTableType("COLUME_INDEX20DZF"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_60_zf)).setTableType("COLUME_INDEX60DZF"));
        return list;
    }
    /**
     * 全球产业链的列标题
     */
    public static List<TitleConfig> setBlockIndustryTitleDatas(Context context){
        // The result matches setBlockTitleDatas with three columns left out (MAX_UP_RATE_STOCK,
        // COLUME_UPCOUNT and COLUME_DOWNCOUNT), giving twelve columns in the same relative order.
        List<TitleConfig> list=new ArrayList<TitleConfig>();
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_zs)).setTableType("COLUME_SPEED"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_kline_volume_ratio)).setTableType("COLUME_VRATIO"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_vol)).setTableType("COLUME_VOL"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_cje)).setTableType("COLUME_MONEY"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_hs)).setTableType("COLUME_TURNOVER"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_5_zf)).setTableType("COLUME_INDEX5DZF"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_10_zf)).setTableType("COLUME_INDEX10DZF"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_20_zf)).setTableType("COLUME_INDEX20DZF"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_60_zf)).setTableType("COLUME_INDEX60DZF"));
        return list;
    }
    /**
     * 个股的列标题
     */
    public static List<TitleConfig> setStockTitleDatas(Context context){
        // This list has ten columns. Here COLUME_MONEY takes its label from
        // hwquoteinterface_stock_value, while the block lists label the same key with hwsort_cje.
        List<TitleConfig> list=new ArrayList<TitleConfig>();
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_zs)).setTableType("COLUME_SPEED"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_kline_volume_ratio)).setTableType("COLUME_VRATIO"));
        list.add(new TitleConfig().setTableName(context.getString(R.string.kline_hands_on)).setTableType("COLUME_CURRENT"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_kline_amplitude)).setTableType("COLUME_AMPLITUDE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_value)).setTableType("COLUME_MONEY"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_vol)).setTableType("COLUME_VOL"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_hs)).setTableType("COLUME_TURNOVER"));
        return list;
    }
    /**
     * 大陆股票的列标题
     */
    public static List<TitleConfig> setChineseStockTitleDatas(Context context){
        // The first ten columns are the same as in setStockTitleDatas. Four COLUME_FINANCE_*
        // columns follow them, for fourteen columns in all.
        List<TitleConfig> list=new ArrayList<TitleConfig>();
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_zs)).setTableType("COLUME_SPEED"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_kline_volume_ratio)).setTableType("COLUME_VRATIO"));
        list.add(new TitleConfig().setTableName(context.getString(R.string.kline_hands_on)).setTableType("COLUME_CURRENT"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_kline_amplitude)).setTableType("COLUME_AMPLITUDE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_value)).setTableType("COLUME_MONEY"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_vol)).setTableType("COLUME_VOL"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_hs)).setTableType("COLUME_TURNOVER"));
        // The four finance columns at the end appear only in this list, so a request built from it
        // is the only one in this class that asks for these fields.
        list.add(new TitleConfig().setTableName(context.getString(R.string.stock_kline_P_E_move)).setTableType("COLUME_FINANCE_YGANNUAL"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_sjl)).setTableType("COLUME_FINANCE_PDRATE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_zsz)).setTableType("COLUME_FINANCE_TOTALVALUE"));
        list.add(new TitleConfig().setTableName(context.getString(R.string.stock_kline_circulation)).setTableType("COLUME_FINANCE_REALLTVALUE"));
        return list;
    }

    /**
     * 条件选股的列标题  不可排序
     */
    public static List<TitleConfig> setRankingSortTitleDatas(Context context){
        // This list has eight columns and each one calls setCanSort(false). COLUME_UP still
        // carries TYPE_OF_DOWN, so its direction is set even though its header cannot be used to
        // sort.
        List<TitleConfig> list=new ArrayList<TitleConfig>();
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN).setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_zs)).setTableType("COLUME_SPEED").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_kline_volume_ratio)).setTableType("COLUME_VRATIO").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_kline_amplitude)).setTableType("COLUME_AMPLITUDE").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_value)).setTableType("COLUME_MONEY").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_vol)).setTableType("COLUME_VOL").setCanSort(false));
        return list;
    }
    /**
     * 行情首页显示 活跃 的列标题 不可排序
     */
    public static List<TitleConfig> setHotTitleDatas(Context context){
        // This list has six columns and none can be sorted. MAX_UP_RATE_STOCK sits third, and
        // requestStockDatasInfo drops it, so a request built from this list holds 5 fixed fields
        // plus 5 column fields, 10 in all.
        List<TitleConfig> list=new ArrayList<TitleConfig>();
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN).setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_lzg)).setTableType("MAX_UP_RATE_STOCK").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_zs)).setTableType("COLUME_SPEED").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_kline_volume_ratio)).setTableType("COLUME_VRATIO").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_5_zf)).setTableType("COLUME_INDEX5DZF").setCanSort(false));
        return list;
    }
    /**
     * 列标题不可排序
     */
    public static List<TitleConfig> setNoSortTitleDatas(Context context){
        // This list has five columns and none can be sorted. COLUME_PRECLOSE and COLUME_OPEN also
        // belong to the fixed fields in requestStockDatasInfo, so a request built from this list
        // names them twice.
        List<TitleConfig> list=new ArrayList<TitleConfig>();
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN).setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_preClose)).setTableType("COLUME_PRECLOSE").setCanSort(false));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_open)).setTableType("COLUME_OPEN").setCanSort(false));
        return list;
    }

    /**
     * 全球的列标题
     */
    public static List<TitleConfig> setGlobalTitleDatas(Context context){
        // This list has nine columns and none calls setCanSort. Like setNoSortTitleDatas, it
        // includes COLUME_PRECLOSE and COLUME_OPEN, which are also requested as fixed fields.
        List<TitleConfig> list=new ArrayList<TitleConfig>();
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_preClose)).setTableType("COLUME_PRECLOSE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_vol)).setTableType("COLUME_VOL"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_value)).setTableType("COLUME_MONEY"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_open)).setTableType("COLUME_OPEN"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_high)).setTableType("COLUME_HIGH"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_low)).setTableType("COLUME_LOW"));
        return list;
    }
    /**
     * 指数的列标题
     */
    public static List<TitleConfig> setIndexTitleDatas(Context context){
        // The first nine columns match setGlobalTitleDatas. Amplitude, COLUME_SPEED and COLUME_WB
        // come after them, for twelve columns.
        List<TitleConfig> list=new ArrayList<TitleConfig>();
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_preClose)).setTableType("COLUME_PRECLOSE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_vol)).setTableType("COLUME_VOL"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_value)).setTableType("COLUME_MONEY"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_open)).setTableType("COLUME_OPEN"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_high)).setTableType("COLUME_HIGH"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwquoteinterface_stock_low)).setTableType("COLUME_LOW"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.stock_kline_amplitude)).setTableType("COLUME_AMPLITUDE"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.hwsort_zs)).setTableType("COLUME_SPEED"));
        list.add(new TitleConfig().setTableName(context.getResources().getString(R.string.kline_wicked)).setTableType("COLUME_WB"));
        return list;
    }
    /**
     * 返回要请求的stock字段
     */
    public static List<TableHeadInfo> requestStockDatasInfo(List<TitleConfig> titleDatas){
        // The five fixed fields always come first, then one field per title in the titles' order,
        // except MAX_UP_RATE_STOCK. Duplicates are not removed: setGlobalTitleDatas gives 5 + 9 =
        // 14 entries, with PRECLOSE and OPEN each present twice. An empty title list yields only
        // the five fixed fields. titleDatas must not be null, and each getTableType() must be
        // non-null, since equals is called on it.
        List<TableHeadInfo> tableHeadList = new ArrayList<TableHeadInfo>();
        // Each key is resolved through the StockMap singleton, and whatever getTableHeadInfo
        // returns is appended unchanged.
        tableHeadList.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));;
        tableHeadList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        tableHeadList.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        tableHeadList.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        tableHeadList.add(StockMap.getInstance().getTableHeadInfo("COLUME_OPEN"));
        // The loop uses the titles' keys as StockMap keys, so a title key must be one StockMap
        // knows for its field to be requested.
        for (int i = 0; i < titleDatas.size(); i++) {
            // The comparison is an exact, case-sensitive string match on the column key.
            if(!titleDatas.get(i).getTableType().equals("MAX_UP_RATE_STOCK")) {
                tableHeadList.add(StockMap.getInstance().getTableHeadInfo(titleDatas.get(i).getTableType()));
            }
        }
        return tableHeadList;
    }
    /**
     * 设置市场的默认数据源
     */
    public static List<MarketInfo> setMarketsDatas(final Context context){
        // If the service returns null, the loop is skipped and an empty list is returned.
        List<MarketStateInfo> marketStateList = MarketConfigServiceManager.getMarketStateList(context);
        List<MarketInfo> marketsList = new ArrayList<MarketInfo>();
        if(marketStateList != null){
            // Each state entry is matched on its code string, and only entries with state 1 are
            // added. Codes with no branch are skipped. Several codes share one market id: "1"/"16"
            // give 2, "5"/"6"/"7" give 10, "8"/"9" give 11, and "10"/"11" give 12. These shared
            // ids go through judgeMarket, so only the first enabled code adds the entry and
            // supplies its mark. The single-code branches have no such check, so a repeated code
            // would add its market again.
            for(int i = 0; i < marketStateList.size();i++){
                String no = marketStateList.get(i).getNo();
                String mark=marketStateList.get(i).getMark();
                // State is compared to 1 exactly; any other value, including 0, leaves the market
                // out.
                int state = marketStateList.get(i).getState();
                if("0".equals(no)){
                    if(state == 1){
                        // Each MarketInfo gets the market id used for sorting, a localized name,
                        // "0", a market type value and the mark copied from the state entry.
                        marketsList.add(new MarketInfo(1,context.getString(R.string.hwquoteinterface_market_xjp),"0", (short)0x5F30,mark));
                    }
                }else if("1".equals(no) || "16".equals(no)){
                    // For example, if "1" and then "16" both arrive with state 1, "1" adds id 2.
                    // For "16", judgeMarket finds id 2 already in the list and returns false, so
                    // it is skipped and the mark from "1" is kept. If "1" has state 0, then "16"
                    // adds id 2 with its own mark.
                    if(state == 1 && judgeMarket(context , 2,marketsList)) {
                        marketsList.add(new MarketInfo(2, context.getString(R.string.hwquoteinterface_market_mlxy), "0", (short) 0x5F50,mark));
                    }
                }else if("2".equals(no)){
                    if(state == 1){
                        marketsList.add(new MarketInfo(4,context.getString(R.string.hwquoteinterface_market_ydnxy),"0", (short)0x5F80,mark));
                    }
                }else if("3".equals(no)){ //香港
                    if(state == 1){
                        marketsList.add(new MarketInfo(6,context.getString(R.string.hwquoteinterface_market_hongkong),"0",(short)0x5F60,mark));
                    }
                }
                else if("4".equals(no)){ //泰国
                    if(state == 1){
                        marketsList.add(new MarketInfo(7,context.getString(R.string.hwquoteinterface_market_Thailand),"0",(short)0x5F70,mark));
                    }
                }
                else if("6".equals(no) || "5".equals(no) || "7".equals(no)){  //纳斯达克   纽约证券所   美国证券所
                    // Whichever of "6", "5" or "7" appears first in the state list with state 1
                    // adds id 10, and the later ones are skipped.
                    if(state == 1 &&  judgeMarket(context , 10,marketsList)) {
                        marketsList.add(new MarketInfo(10, context.getString(R.string.hwquoteinterface_market_us), "0", (short) 0x5FB0,mark));
                    }
                }else if("8".equals(no) || "9".equals(no)){  //加元   加拿大
                    // Codes "8" and "9" share id 11 in the same first-one-wins way.
                    if(state == 1 && judgeMarket(context , 11,marketsList)) {
                        marketsList.add(new MarketInfo(11, context.getString(R.string.hwquoteinterface_market_Canada), "0", (short) 0x5FC0,mark));
                    }
                }else if("11".equals(no) || "10".equals(no)){
                    // Codes "11" and "10" share id 12 in the same way.
                    if(state == 1  && judgeMarket(context , 12,marketsList)) {
                        marketsList.add(new MarketInfo(12, context.getString(R.string.hwquoteinterface_market_Vietnam), "0", (short) 0x5240,mark));
                    }
                } else if("12".equals(no)){ //外汇
                    if(state == 1) {
                        marketsList.add(new MarketInfo(8, context.getString(R.string.hwquoteinterface_market_wh), "0", (short) 0x5F90,mark));
                    }
                }else if("13".equals(no)){
                    if(state == 1){
                        marketsList.add(new MarketInfo(9,context.getString(R.string.hwquoteinterface_market_gjs),"0",(short)0x5FA0,mark));
                    }
                }
            }
        }
        // The market list is ordered by each id's position in this list, not by id value or by the
        // order of the state list. For example, id 10 is at index 7 and id 8 at index 10, so id 10
        // sorts before id 8. An id missing from the list gets index -1 from indexOf and would sort
        // ahead of every listed id.
        final List<Integer> sortOrder = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 8, 9);
        // Collections.sort is stable, so two entries with the same id, which can come from a
        // repeated single-code market, keep the order in which they were added.
        Collections.sort(marketsList, new Comparator<MarketInfo>() {
            @Override
            public int compare(MarketInfo o1, MarketInfo o2) {
                // indexOf scans the list for each comparison, which is cheap because both lists
                // are short.
                return Integer.compare(sortOrder.indexOf(o1.getId()), sortOrder.indexOf(o2.getId()));
            }
        });
        return marketsList;
    }

    /**
     * 判断市场是否已在列表中，重复时返回false.
     */
    public static boolean judgeMarket(Context context , int time ,List<MarketInfo> marketsList){
        // This is a linear scan that returns false on the first entry whose id equals time, and
        // true if none match. An empty list therefore always returns true. Callers add the market
        // only on true, which keeps each shared id to one entry.
        for(int i = 0 ; i< marketsList.size(); i++){
            int id = marketsList.get(i).getId();
            if(time == id ){
                return false;
            }
        }
        return true;
    }

    /**
     * 获取弹框显示的市场
     */
    public static List<MarketInfo> setDialogMarketsDatas(final Context context) {
        // This uses the same code-to-id mapping as setMarketsDatas but never tests state, so every
        // known code adds its market whether it is enabled or not. Shared ids are still
        // deduplicated through judgeMarket, and an unknown code is still skipped. A null state
        // list gives an empty result.
        List<MarketStateInfo> marketStateList = MarketConfigServiceManager.getMarketStateList(context);
        List<MarketInfo> marketsList = new ArrayList<MarketInfo>();
        if(marketStateList != null){
            for(int i = 0; i < marketStateList.size();i++){
                String no = marketStateList.get(i).getNo();
                String mark=marketStateList.get(i).getMark();
                marketStateList.get(i).getState();
                if("0".equals(no)){
                    marketsList.add(new MarketInfo(1,context.getString(R.string.hwquoteinterface_market_xjp),"0", (short)0x5F30,mark));
                }else if("1".equals(no) || "16".equals(no)){
                    // The check is needed here too: without the state test, both "1" and "16"
                    // would otherwise add id 2.
                    if(judgeMarket(context , 2,marketsList)) {
                        marketsList.add(new MarketInfo(2, context.getString(R.string.hwquoteinterface_market_mlxy), "0", (short) 0x5F50,mark));
                    }
                }else if("2".equals(no)){
                    marketsList.add(new MarketInfo(4,context.getString(R.string.hwquoteinterface_market_ydnxy),"0", (short)0x5F80,mark));
                }else if("3".equals(no)){
                    marketsList.add(new MarketInfo(6,context.getString(R.string.hwquoteinterface_market_hongkong),"0",(short)0x5F60,mark));
                }
                else if("4".equals(no)){ //泰国
                    marketsList.add(new MarketInfo(7,context.getString(R.string.hwquoteinterface_market_Thailand),"0",(short)0x5F70,mark));
                }
                else if("6".equals(no) || "5".equals(no) || "7".equals(no)){
                    if(judgeMarket(context , 10,marketsList)) {
                        marketsList.add(new MarketInfo(10, context.getString(R.string.hwquoteinterface_market_us), "0", (short) 0x5FB0,mark));
                    }
                }else if("8".equals(no) || "9".equals(no)){
                    if(judgeMarket(context , 11,marketsList)) {
                        marketsList.add(new MarketInfo(11, context.getString(R.string.hwquoteinterface_market_Canada), "0", (short) 0x5FC0,mark));
                    }
                }else if("11".equals(no) || "10".equals(no)){
                    if(judgeMarket(context , 12,marketsList)) {
                        marketsList.add(new MarketInfo(12, context.getString(R.string.hwquoteinterface_market_Vietnam), "0", (short) 0x5240,mark));
                    }
                }
                else if("12".equals(no)){
                    marketsList.add(new MarketInfo(8, context.getString(R.string.hwquoteinterface_market_wh), "0", (short) 0x5F90,mark));
                }else if("13".equals(no)){
                    marketsList.add(new MarketInfo(9,context.getString(R.string.hwquoteinterface_market_gjs),"0",(short)0x5FA0,mark));

                }
            }
        }
        // This order lacks 5, which setMarketsDatas has. No branch here produces id 5, so the
        // markets come out in the same relative order in both methods.
        final List<Integer> sortOrder = Arrays.asList(1, 2, 3, 4, 6, 7, 10, 11, 12, 8, 9);
        Collections.sort(marketsList, new Comparator<MarketInfo>() {
            @Override
            public int compare(MarketInfo o1, MarketInfo o2) {
                return Integer.compare(sortOrder.indexOf(o1.getId()), sortOrder.indexOf(o2.getId()));
            }
        });
        return marketsList;
    }
    /**
     * 设置马来西亚期货的数据源
     */
    public static List<MalaysiaFuturesInfo> getMalaysiaFuturesDatas() {
        // Twelve futures entries are created. Each pairs a contract code with its position as a
        // string, "1" to "12", matching the list order.
        List<com.dradetro.hwquoteinterface.quotation.model.MalaysiaFuturesInfo> malaysiaFuturesInfos=new ArrayList<MalaysiaFuturesInfo>();
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FKLI","1"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FCPO","2"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FPKO","3"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FKB3","4"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FMG3","5"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FMG5","6"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FMGA","7"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FUPO","8"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FTIN","9"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FGLD","10"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FPOL","11"));
        malaysiaFuturesInfos.add(new MalaysiaFuturesInfo("FM70","12"));
        return malaysiaFuturesInfos;
    }
    /**
     * 设置港股的股票类型数据源
     */
    public static List<OtherChildInfo> getHongKongStockTypesDatas() {
        // Each OtherChildInfo gets a label, a query value, the kind of that value ("code" or
        // "block"), a "1"/"0" flag and a resource name. There are eight entries, and only the
        // first passes "1".
        List<OtherChildInfo> hongKongStockTypesList=new ArrayList<OtherChildInfo>();
        // The two "code" entries, this one and the last one, use short query values ("0" and "5").
        // The six "block" entries between them use block keys.
        hongKongStockTypesList.add(new OtherChildInfo("\u5168\u6e2f\u80a1","0","code","1","hwquoteinterface_hongkong_stock_ranking"));
        hongKongStockTypesList.add(new OtherChildInfo("\u6e2f\u80a1\u901a","GGT","block","0","hwquoteinterface_hk_stock_connect"));
        hongKongStockTypesList.add(new OtherChildInfo("\u6df1\u6e2f\u901a","SGTHK","block","0","hwquoteinterface_sz_hk_stock_connect"));
        hongKongStockTypesList.add(new OtherChildInfo("\u6caa\u6e2f\u901a","HGTHK","block","0","hwquoteinterface_sh_hk_stock_connect"));
        hongKongStockTypesList.add(new OtherChildInfo("A+H\u80a1","GQGA+H","block","0","hwquoteinterface_a_h_stock"));
        hongKongStockTypesList.add(new OtherChildInfo("\u7ea2\u7b79\u80a1","HCG","block","0","hwquoteinterface_red_chip_stock"));
        hongKongStockTypesList.add(new OtherChildInfo("\u6b21\u65b0\u80a1","GG-CXG","block","0","hwquoteinterface_secondary_new_stock"));
        hongKongStockTypesList.add(new OtherChildInfo("\u521b\u4e1a\u677f","5","code","0","hwquoteinterface_growth_enterprise_market"));
        return hongKongStockTypesList;
    }

    /**
     * 大陆股票的类型
     */
    public static List<OtherChildInfo> getChineseStockTypesDatas() {
        // Each short type code is added to the builder with append, which writes its decimal
        // value. A comma goes in only when the builder already has text, so there is no leading or
        // trailing comma. For example, 0x1101 becomes "4353", and the full list gives
        // "4353,4609,4357,4619,4129".
        short[] stocks={0x1101,0x1201,0x1105,0x120B,0x1021};
        StringBuilder cnAllCodes=new StringBuilder();
        for (int i = 0; i < stocks.length; i++) {
            if (cnAllCodes.length() > 0) {
                cnAllCodes.append(",");
            }
            cnAllCodes.append(stocks[i]);
        }
        // This subset of two codes gives "4353,4357".
        short[] stocksShane={0x1101,0x1105};
        StringBuilder shaneCodes=new StringBuilder();
        for (int i = 0; i < stocksShane.length; i++) {
            if (shaneCodes.length() > 0) {
                shaneCodes.append(",");
            }
            shaneCodes.append(stocksShane[i]);
        }
        // This subset gives "4609,4619".
        short[] stocksSen={0x1201,0x120B};
        StringBuilder senCodes=new StringBuilder();
        for (int i = 0; i < stocksSen.length; i++) {
            if (senCodes.length() > 0) {
                senCodes.append(",");
            }
            senCodes.append(stocksSen[i]);
        }
        // This subset gives "4353,4609".
        short[] stocksHuShen={0x1101,0x1201};
        StringBuilder huShenCodes=new StringBuilder();
        for (int i = 0; i < stocksHuShen.length; i++) {
            if (huShenCodes.length() > 0) {
                huShenCodes.append(",");
            }
            huShenCodes.append(stocksHuShen[i]);
        }
        List<OtherChildInfo> stockTypeList=new ArrayList<OtherChildInfo>();
        // The first and fifth entries both take cnAllCodes, so they query the same five codes
        // under different labels and flags. Only the first passes "1" as the flag.
        stockTypeList.add(new OtherChildInfo("\u6392\u884c",cnAllCodes.toString(),"code","1","hwquote_chinese_stock_ph"));
        stockTypeList.add(new OtherChildInfo("\u4e0a\u8bc1A\u80a1",shaneCodes.toString(),"code","0","hwquote_chinese_stock_sh"));
        stockTypeList.add(new OtherChildInfo("\u6df1\u8bc1A\u80a1",senCodes.toString(),"code","0","hwquote_chinese_stock_sz"));
        // String.valueOf on the hex literal also yields its decimal form ("4129"), which matches
        // the form of the joined lists above.
        stockTypeList.add(new OtherChildInfo("\u5317\u8bc1A\u80a1",String.valueOf(0x1021),"code","0","hwquote_chinese_stock_bz"));
        stockTypeList.add(new OtherChildInfo("\u6caa\u4eac\u6df1A\u80a1",cnAllCodes.toString(),"code","0","hwquote_chinese_stock_hsj"));
        stockTypeList.add(new OtherChildInfo("\u6caa\u6df1A\u80a1",huShenCodes.toString(),"code","0","hwquote_chinese_stock_hs"));
        // The single-code entries use "4619" here and "4357" on the next line, both of which also
        // appear in the joined lists.
        stockTypeList.add(new OtherChildInfo("\u521b\u4e1a\u677f", String.valueOf(0x120B), "code","0","hwquote_chinese_stock_cyb"));
        stockTypeList.add(new OtherChildInfo("\u79d1\u521b\u677f", String.valueOf(0x1105), "code","0","hwquote_chinese_stock_kcb"));
        return stockTypeList;
    }

    /**
     * 港股 恒生指数
     */
    public static List<Stock> getHongKongIndex() {
        // Each of the six index stocks has its code set equal to its inner code and gets the same
        // type value 0x5F65. No other Stock fields are set. The returned list keeps the order in
        // which they are created.
        Stock hsi=new Stock();
        hsi.setCode("HSI");hsi.setInnerCode("HSI");hsi.setType((short) 0x5F65);

        Stock i325=new Stock();
        i325.setType((short) 0x5F65);i325.setInnerCode("I325");i325.setCode("I325");

        Stock tech=new Stock();
        tech.setType((short) 0x5F65);tech.setInnerCode("HSTECH");tech.setCode("HSTECH");

        Stock ahh=new Stock();
        ahh.setType((short) 0x5F65);ahh.setInnerCode("HSAHP");ahh.setCode("HSAHP");

        Stock cci=new Stock();
        cci.setType((short) 0x5F65);cci.setInnerCode("HSCCI");cci.setCode("HSCCI");

        Stock vhsi=new Stock();
        vhsi.setType((short) 0x5F65);vhsi.setInnerCode("VHSI");vhsi.setCode("VHSI");

        List<Stock> stocks=new ArrayList<Stock>();
        stocks.add(hsi);stocks.add(i325);stocks.add(tech);stocks.add(ahh);stocks.add(cci);stocks.add(vhsi);
        return stocks;
    }

    /**
     * 获取周期名称
     */
    public static String getCycleName(Context context, KlineCycle cycle) {
        // Enum constants are compared by identity. Eleven cycles map to their label resources. Any
        // other cycle, and also a null argument, falls through every branch without throwing.
        if(cycle == KlineCycle.FENSHI){
            return context.getString(R.string.stock_kline_cycle_fenshi);
        }else if(cycle == KlineCycle.DAY){
            return context.getString(R.string.stock_kline_cycle_day);
        }else if(cycle == KlineCycle.WEEK){
            return context.getString(R.string.stock_kline_cycle_week);
        }else if(cycle == KlineCycle.MONTH){
            return context.getString(R.string.stock_kline_cycle_month);
        }else if(cycle == KlineCycle.MIN1){
            return context.getString(R.string.stock_kline_cycle_1_point);
        }
        else if(cycle == KlineCycle.MIN5){
            return context.getString(R.string.stock_kline_cycle_5_point);
        }
        else if(cycle == KlineCycle.MIN15){
            return context.getString(R.string.stock_kline_cycle_15_point);
        }
        else if(cycle == KlineCycle.MIN30){
            return context.getString(R.string.stock_kline_cycle_30_point);
        }
        else if(cycle == KlineCycle.MIN60){
            return context.getString(R.string.stock_kline_cycle_60_point);
        }
        else if(cycle == KlineCycle.SEASON){
            return context.getString(R.string.stock_kline_cycle_season);
        }
        else if(cycle == KlineCycle.YEAR){
            return context.getString(R.string.stock_kline_cycle_year);
        }
        // An empty string means the cycle has no label here, so callers cannot tell an unmapped
        // cycle from a null one.
        return "";
    }
}
