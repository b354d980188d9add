/*
 * Serializable leaf entry of the "other" quote menu tree: a title and its id, a list type, a type
 * and a string selection flag. It has no logic beyond plain accessors.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.model;

import java.io.Serializable;

/**
 * Serializable so that a whole tree of these entries can be passed where Serializable is required.
 */
public class OtherChildInfo implements Serializable {
  private String title;
  private String listType;
  private String type;
  private String titleId;
  private String pageSelect;//是否被选中 1：选中 0：没选中

  public OtherChildInfo() {
  }

  /**
   * The parameter order differs from the field order: pageSelect comes before titleId. Swapping
   * the last two arguments would silently store the id as the flag.
   */
  public OtherChildInfo(String title, String listType, String type, String pageSelect, String titleId) {
    this.title = title;
    this.listType = listType;
    this.type = type;
    this.titleId = titleId;
    this.pageSelect = pageSelect;
  }

  public String getListType() {
    return listType;
  }

  public String getPageSelect() {
    return pageSelect;
  }

  public String getTitle() {
    return title;
  }

  public String getTitleId() {
    return titleId;
  }

  public String getType() {
    return type;
  }

  public void setListType(String listType) {
    this.listType = listType;
  }

  public void setPageSelect(String pageSelect) {
    this.pageSelect = pageSelect;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTitleId(String titleId) {
    this.titleId = titleId;
  }

  public void setType(String type) {
    this.type = type;
  }
}
