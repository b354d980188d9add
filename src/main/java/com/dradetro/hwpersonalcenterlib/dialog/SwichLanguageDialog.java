/*
 * Shows a dialog that lists the project's supported languages beside a "follow system" check box.
 * The language list, the per-position check map, the context and the listener are static fields,
 * and each call to showLanguageDialog resets them. Tapping a row stores that language's flag,
 * applies the locale and marks the choice as explicit. Tapping the follow-system area resolves the
 * device locale to a supported language, or to English, and applies that instead. Each path ends
 * by dismissing the dialog, and the dismiss listener reports the language then in effect.
 */
package com.dradetro.hwpersonalcenterlib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.language.model.English;
import com.dradetro.generaltools.language.model.Language;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.utils.CommonDataStoreUtil;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.SPUtils;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.adapter.SwichLanguageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 切换语言
 */
public class SwichLanguageDialog {

    /**
     * These are shared by every call. A new show overwrites them, so the handlers of a dialog that
     * is still open use the latest context and listener.
     */
    private static Context mContext;
    private static SwichLanguageListener mListener;

    //上线项目支持的语言
    public static final String[] PROJECT_LANGUAGES = {"CHINESE_SIMPLIFIED", "CHINESE_TRADITIONAL", "English",
            "Malay", "Thai", "Vietnamese", "Japanese", "KOREAN"};
    /**
     * Keyed by position in languages and passed by reference to the adapter. It must be rebuilt
     * after languages changes, because its keys follow that list's order.
     */
    private static Map<Integer, Boolean> map_check = new HashMap<>();
    public static List<Language> languages = new ArrayList<>();
    /**
     * True when the user has picked a language explicitly, false when the app follows the system
     * language.
     */
    private static boolean isNoSwichSystem = false;

    public interface SwichLanguageListener {
        void selectLanguage(Language language);
    }

    public static void showLanguageDialog(Context context,SwichLanguageListener swichLanguageListener) {
        mContext = context;
        mListener = swichLanguageListener;

        isNoSwichSystem = CommonDataStoreUtil.getSwichSystemLanguage(mContext);

        CommomBottomDialog dialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.dialog_switch_language)
                .create();

        RecyclerView language_recyclerview = (RecyclerView) dialog.findViewById(R.id.swich_language_recycler);
        language_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // This second call replaces the horizontal manager set just above, so the list scrolls
        // vertically.
        language_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        language_recyclerview.setNestedScrollingEnabled(false);

        CheckBox mFollowSysteCheckBox = (CheckBox) dialog.findViewById(R.id.item_language_check);


        languages.clear();
        // The list is loaded before either check-map builder runs, because both of them size the
        // map from it.
        languages = Language.getLanguages(PROJECT_LANGUAGES);

        boolean hasCheckSystemLanguage = isNoSwichSystem == true ? false : true;

        // When following the system, every row is unchecked and only the follow box is ticked.
        // Otherwise only the row matching the stored flag is ticked.
        if (hasCheckSystemLanguage){
            canaelCheckMap();
            mFollowSysteCheckBox.setChecked(true);
        }else {
            initCheckMap();
            mFollowSysteCheckBox.setChecked(false);
        }


        SwichLanguageAdapter mAdapter = new SwichLanguageAdapter(mContext,languages,map_check);
        language_recyclerview.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.item_language_check,R.id.item_language_name);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Every entry is reset to false first, so negating the tapped entry always yields
                // true and exactly one row ends up checked. For example, a tap at position 2 gives
                // {0:false, 1:false, 2:true, ...}. The reset also makes sure the entry exists
                // before it is unboxed.
                canaelCheckMap();
                map_check.put(position,!map_check.get(position));

                RequestParamsUtil.clearCache();
                //跟随系统页面选中状态取消
                //更新语言
                SPUtils.setLanguage(mContext, languages.get(position).getFlag());
                LanguageUtil.updateApplicationLocale(mContext.getApplicationContext(), SPUtils.getLanguage(mContext),true);
                mFollowSysteCheckBox.setChecked(false);
                CommonDataStoreUtil.saveNoSwichSystemLangusge(mContext, true);

                LanguageUtil.getInstance().updateConfiguration(mContext);
                // Dismissing fires the dismiss listener below, which reports the new language to
                // the caller.
                dialog.dismiss();

                mAdapter.notifyDataSetChanged();
            }
        });

        dialog.findViewById(R.id.follow_system_language_container).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                RequestParamsUtil.clearCache();
                mFollowSysteCheckBox.setChecked(true);
                CommonDataStoreUtil.saveNoSwichSystemLangusge(mContext, false);
                canaelCheckMap();
                mAdapter.notifyDataSetChanged();
                //设置跟随系统语言
                setFollowSystemLanguage();
                //更新页面语言
                LanguageUtil.updateApplicationLocale(mContext.getApplicationContext(), SPUtils.getLanguage(mContext),true);

                LanguageUtil.getInstance().updateConfiguration(mContext);
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including closes where nothing was chosen, so the
                // listener receives the current language each time.
                Language language = LanguageUtil.getInstance().getLanguage(mContext);
                mListener.selectLanguage(language);
            }
        });


        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = SizeUtils.px2dp(mContext, 320);
        // The height is three fifths of the phone height, with the multiplication done first in
        // integer math. For example, 2000 * 3 = 6000 and 6000 / 5 = 1200.
        params.height = PhoneInfo.getPhoneHeight(mContext)*3/5;

        window.setAttributes(params);

        dialog.show();

    }


    /**
     * Ticks only the positions whose flag equals the flag of the stored language. If the stored
     * flag is null, or Language.getLanguage returns null for it, the map stays empty and the
     * adapter leaves the boxes as they are.
     */
    private static void initCheckMap() {
        map_check.clear();
        for (int i = 0; i < languages.size(); i++) {
            String language_flag = SPUtils.getLanguage(mContext);
            if (language_flag!=null){
                Language language_main = Language.getLanguage(language_flag);
                if (language_main!=null){
                    if (language_main.getFlag().equals(languages.get(i).getFlag())){
                        map_check.put(i, true);
                    }else {
                        map_check.put(i, false);
                    }
                }
            }

        }
    }

    /**
     * Puts one false entry for each language, so later lookups by any valid position find a value.
     */
    private static void canaelCheckMap() {
        map_check.clear();
        for (int i = 0; i < languages.size(); i++) {
            map_check.put(i, false);
        }
    }

    /**
     * Resolves the device language to a supported entry. An entry matches only when both its
     * language and its country equal the system locale's, and if several match, the last one wins.
     * When nothing matches, English's flag is stored, so a device locale whose country differs
     * from every entry falls back to English.
     */
    private static void setFollowSystemLanguage(){
        //系统语言
        if (languages==null)return;
        SPUtils.setLanguage(mContext, "");
        Locale locale = null;
        // The locale list API exists only from Android N. Older versions fall back to the default
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }else {
            locale = Locale.getDefault();
        }
        Language language_main = null;
        if (locale!=null){
            for (int i = 0; i < languages.size(); i++) {
                Language language = languages.get(i);
                if (locale.getLanguage().equals(language.getLocale().getLanguage())) {
                    if (locale.getCountry().equals(language.getLocale().getCountry())){
                        language_main = language;
                    }
                }
            }
        }
        if (language_main==null){
            SPUtils.setLanguage(mContext, new English().getFlag());
        }else {
            SPUtils.setLanguage(mContext, language_main.getFlag());
        }



    }

}
