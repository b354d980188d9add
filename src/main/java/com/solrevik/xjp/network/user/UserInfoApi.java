/*
 * Declares the Retrofit endpoints for user-related requests: profile, avatar, messages, nickname,
 * coin records, daily sign-in, email and phone verification codes, indicators, password, device
 * check, feedback and chart-market permission. Most calls put their arguments in the URL query
 * string, but bindNewNick and getChangeAvatorState are @FormUrlEncoded, so their @Field values
 * travel in the request body. clickToSign and getSignEntity post identical parameters to the same
 * w_QianDao.mn path and differ only in return type. The configured converter therefore decides
 * whether the body arrives as a raw String or is parsed into SignEntity. Relative paths such as
 * mncg_lzh/l_sendEmailCode are resolved against the Retrofit base URL.
 */
package com.solrevik.xjp.network.user;

import com.dradetro.hwnews.model.MessageInfoEntity;
import com.solrevik.xjp.ui.personal.modal.CoinsRecordMode;
import com.dradetro.hwpersonalcenterlib.model.PersonalCenterInfo;
import com.dradetro.generaltools.indicator.IndicatorStateEntity;

import hc.com.server.market.modal.MarketAuth;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc   : 获取用户信息的Api接口，包括绑定NICK，绑定手机号，发送邮件等等操作。
 * </pre>
 */
public interface UserInfoApi {

    //获取用户个人信息
    @POST("c_hcmycenter.action")
    Observable<PersonalCenterInfo> getUserInfo(
            @Query("jwcode") String jwcode
    );

    //获取用户更换头像状态
    @FormUrlEncoded
    @POST("uploadUserImageIos.gb")
    Observable<String> getChangeAvatorState(
            @Field("jwcode") String jwcode,
            @Field("fileAvatarIos") String fileAvatarIos
    );

    //获取用户消息列表
    @POST("userMessage.gb")
    Observable<List<MessageInfoEntity>> getPersonalInfo(
            @Query("jwcode") String jwcode,
            @Query("page") String page,
            @Query("pageCount") String pageCount
    );

    //绑定新的NICK
    @FormUrlEncoded
    @POST("f_editinfo.video")
    Observable<String> bindNewNick(
            @Field("appfrom") String from,
            @Field("jwcode") String jwcode,
            @Field("nick") String nick);

    /**
     * Posts jwcode, market, from and version as query parameters to l_markTime.action and returns
     * the body unparsed as a String, so any interpretation of the result is left to the
     * subscriber. Like the other calls here, the request is sent only once the Observable is
     * subscribed.
     */
    @POST("l_markTime.action")
    Observable<String> getFutures(@Query("jwcode") String jwcode,
                                  @Query("market") String market,
                                  @Query("from") String from,
                                  @Query("version") String version
    );

    //请求金币记录
    @POST("userjbloginfo.gbms")
    Observable<List<CoinsRecordMode>> getCoinsRecord(@Query("jwcode") String jwcode,
                                              @Query("language") String language,
                                              @Query("page") String page,
                                              @Query("pagecount") String pagecount
    );


    //点击签到
    @POST("w_QianDao.mn")
    Observable<String> clickToSign(
            @Query("from") String from,
            @Query("language") String language,
            @Query("jwcode") String jwcode
    );

    //获取签到信息
    @POST("w_QianDao.mn")
    Observable<SignEntity> getSignEntity(
            @Query("from") String from,
            @Query("language") String language,
            @Query("jwcode") String jwcode
    );

    //==========================绑定相关功能====================================================
    //发送邮箱验证码
    @POST("mncg_lzh/l_sendEmailCode")
    Observable<String> getSendEmail(
            @Query("deviceClass") String deviceClass,
            @Query("email") String email,
            @Query("jwcode") String jwcode,
            @Query("language") String language
    );

    //发送手机验证码
    @POST("mncg_lzh/l_sendPhoneCode")
    Observable<String> sendMessageParser(
            @Query("deviceClass") String deviceClass,
            @Query("jwcode") String jwcode,
            @Query("language") String language,
            @Query("phone") String phone
    );

    //提交验证码
    @POST("mncg_lzh/l_getverifyCode")
    Observable<String> getSubmitValidation(
            @Query("deviceClass") String deviceClass,
            @Query("jwcode") String jwcode,
            @Query("type") String type,
            @Query("validCode") String validCode
    );

    //获取指标
    @POST("getQuota_v2")
    Observable<List<IndicatorStateEntity>> getIndicatorId(@Query("jwcode") String jwcode,
                                                          @Query("market") String market,
                                                          @Query("deviceClass") String deviceClass
    );

    //设置密码
    @POST("mobileHz/h_mdPassFb")
    Observable<String> setPassWord(
            @Query("jwcode") String jwcode,
            @Query("password") String password,
            @Query("repassword") String repassword,
            @Query("from") String from
    );

    //设备唯一码的校验
    @POST("lzw_checkMechine")
    Observable<String> getCheckMachineCode(
            @Query("jwcode") String jwcode,
            @Query("machine") String machine,
            @Query("deviceClass") String deviceClass
    );

    //发送反馈
    @POST("mobile/feedback")
    Observable<String> sendFeedBack(
            @Query("email") String email,
            @Query("mobile") String mobile,
            @Query("fbcontent") String fbcontent,
            @Query("origin") String origin,
            @Query("softver") String softver,
            @Query("project") String project
            );

    //获取闪电看盘权限
    @POST("lzw_getChartMarket.action")
    Observable<MarketAuth> getMarketAuth(@Query("jwcode") String jwcode);
}
