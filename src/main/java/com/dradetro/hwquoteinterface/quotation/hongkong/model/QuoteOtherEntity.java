/*
 * Serializable top level of the "other" quote menu tree: a title and its id over a list of
 * OtherTaskInfo entries, each of which holds OtherChildInfo children.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.model;

import java.io.Serializable;
import java.util.List;

public class QuoteOtherEntity implements Serializable {
  private String title;
  private String titleId;
  private List<OtherTaskInfo> task;

  public List<OtherTaskInfo> getTask() {
    return task;
  }

  public String getTitle() {
    return title;
  }

  public String getTitleId() {
    return titleId;
  }

  public void setTask(List<OtherTaskInfo> task) {
    this.task = task;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTitleId(String titleId) {
    this.titleId = titleId;
  }
}
