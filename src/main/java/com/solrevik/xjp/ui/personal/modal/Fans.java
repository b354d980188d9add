/*
 * Plain holder for one fan entry with a nickname, yield rate, image URL and jwcode. All fields are
 * strings with get/set pairs and no checks or conversion.
 */
package com.solrevik.xjp.ui.personal.modal;

public class Fans {
	private String nickName;
	private String yieldRate;
	private String imageUrl;
	private String jwcode;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	public String getJwcode() {
		return jwcode;
	}

	public void setJwcode(String jwcode) {
		this.jwcode = jwcode;
	}

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getYieldRate() {
		return yieldRate;
	}
	public void setYieldRate(String yieldRate) {
		this.yieldRate = yieldRate;
	}
	
	

}
