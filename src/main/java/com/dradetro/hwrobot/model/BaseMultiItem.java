/*
 * Marker type that lets models act as multi-type RecyclerView items through MultiItemEntity's
 * getItemType.
 */
package com.dradetro.hwrobot.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface BaseMultiItem extends MultiItemEntity {
}
