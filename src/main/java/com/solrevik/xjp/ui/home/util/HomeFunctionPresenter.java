/*
 * Loads each block of the home screen and hands it to the home View. getHomeFunction builds its
 * list locally from array resources. The other methods build request parameters (market, language
 * and, where needed, the logged-in user's encrypted jwcode), subscribe to a HomeDataManager
 * request, and pass the result to the matching View method in onNext. Most results are copied into
 * a field list that is cleared and refilled, so the View receives the same list instance on every
 * refresh. onError is empty or only prints, so the View keeps its previous data.
 */
package com.solrevik.xjp.ui.home.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.alibaba.fastjson.JSON;
import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.common.modal.NewDetailsMode;
import com.solrevik.xjp.common.modal.NewsInfoEntity;
import com.solrevik.xjp.network.HomeDataManager;
import com.solrevik.xjp.ui.home.modal.ADInformation;
import com.solrevik.xjp.ui.home.modal.ClassHomeInfoEntity;
import com.solrevik.xjp.ui.home.modal.HomeFunction;
import com.solrevik.xjp.ui.home.modal.HomeInfoMode;
import com.solrevik.xjp.ui.home.modal.HosStockEntity;
import com.solrevik.xjp.ui.home.modal.MessageInfoEntity;
import com.obranor.lib.language.LanguageUtil;

import hc.com.robot.dataManager.Subscriber;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HomeFunctionPresenter
 */
public class HomeFunctionPresenter implements HomeContract.Presenter {

    private HomeContract.View mHomeContractView;
    private Context mContext;
    private SolrevikApp mApp;

    /**
     * Cached results, one list per block; each is cleared before it is refilled, so repeated calls
     * never duplicate entries.
     */
    private List<NewDetailsMode> hlList = new ArrayList<>();
    private List<MessageInfoEntity> miList = new ArrayList<>();
    private List<HosStockEntity> hsList = new ArrayList<>();
    private List<HomeInfoMode> homeInfoModes = new ArrayList<>();
    private ArrayList<ADInformation> infos = new ArrayList<>();

    public HomeFunctionPresenter(Context context) {
        // The Context is cast to the View, so the Context passed in must implement
        // HomeContract.View.
        mHomeContractView = (HomeContract.View) context;
        mContext = context;
        mApp = SolrevikApp.getInstance();
    }

    @Override
    public void getHomeFunction() {
        List<HomeFunction> list = new ArrayList<>();
        Resources res = mContext.getResources();

        // Images and texts are paired by index, so the text array needs at least as many entries
        // as the image array. An image entry with no resource id yields 0.
        TypedArray home_function_images = res.obtainTypedArray(R.array.home_function_images);
        String[] home_function_texts = res.getStringArray(R.array.home_function_texts);
        for (int i = 0; i < home_function_images.length(); i++) {
            HomeFunction homeFunction = new HomeFunction();
            homeFunction.setSrc(home_function_images.getResourceId(i, 0));
            homeFunction.setText(home_function_texts[i]);
            list.add(homeFunction);
        }
        // The TypedArray is released once all resource ids have been read, before the list reaches
        // the View.
        home_function_images.recycle();
        mHomeContractView.showHomeFunction(list);
    }

