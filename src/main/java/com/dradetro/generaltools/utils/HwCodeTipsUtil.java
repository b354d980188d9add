/*
 * Turns a numeric result code into a toast by showing a string resource chosen for that exact
 * code. Codes without their own branch show the generic error_prompt message. The context must not
 * be null, because getString is called on it before ToastUtil runs.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;

import com.dradetro.generaltools.R;

public class HwCodeTipsUtil {

    public static void codeMessageTips(Context mContext, int code){
        // Codes are tested in order by equality only, so there are no ranges. Each of 2001 through
        // 2013 has its own string, while 2014 falls through to the generic message.
        if (code == 500) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_500),false);
        } else if (code == 7001 || code == 7002 || code == 7003 ) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_4001),false);
        } else if (code == 4002) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_4002),false);
        } else if (code == 4003) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_4003),false);
        } else if (code == 4004) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_4004),false);
        } else if (code == 5001){
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_5001),false);
        } else if (code == 2001) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2001),false);
        } else if (code == 2002) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2002),false);
        } else if (code == 2003) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2003),false);
        } else if (code == 2004) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2004),false);
        } else if (code == 2005) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2005),false);
        } else if (code == 2006) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2006),false);
        } else if (code == 2007) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2007),false);
        } else if (code == 2008) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2008),false);
        } else if (code == 2009) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2009),false);
        } else if (code == 2010) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2010),false);
        } else if (code == 2011) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2011),false);
        } else if (code == 2012) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2012),false);
        } else if (code == 2013) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_2013),false);
        } else if (code == 3001) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_3001),false);
        } else if (code == 3002) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_3002),false);
        } else if (code == 3003) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_3003),false);
        } else if (code == 41001) {
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt_41001),false);
        } else {
            // This is the fallback for every unlisted code, including 0, negative values and any
            // code not named above.
            ToastUtil.showToast(mContext,mContext.getString(R.string.error_prompt),false);
        }
    }
}
