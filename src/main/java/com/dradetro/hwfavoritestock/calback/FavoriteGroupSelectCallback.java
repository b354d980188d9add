/*
 * Declares a callback that receives one FavoriteGroupSelectItem each time it fires.
 */
package com.dradetro.hwfavoritestock.calback;

import com.dradetro.hwfavoritestock.bean.FavoriteGroupSelectItem;

public interface FavoriteGroupSelectCallback {
    void groupSelect(FavoriteGroupSelectItem item);
}
