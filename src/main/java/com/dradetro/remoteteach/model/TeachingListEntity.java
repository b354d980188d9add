/*
 * Serializable response wrapper holding an int code, a message string and a DistanceTeachingEntity
 * payload that carries the address and session.
 */
package com.dradetro.remoteteach.model;

import java.io.Serializable;

/**
 * 获取地址session实体
 */

public class TeachingListEntity  implements Serializable{

    private int code;
    private String massage;
    /**
     * Stored as given and may be null, so a caller must check it before reading the address or
     * session.
     */
    private DistanceTeachingEntity data;

    public TeachingListEntity(int code, String massage, DistanceTeachingEntity data) {
        this.code = code;
        this.massage = massage;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public DistanceTeachingEntity getData() {
        return data;
    }

    public String getMassage() {
        return massage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DistanceTeachingEntity data) {
        this.data = data;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }
}
