/*
 * Defines the home screen's view and presenter roles. Each Presenter getter fetches one block of
 * home data and delivers it to the matching View show method.
 */
package com.solrevik.xjp.ui.home.util;

import com.solrevik.xjp.common.modal.NewDetailsMode;
import com.solrevik.xjp.ui.home.modal.ADInformation;
import com.solrevik.xjp.ui.home.modal.ClassHomeInfo;
import com.solrevik.xjp.ui.home.modal.HomeFunction;
import com.solrevik.xjp.ui.home.modal.HomeInfoMode;
import com.solrevik.xjp.ui.home.modal.HosStockEntity;
import com.solrevik.xjp.ui.home.modal.MessageInfoEntity;

import java.util.List;

/**
 * HomeContract
 */
public interface HomeContract {

    interface View {
        void showHomeFunction(List<HomeFunction> homeFunctionList);

        void showFlipInfo(List<HomeInfoMode> hlList);

        void showConsultationInfo(List<NewDetailsMode> hlList);

        void showMessageInfo(List<MessageInfoEntity> miList);

        void showHosStock(List<HosStockEntity> hsList);

        void showClassHome(List<ClassHomeInfo> classHomeInfoList);

        /**
         * The two lists run in parallel: url holds each entry's image URL in the same order as
         * info.
         */
        void showADInformation(List<ADInformation> info, List<String> url);

    }

    interface Presenter {

        void getHomeFunction();

        void getFlipInfo();

        void getConsultation();

        void getMessageInfo();

        void getHosStockEntity();

        void getClassHomeMode();

        void getADInformation();

    }
}
