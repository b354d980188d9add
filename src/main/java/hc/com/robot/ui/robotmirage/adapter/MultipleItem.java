/*
 * A marker type that only inherits the item-type method of MultiItemEntity.
 */
package hc.com.robot.ui.robotmirage.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface MultipleItem extends MultiItemEntity {
}
