/*
 * Pairs a BlockNameInfo with a string selection flag so that a list of industry blocks can record
 * which entry is chosen. It has only a no-arg constructor, a two-field constructor, and getters
 * and setters.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.model;

import com.obranor.hw.modal.BlockNameInfo;

public class HongKongIndustryType {
  private BlockNameInfo blockNameInfo;
  private String pageSelect;//是否被选中 1：选中 0：没选中

  public HongKongIndustryType() {
  }

  /**
   * Both values are stored as given; nothing is checked, so either may be null.
   */
  public HongKongIndustryType(BlockNameInfo blockNameInfo, String pageSelect) {
    this.blockNameInfo = blockNameInfo;
    this.pageSelect = pageSelect;
  }

  public BlockNameInfo getBlockNameInfo() {
    return blockNameInfo;
  }

  public String getPageSelect() {
    return pageSelect;
  }

  public void setBlockNameInfo(BlockNameInfo blockNameInfo) {
    this.blockNameInfo = blockNameInfo;
  }

  public void setPageSelect(String pageSelect) {
    this.pageSelect = pageSelect;
  }
}
