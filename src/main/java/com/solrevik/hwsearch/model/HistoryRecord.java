/*
 * Plain mutable pair of a code number and a code type, both kept as strings. The no-argument
 * constructor and the setters allow filling it field by field, and nothing is validated.
 */
package com.solrevik.hwsearch.model;

public class HistoryRecord {
    private String codeNum;
    private String codeType;

    public HistoryRecord() {
    }

    public HistoryRecord(String codeNum, String codeType) {
        this.codeNum = codeNum;
        this.codeType = codeType;
    }

    public String getCodeNum() {
        return codeNum;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeNum(String codeNum) {
        this.codeNum = codeNum;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
}
