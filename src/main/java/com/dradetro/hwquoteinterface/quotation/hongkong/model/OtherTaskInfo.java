/*
 * Serializable middle level of the "other" quote menu tree: one titled task that carries its own
 * selection flag and an int pageType, plus a list of OtherChildInfo children. Every member is a
 * plain accessor.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.model;

import java.io.Serializable;
import java.util.List;

public class OtherTaskInfo implements Serializable {
  private String title;
  /**
   * Kept by reference: setChilds stores the caller's list itself, so later changes to that list
   * show up here. It stays null until set.
   */
  private List<OtherChildInfo> childs;
  private String listType;
  private String type;
  private String titleId;
  private String pageSelect;//是否被选中 1：选中 0：没选中
  /**
   * Primitive int, so it reads 0 until setPageType is called. It is never null, unlike the string
   * fields.
   */
  private int pageType;

  public List<OtherChildInfo> getChilds() {
    return childs;
  }

  public String getListType() {
    return listType;
  }

  public String getPageSelect() {
    return pageSelect;
  }

  public int getPageType() {
    return pageType;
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

  public void setChilds(List<OtherChildInfo> childs) {
    this.childs = childs;
  }

  public void setListType(String listType) {
    this.listType = listType;
  }

  public void setPageSelect(String pageSelect) {
    this.pageSelect = pageSelect;
  }

  public void setPageType(int pageType) {
    this.pageType = pageType;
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
