/*
 * Persists three independent sort-order strings through DataStoreUtil: one for the mainland stock
 * list, one for the block list and one for the index list. Each getter and setter pair reads and
 * writes the same fixed key, and the string is stored whole, without parsing.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.utils;

import android.content.Context;

import com.dradetro.generaltools.utils.DataStoreUtil;

public class QuoteInterfaceSettingCacheUtil {

  /**
   * The stored key text is what keeps saved data reachable. Renaming the constant is harmless, but
   * editing its string value would leave earlier saved orders unread.
   */
  public static final String SHANGHAI_SHENZHEN_BEIJING_SORT_DATA = "shanghai_shengzhen_beijing_sort_data";
  public static final String QUOTEINTERFACE_BLOCK_SORT_DATA = "block_sort_data";
  public static final String QUOTEINTERFACE_INDEX_SORT_DATA = "index_sort_data";


  public static String getStockSortList(Context context) {
    return DataStoreUtil.getInstance(context).readValueBackStr(
        SHANGHAI_SHENZHEN_BEIJING_SORT_DATA);
  }

  /**
   * Despite its name, `id` is the whole sort-list string, and it is written as the value under the
   * key.
   */
  public static void setStockSortList(Context context,String id) {
    DataStoreUtil.getInstance(context).writeValue(SHANGHAI_SHENZHEN_BEIJING_SORT_DATA,
        id);
  }



  public static String getBlockSortList(Context context) {
    return DataStoreUtil.getInstance(context).readValueBackStr(
        QUOTEINTERFACE_BLOCK_SORT_DATA);
  }

  public static void setBlockSortList(Context context,String id) {
    DataStoreUtil.getInstance(context).writeValue(QUOTEINTERFACE_BLOCK_SORT_DATA,
        id);
  }


  public static String getIndexSortList(Context context) {
    return DataStoreUtil.getInstance(context).readValueBackStr(
        QUOTEINTERFACE_INDEX_SORT_DATA);
  }

  public static void setIndexSortList(Context context,String id) {
    DataStoreUtil.getInstance(context).writeValue(QUOTEINTERFACE_INDEX_SORT_DATA,
        id);
  }


}
