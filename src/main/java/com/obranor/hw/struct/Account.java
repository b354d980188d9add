/*
 * Fixed-size char buffers for a username and password, which getUP packs into one 102-byte array:
 * username in bytes 0–31, password in 32–101.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

//0	32	char	用户名
//32	70	char	密码
public class Account extends Struct implements Serializable {
	public char[] _0_username = new char[32];
	public char[] _1_password = new char[70];

	public Account() {
	}

	public void setUsername(String username) {
		char[] a = username.toCharArray();
		// Throws if the name has more than 32 chars; slots past its length are left untouched.
		System.arraycopy(a, 0, _0_username, 0, a.length);
	}

	public void setPassword(String password) {
		char[] a = password.toCharArray();
		System.arraycopy(a, 0, _1_password, 0, a.length);
	}

	public byte[] getUP() {
		byte[] buf = new byte[_0_username.length + this._1_password.length];
		// char[] 不能直接 arraycopy 到 byte[]，逐个转换
		for (int i = 0; i < _0_username.length; i++) {
			// Keeps only the low 8 bits of each char, e.g. 'A' (0x41) becomes 0x41.
			buf[i] = (byte) _0_username[i];
		}
		for (int i = 0; i < _1_password.length; i++) {
			buf[_0_username.length + i] = (byte) _1_password[i];
		}
		return buf;
	}

	@Override
	public String toString() {
		// trim drops the trailing zero chars left in unused slots.
		return "Account{" +
				"username=" + new String(_0_username).trim() +
				", password=" + new String(_1_password).trim() +
				'}';
	}
}
