/*
 * Data holder for one sort or function category button: its id, label, button state, the sort
 * column sent with the request, the page to open, the sort type and the translation key for its
 * label. It is filled through the seven-argument constructor or field by field through the
 * setters, and read back through getters with no checks or conversions.
 */
package com.dradetro.hwquoteinterface.quotation.model;

import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;

public class SortFunctionInfo {
    /**
     * 功能分类ID
     */
    private String id;
    /**
     * 功能分类显示名称
     */
    private String name;
    /**
     * 功能分类按钮对应的状态
     */
    private String selectState;
    /**
     * 功能分类点击按钮后发出的请求所需要的Param
     */
    private String sortColume;
    /**
     * 功能分类标题按钮点击后，跳转的页面及页面状态
     */
    private String pageSelect;
    /**
     * 排序对应的类
     */
    EnumSortType enumSortType;
    /**
     * 对应多语言在API中的key
     */
    private String translationNameId;

    public SortFunctionInfo() {
    }

    /**
     * Five of the seven parameters are String, so only their position tells them apart: id, name,
     * selectState, sortColume, pageSelect, then the sort type, then translationNameId. Nothing is
     * validated, so nulls are stored as given.
     */
    public SortFunctionInfo(String id, String name, String selectState, String sortColume, String pageSelect, EnumSortType enumSortType, String translationNameId) {
        this.id = id;
        this.name = name;
        this.selectState = selectState;
        this.sortColume = sortColume;
        this.pageSelect = pageSelect;
        this.enumSortType = enumSortType;
        this.translationNameId = translationNameId;
    }

    /**
     * enumSortType has package access, so classes in this package can also read or replace it
     * directly without using this getter or its setter.
     */
    public EnumSortType getEnumSortType() {
        return enumSortType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPageSelect() {
        return pageSelect;
    }

    public String getSelectState() {
        return selectState;
    }

    public String getSortColume() {
        return sortColume;
    }

    public String getTranslationNameId() {
        return translationNameId;
    }

    public void setEnumSortType(EnumSortType enumSortType) {
        this.enumSortType = enumSortType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageSelect(String pageSelect) {
        this.pageSelect = pageSelect;
    }

    public void setSelectState(String selectState) {
        this.selectState = selectState;
    }

    public void setSortColume(String sortColume) {
        this.sortColume = sortColume;
    }

    public void setTranslationNameId(String translationNameId) {
        this.translationNameId = translationNameId;
    }
}