    @Override
    public void getFlipInfo() {
        String langue = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        String jwcode = UserManager.getLoginUser().getToken().getJwcode();
        // The jwcode is encrypted with flag true here, as in getADInformation; getMessageInfo
        // passes false for the same jwcode.
        String s = DESPlusUtil.encryptString(jwcode, true);
        HashMap<String, String> param = new HashMap<>();
        param.put("market", StockMarket.getMarketParam());
        param.put("language", langue);
        param.put("jwcode", s);
        HomeDataManager.getInstance()
                .getFlipInfo(param)
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onNext(String s) {

                        try {
                            // The response is a JSON array, and each element needs string fields
                            // result and url. A missing field throws JSONException. That stops the
                            // loop after the list was cleared and skips showFlipInfo.
                            JSONArray jsonArray = new JSONArray(s);
                            homeInfoModes.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String result = jsonObject.getString("result");
                                String url = jsonObject.getString("url");
                                HomeInfoMode homeInfoMode = new HomeInfoMode(url, result);
                                homeInfoModes.add(homeInfoMode);
                            }
                            mHomeContractView.showFlipInfo(homeInfoModes);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void getConsultation() {
        String langue = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        HashMap<String, String> map = new HashMap<>();
        map.put("langue", langue);
        map.put("market", StockMarket.getMarketParam());
        // Requests only the first page of five news items. Hot stocks use the same window of page
        // 1 and count 5.
        map.put("pageNumber", "1");
        map.put("pageSize", "5");
        HomeDataManager.getInstance()
                .getNewsList(map)
                .subscribe(new Subscriber<NewsInfoEntity>() {
                    @Override
                    public void onNext(NewsInfoEntity newsInfoEntity) {
                        hlList.clear();
                        hlList.addAll(newsInfoEntity.getData());
                        mHomeContractView.showConsultationInfo(hlList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void getMessageInfo() {
        String jwcode = UserManager.getLoginUser().getToken().getJwcode();

        HashMap<String, String> map = new HashMap<>();
        map.put("market", StockMarket.getMarketParam());
        map.put("jwcode", DESPlusUtil.encryptString(jwcode, false));
        map.put("page", "1");
        map.put("pageCount", "5");
        HomeDataManager.getInstance()
                .getMessageInfo(map)
                .subscribe(new Subscriber<List<MessageInfoEntity>>() {
                    @Override
                    public void onNext(List<MessageInfoEntity> messageInfoEntities) {

                        miList.clear();
                        miList.addAll(messageInfoEntities);
                        mHomeContractView.showMessageInfo(miList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void getHosStockEntity() {
        String langue = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        HashMap<String, String> map = new HashMap<>();
        map.put("count", "5");
        map.put("page", "1");
        map.put("market", StockMarket.getMarketParam());
        map.put("language", langue);
        HomeDataManager.getInstance()
                .getHosStockEntity(map)
                .subscribe(new Subscriber<List<HosStockEntity>>() {
                    @Override
                    public void onNext(List<HosStockEntity> hosStockEntities) {
                        hsList.clear();
                        hsList.addAll(hosStockEntities);
                        mHomeContractView.showHosStock(hsList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void getClassHomeMode() {
        String jwcode = UserManager.getLoginUser().getToken().getJwcode();
        String language = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        HomeDataManager.getInstance()
                .getClassHomeInfo("2", "entry", "fy_lessonv2", "lessonList", jwcode, "1", "5", language)
                .subscribe(new Subscriber<ClassHomeInfoEntity>() {

                    @Override
                    public void onNext(ClassHomeInfoEntity classHomeInfoEntity) {
                        mHomeContractView.showClassHome(classHomeInfoEntity.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void getADInformation() {
        String jwcode = UserManager.getLoginUser().getToken().getJwcode();
        HomeDataManager.getInstance()
                .getADInformation(DESPlusUtil.encryptString(jwcode, true))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                        String code = jsonObject.getString("code");
                        // Only a code equal to the string 200 updates the banner. Any other code
                        // leaves infos and the View unchanged.
                        if (code.equals("200")) {
                            com.alibaba.fastjson.JSONArray data = jsonObject.getJSONArray("data");
                            // toJavaList maps each element of data onto an ADInformation by field
                            // name.
                            List<ADInformation> adList = data.toJavaList(ADInformation.class);
                            infos.clear();
                            infos.addAll(adList);
                            // Image URLs are gathered in the same order as infos, so each banner
                            // index lines up with its ADInformation entry.
                            List<String> imgUrl = new ArrayList<>();
                            for (ADInformation information : infos) {
                                imgUrl.add(information.getImgUrl());
                            }
                            mHomeContractView.showADInformation(infos, imgUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }
}
