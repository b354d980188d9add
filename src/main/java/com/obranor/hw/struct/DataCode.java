/*
 * Plain holder for a code, name, previous close and type. It keeps code and name as raw byte
 * arrays and decodes them on each get.
 */
package com.obranor.hw.struct;

import java.io.UnsupportedEncodingException;

public class DataCode {

    private byte[] inner_code;
    private byte[] inner_name;
    private float preClose;
    private short type;

    public String getCode() {

        // A null array yields an empty string; otherwise the bytes are decoded with the platform
        // default charset.
        if (inner_code == null) {
            return "";
        }
        return new String(inner_code);
    }

    public void setCode(byte[] code) {
        // Stores the caller's array itself, so later changes to it show through getCode.
        this.inner_code = code;
    }

    public String getName() {

        if (inner_name == null) {
            return "";
        }

        String result = "";
        try {
            // Decodes the name bytes as GBK; if that charset is unsupported, the stack trace is
            // printed and an empty string is returned.
            result = new String(inner_name, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setName(byte[] name) {
        this.inner_name = name;

    }

    public float getPreClose() {
        return preClose;
    }

    public void setPreClose(float preClose) {
        this.preClose = preClose;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DataCode [code=" + getCode() + ", name=" + getName() + ", preClose=" + preClose + ", type=" + type + "]";
    }

}
