/*
 * Opens the app's private shared-preferences file named config through a private helper.
 */
package com.obranor.hw.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPService {

    private static final String CONFIG_FILE_NAME = "config";

    private static final String FIELD_ISFIRSTSTART = "IsFristStart";



    private static SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }

}
