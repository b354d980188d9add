/*
 * Holds the Dradetro Link download page, the GN JingWang download page and the Play store listing.
 * It builds link urls by appending language, skin, app name and "from=1" parameters, plus the
 * user's jwcode when someone is logged in.
 */
package com.dradetro.generaltools.homilylink;

import android.content.Context;

import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.SkinSettingUtil;

public class DradetroLinkServerUrl {
	public static final String HOMILYLINK = "http://download.example/android/link/download.html";
	public static final String GN_JINGWANG = "http://download.example/android/jw/download.html";
	public static final String HOMILYLINKGOOGLE = "https://play.google.com/store/apps/details?id=com.obranor.hljw";
	
	public static String getDradetroLinkUrl(String path, Context mContext){
    	String url = path;
    	if (url.contains("?")){
        	url += "&language=" + LanguageUtil.getInstance().getLanguage(mContext).getParam() + "&skin=" +
    		SkinSettingUtil.getAppSkinType(mContext).name + "&appName=" + AppNameType.HWCHART.parameterRequestName + "&from=1";
    	}else{
        	url += "?language=" + LanguageUtil.getInstance().getLanguage(mContext).getParam() + "&skin=" +
	        SkinSettingUtil.getAppSkinType(mContext).name + "&appName=" + AppNameType.HWCHART.parameterRequestName + "&from=1";
    	}

		// jwcode is added only when a login user exists; otherwise the url ends at from=1.
		if (UserManager.getLoginUser(mContext)!=null) {
			url += "&jwcode=" + UserManager.getLoginUser(mContext).getJwcode();
		}
    	
        return url;
	}
    
}
