/*
 * Fixed-size credential record: the setters copy strings into a 32-char username array and a
 * 70-char password array, and getUP packs both into one byte array.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;

public class Account extends Struct implements Serializable{

    public char[] _0_username = new char[32];// 用户名char
    public char[] _1_password = new char[70];// 密码char

    public void setUsername(String s) {
        char[] chs = s.toCharArray();
        // The string may be at most 32 chars or arraycopy throws. Slots past its length keep their
        // earlier values.
        System.arraycopy(chs, 0, _0_username, 0, chs.length);
    }

    public char[] getUsername16() {
        char[] chs = new char[16];
        System.arraycopy(_0_username, 0, chs, 0, 16);
        return chs;
    }


    public void setPassword(String s) {
        char[] chs = s.toCharArray();
        System.arraycopy(chs, 0, _1_password, 0, chs.length);
    }

    public byte[] getUP() {
        // The result is 102 bytes, with the username in 0..31 and the password in 32..101. Each
        // char keeps only its low 8 bits, and unset slots stay 0.
        byte[] bytes = new byte[_0_username.length + _1_password.length];
        for (int i = 0; i < _0_username.length; i++) bytes[i] = (byte) _0_username[i];
        for (int i = 0; i < _1_password.length; i++) bytes[_0_username.length + i] = (byte) _1_password[i];
        return bytes;
    }

    @Override
    public String toString() {
        return "Account{" +
                "username=" + new String(_0_username).trim() +
                ", password=" + new String(_1_password).trim() +
                '}';
    }
}
