/*
 * Declares a callback that reports a checked SearchResultItem, plus a separate move notification
 * with no arguments.
 */
package com.dradetro.hwfavoritestock.calback;

import com.dradetro.hwfavoritestock.bean.SearchResultItem;

public interface SearchResultCheckedCallback {
    void itemChecked(SearchResultItem item);
    void itemMove();
}
