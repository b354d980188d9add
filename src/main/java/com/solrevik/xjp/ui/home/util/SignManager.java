/*
 * Runs the sign-in popup. getSignState fetches the user's profile and refreshes the cached avatar.
 * When the server reports sign as 0, it shows SignPopWindow and registers this object for the
 * popup's button. A button press then either sends the sign-in request or, once sign is true,
 * closes the popup. The sign field carries the state from the profile reply and the sign-in reply
 * to the next click.
 */
package com.solrevik.xjp.ui.home.util;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrevik.xjp.network.UserDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.solrevik.xjp.ui.personal.modal.PersonalCenterInfo;
import com.solrevik.xjp.util.SampleSubscriber;
import com.obranor.lib.language.LanguageUtil;

import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.DESPlusUtil;

public class SignManager implements SignPopWindow.OnSignClick {

    //context
    private Context mContext;

    private SignPopWindow mSignPop;

    /**
     * True once the profile sign is not 0, or once sign-in returned state 1 or 0. It decides
     * whether the popup button signs in or closes.
     */
    private boolean sign;

    private View view;

    public SignManager(Context context, View partent) {
        mContext = context;
        mSignPop = new SignPopWindow(mContext);
        this.view = partent;
    }

    public void getSignState() {
        String jwcode = UserManager.getLoginUser().getToken().getJwcode();
        String s = DESPlusUtil.encryptString(jwcode, false);
        UserDataManager.getInstance()
                .getUserInfo(s)
                .subscribe(new SampleSubscriber<PersonalCenterInfo>() {

                    @Override
                    public void onNext(PersonalCenterInfo userMessage) {
                        // Only the avatar URL on the cached login user is updated, and only when
                        // the server returns one.
                        UserInfo loginUser = UserManager.getLoginUser();
                        if (null != userMessage.getAvatar()) {
                            loginUser.setAvatarUrl(userMessage.getAvatar());
                        }
                        String sign = userMessage.getSign();
                        // A null sign leaves the field unchanged and shows no popup.
                        if (null != sign) {
                            if ("0".equals(sign)) {
                                // SignManager.this is needed because the local String sign shadows
                                // the boolean field here.
                                SignManager.this.sign = false;
                                mSignPop.showPop(view);
                                // The listener is attached only on this path, so a user whose sign
                                // is not 0 never sees the popup or its click handling.
                                mSignPop.setOnSignClickListener(SignManager.this);
                            }else {
                                SignManager.this.sign = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private void clickToSign() {
        // The button stays disabled during the request to block repeated taps. Both onNext and
        // onError enable it again.
        mSignPop.setBtnDisable();
        //语言标识
        String langue = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        //平台标识
        String platformType = "1";
        //userToken
        String jwcode = UserManager.getLoginUser().getToken().getJwcode();
        String s = DESPlusUtil.encryptString(jwcode, false);
        //请求数据
        UserDataManager.getInstance()
                .clickToSign(platformType, langue, s)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        String returnNews = jsonObject.getString("returnNews");
                        String state = jsonObject.getString("state");
                        if (null != state) {
                            // State 1 means signed now and 0 means already signed; both set sign
                            // so the next tap closes the popup. Any other state clears sign so the
                            // next tap retries. A null state changes nothing.
                            switch (state) {
                                case "1":
                                    sign = true;
                                    mSignPop.handlesignsuccess(returnNews);
                                    break;
                                case "0":
                                    sign = true;
                                    mSignPop.handlesignalready(returnNews);
                                    break;
                                default:
                                    sign = false;
                                    break;
                            }
                        }
                        mSignPop.setBtnEnable();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSignPop.setBtnEnable();
                    }
                });
    }

    @Override
    public void onsignclick() {
        if (sign) {
            mSignPop.dismiss();
        } else {
            clickToSign();
        }
    }

}
