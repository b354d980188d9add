/*
 * Gathers the personal-center requests (profile, coins, sign-in, avatar, password, feedback,
 * verification, machine code and market access) behind one lazily created singleton. Most methods
 * forward their arguments to mUserInfoApi, built once in the private constructor, and return the
 * result of the inherited compose. getPersonalInfo and bindNewNick instead build a fresh
 * UserInfoApi proxy on a different base address at every call, so those endpoints are reached
 * without touching the shared field.
 */
package com.solrevik.xjp.network;

import com.solrevik.xjp.network.user.SignEntity;
import com.solrevik.xjp.network.user.UserInfoApi;
import com.dradetro.hwnews.model.MessageInfoEntity;
import com.solrevik.xjp.ui.personal.modal.CoinsRecordMode;
import com.dradetro.hwpersonalcenterlib.model.PersonalCenterInfo;
import com.dradetro.generaltools.indicator.IndicatorStateEntity;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import hc.com.server.market.modal.MarketAuth;

import io.reactivex.Observable;

import java.util.List;

public class UserDataManager extends BaseDataManager {

    private static UserDataManager userDataManager;

    public static UserDataManager getInstance() {
        if (userDataManager == null) {
            userDataManager = new UserDataManager();
        }
        return userDataManager;
    }

    /**
     * Bound to one base address for the life of the singleton; methods whose endpoint is elsewhere
     * don't use it.
     */
    private final UserInfoApi mUserInfoApi;

    private UserDataManager() {
        // Only this proxy is built up front, and the other two are created on demand inside their
        // methods.
        mUserInfoApi = RetrofitManager.build("http://app.example/apiA/").create(UserInfoApi.class);
    }

    /*
    获取个人信息
     */
    public Observable<PersonalCenterInfo> getUserInfo(String userId) {
        // Returns the PersonalCenterInfo model parsed from the response rather than a raw String.
        return compose(mUserInfoApi.getUserInfo(userId));
    }

    /*
    我的金币
     */
    public Observable<List<CoinsRecordMode>> getCoinsRecord(String userId, String userToken, String colsType, String useModule) {
        return compose(mUserInfoApi.getCoinsRecord(userId, userToken, colsType, useModule));
    }

    /*
    签到页面
    */
    public Observable<SignEntity> getSignEntity(String userId, String userToken, String module) {
        return compose(mUserInfoApi.getSignEntity(userId, userToken, module));
    }

    /*
    更换头像
     */
    public Observable<String> getChangeAvatorState(String userId, String fileName) {
        // Sends only the userId and a fileName, and no file content travels in this call.
        return compose(mUserInfoApi.getChangeAvatorState(userId, fileName));
    }

    /*
      修改密码
     */

    public Observable<String> setPassWord(String userID, String userToken, String passwordOld, String passwordNew) {
        // Old and new passwords are passed as given; no comparison or format check happens here.
        return compose(mUserInfoApi.setPassWord(userID, userToken, passwordOld, passwordNew));
    }

    /*
 获取指标购买信息
  */

    public Observable<List<IndicatorStateEntity>> getIndicatorId(String userID, String userToken, String indicatorID) {
        // Takes a single indicatorID yet returns a list of IndicatorStateEntity.
        return compose(mUserInfoApi.getIndicatorId(userID, userToken, indicatorID));
    }

    /*
    获取消息
     */
    public Observable<List<MessageInfoEntity>> getPersonalInfo(String userId, String token, String index) {
        // Builds a UserInfoApi proxy on a different base address at each call instead of using
        // mUserInfoApi, so every call here creates a new proxy.
        return compose(RetrofitManager.build("http://app.example/apiC/").create(UserInfoApi.class)
                .getPersonalInfo(userId, token, index));
    }

    /*
    意见反馈
     */
    public Observable<String> sendFeedBack(String userID, String authentication, String advice, String remark, String mark, String variety) {
        return compose(mUserInfoApi.sendFeedBack(userID, authentication, advice, remark, mark, variety));
    }

    /*
    签到
     */
    public Observable<String> clickToSign(String userId, String userToken, String signTime) {
        return compose(mUserInfoApi.clickToSign(userId, userToken, signTime));
    }

    /*
    绑定新昵称
     */
    public Observable<String> bindNewNick(String comNick, String module, String userId) {
        // Like getPersonalInfo, this creates its own proxy per call, here on a third base address.
        // Arguments go comNick first, then module, then userId.
        return compose(RetrofitManager.build("http://video.example/video/").create(UserInfoApi.class)
                .bindNewNick(comNick, module, userId));
    }


    /*
     从邮箱得到验证吗
     */
    public Observable<String> getSendEmail(String applyAuthentication, String authentication, String code, String dbType) {
        // dbType travels last here but first in getSubmitValidation and sendMessageParser, so
        // argument order must follow each method's signature.
        return compose(mUserInfoApi.getSendEmail(applyAuthentication, authentication, code, dbType));
    }

    /*
    提交验证码
     */

    public Observable<String> getSubmitValidation(String dbType, String userId, String authentication, String remark) {
        return compose(mUserInfoApi.getSubmitValidation(dbType, userId, authentication, remark));
    }


    /*
     实名制
     */
    public Observable<String> sendMessageParser(String dbType, String userValue, String authentication, String remark) {
        return compose(mUserInfoApi.sendMessageParser(dbType, userValue, authentication, remark));
    }

    /*
    获得期货
    */
    public Observable<String> getFutures(String userValue, String change, String userid, String dbType) {
        // userid is the third argument here, after userValue and change.
        return compose(mUserInfoApi.getFutures(userValue, change, userid, dbType));
    }


    /*
    更新判断mac地址
     */
    public Observable<String> getCheckMachineCode(String machineCode, String issStr, String userId) {
        // machineCode, issStr and userId are forwarded in that order, and the response comes back
        // as a raw String.
        return compose(mUserInfoApi.getCheckMachineCode(machineCode, issStr, userId));
    }

    /*
    得到判断用户行情信息的数据对象
     */
    public Observable<MarketAuth> getMarketAuth(String userId) {
        // Returns the parsed MarketAuth model for the given user, using only the userId.
        return compose(mUserInfoApi.getMarketAuth(userId));
    }

}
