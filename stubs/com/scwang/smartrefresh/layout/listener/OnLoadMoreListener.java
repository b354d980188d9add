/*
 * Stand-in for SmartRefreshLayout 1.x (not served): called when the user pulls up far enough at the
 * end of the content, or the content reaches its end with auto load-more on.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
