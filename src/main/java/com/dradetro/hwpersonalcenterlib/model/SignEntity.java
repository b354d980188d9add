/*
 * Two-string result of SettingApi.getSignEntity; it implements Serializable so an instance can be
 * passed wherever Java serialization is required, and both constructors are available for building
 * it.
 */
package com.dradetro.hwpersonalcenterlib.model;

import java.io.Serializable;

public class SignEntity implements Serializable {
  private String returnNews;
  private String state;

  public SignEntity() {

  }

  public SignEntity(String returnNews, String state) {
    this.returnNews = returnNews;
    this.state = state;
  }

  public String getReturnNews() {
    return returnNews;
  }

  public String getState() {
    return state;
  }

  public void setReturnNews(String returnNews) {
    this.returnNews = returnNews;
  }

  public void setState(String state) {
    this.state = state;
  }
}
