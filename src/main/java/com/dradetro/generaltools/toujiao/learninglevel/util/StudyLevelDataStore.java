/*
 * Saves and loads the single cached StudyLevelInfo under one fixed key through CaCheUtils. It also
 * maps a level number to its bundled drawable. The dialog relies on getStudyLevelData and must
 * handle a null result.
 */
package com.dradetro.generaltools.toujiao.learninglevel.util;

import android.content.Context;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.toujiao.learninglevel.model.StudyLevelInfo;
import com.dradetro.generaltools.utils.CaCheUtils;

public class StudyLevelDataStore {
    /**
     * Both the save and load calls use this key, so there is only ever one cached level record.
     */
    public static final String STUDY_LEVEL_KEY = "toujiao_study_level_key";

    /**
     * 保存学习等级信息
     */
    public static void savaStudyLevelData(Context context, StudyLevelInfo studyLevelInfo) {
        CaCheUtils.cache(context, STUDY_LEVEL_KEY, studyLevelInfo);
    }

    /**
     * 获取学习等级信息
     */
    public static StudyLevelInfo getStudyLevelData(Context context) {
        // The dialog treats a null return as "nothing cached".
        return CaCheUtils.get(context, STUDY_LEVEL_KEY, StudyLevelInfo.class);
    }

    /**
     * 根据学习等级获取对应样式
     */
    public static int getLevelIcon(int level) {
        // The default covers every level outside 1 to 10. For example, getLevelIcon(0) or
        // getLevelIcon(12) both return learning_level_1.
        int resourcesId = R.drawable.learning_level_1;
        switch (level) {
            case 1:
                resourcesId = R.drawable.learning_level_1;
                break;
            case 2:
                resourcesId = R.drawable.learning_level_2;
                break;
            case 3:
                resourcesId = R.drawable.learning_level_3;
                break;
            case 4:
                resourcesId = R.drawable.learning_level_4;
                break;
            case 5:
                resourcesId = R.drawable.learning_level_5;
                break;
            case 6:
                resourcesId = R.drawable.learning_level_6;
                break;
            case 7:
                resourcesId = R.drawable.learning_level_7;
                break;
            case 8:
                resourcesId = R.drawable.learning_level_8;
                break;
            case 9:
                resourcesId = R.drawable.learning_level_9;
                break;
            case 10:
                resourcesId = R.drawable.learning_level_10;
                break;
        }
        return resourcesId;
    }
}
