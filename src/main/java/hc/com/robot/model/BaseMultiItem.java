/*
 * Adds nothing to MultiItemEntity; model rows implement it to report getItemType.
 */
package hc.com.robot.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface BaseMultiItem extends MultiItemEntity {
}
