/*
 * Applies the app's chosen language to Android resources and keeps the choice as a flag through
 * SPUtils. init sets the stored flag from the system locale when no flag exists or system-language
 * switching is off, and it defaults to English. attachBaseContext and the updateApplicationLocale
 * overloads then read or receive a code, map it to a Locale through Language, and write that
 * Locale into a Configuration. Each path also pushes the configuration into the app and skin
 * Resources of SkinResources when that instance exists. switchLanguage restarts into a cleared
 * task, and getNewLocalContext wraps the localized context so later override configurations keep
 * its locale.
 */
package com.dradetro.generaltools.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.ContextThemeWrapper;
import android.webkit.WebView;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.language.model.English;
import com.dradetro.generaltools.language.model.Language;
import com.dradetro.generaltools.utils.CommonDataStoreUtil;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.SPUtils;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LanguageUtil {

    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads. The
     * instance only carries the langauges array that init uses.
     */
    private static volatile LanguageUtil languageUtil;
    private String[] langauges;

    private LanguageUtil() {
    }

    public static LanguageUtil getInstance() {
        if (languageUtil == null) {
            synchronized (LanguageUtil.class) {
                if (languageUtil == null) {
                    languageUtil = new LanguageUtil();
                }
            }
        }
        return languageUtil;
    }


    /**
     * On API 25 and above this returns a new context built for the stored language. Below that it
     * updates the given context's resources in place and returns that same context.
     */
    public static Context attachBaseContext(Context context) {
        String languageCode = SPUtils.getLanguage(context);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(context, languageCode);
        } else {
            return updateConfiguration(context, languageCode);
        }
    }

    public static Context attachBaseContext(Context context, String languageCode) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(context, languageCode);
        } else {
            return updateConfiguration(context, languageCode);
        }
    }


    /**
     * An unknown code falls back to the Locale of the "English" entry. requireNonNull throws if
     * even that lookup returns null.
     */
    private static Locale getLanguageLocale(String languageCode) {
        if (Language.getLanguage(languageCode) != null) {
            return Objects.requireNonNull(Language.getLanguage(languageCode)).getLocale();
        } else {
            return Objects.requireNonNull(Language.getLanguage("English")).getLocale();
        }
    }

    /**
     * Takes the first system locale on API 24 and above, otherwise the JVM default locale.
     */
    private static Locale getSystemLocal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return Locale.getDefault();
        }

    }


    /**
     * The pre-N_MR1 path: the locale is written into the context's own Configuration and pushed
     * with updateConfiguration, so the given context itself changes.
     */
    private static Context updateConfiguration(Context context, String languageCode) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        Locale locale = getLanguageLocale(languageCode);
        LogUtil.e("LanguageUtil", "updateLocalApiLow==== " + locale.getLanguage());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.locale = locale;
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // changeFontSize only calls updateConfiguration, so here it carries the new locale into
        // both skin Resources objects; without it, skinned strings would keep the old language.
        if (SkinResources.getInstance() != null) {
            changeFontSize(SkinResources.getInstance().getAppResources(), configuration);  //重置自定义皮肤资源语言
            changeFontSize(SkinResources.getInstance().getSkinResources(), configuration); //重置当前皮肤资源语言
        }

        return context;
    }


    private static Context createConfigurationContext(Context context, String languageCode) {

        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = getLanguageLocale(languageCode);


        LogUtil.e("LanguageUtil", "current Language locale = " + locale);

        configuration.setLocales(new LocaleList(locale));

        // The localized resources belong to the returned context, so callers must use the return
        // value rather than the context they passed in.
        Context configurationContext = context.createConfigurationContext(configuration);


        if (SkinResources.getInstance() != null) {
            //重置自定义皮肤资源语言
            changeFontSize(SkinResources.getInstance().getAppResources(), configuration);
            //重置当前皮肤资源语言
            changeFontSize(SkinResources.getInstance().getSkinResources(), configuration);
        }

        return configurationContext;
    }


    /**
     * A null Resources, such as a skin with no resources loaded, is skipped.
     */
    private static void changeFontSize(Resources resources, Configuration configuration) {

        if (resources == null) {
            return;
        }


        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    /**
     * Starts clazz in a new task and clears the existing task, then finishes this activity, so the
     * back stack is rebuilt from scratch.
     */
    public static void switchLanguage(String languageCode, Activity activity, Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Same restart as the overload above, but it first copies any non-null extras onto the intent.
     */
    public static void switchLanguage(String languageCode, Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);

        if (bundle != null) {
            intent.putExtras(bundle);
        }


        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Builds the localized context, then wraps it in a ContextThemeWrapper whose
     * applyOverrideConfiguration overwrites any incoming override with the captured localized
     * configuration, so a later override cannot restore another locale. If anything throws, the
     * given context is returned unchanged.
     */
    public static Context getNewLocalContext(Context context) {
        try {
            Context rawContext = attachBaseContext(context);
            final Configuration configuration = rawContext.getResources().getConfiguration();


            Context newContext = new ContextThemeWrapper(rawContext,
                    R.style.Theme_AppCompat_Empty) {
                @Override
                public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                    if (overrideConfiguration != null) {
                        overrideConfiguration.setTo(configuration);
                    }
                    super.applyOverrideConfiguration(overrideConfiguration);
                }
            };

            return newContext;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return context;
    }


    /**
     * When a new language was just saved, the WebView reset runs first, then the locale is applied
     * with the app's current configuration.
     */
    public static void updateApplicationLocale(Context appContext, String languageCode, boolean isSavedNewLanguage) {

        if (isSavedNewLanguage) {
            resetWebViewLanguage(appContext);
        }

        updateApplicationLocale(appContext, null, languageCode);
    }

    public static void updateApplicationLocale(Context appContext, Configuration configuration, String languageCode, boolean isSavedNewLanguage) {

        if (isSavedNewLanguage) {
            resetWebViewLanguage(appContext);
        }

        updateApplicationLocale(appContext, configuration, languageCode);
    }


    /**
     * Builds and destroys a throwaway WebView. Callers run it before the locale update, so the
     * locale write comes after it.
     */
    public static void resetWebViewLanguage(Context context) {
        try {
            WebView webView = new WebView(context);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateApplicationLocale(Context appContext, String languageCode) {
        updateApplicationLocale(appContext, null, languageCode);
    }


    /**
     * A null configuration means the resources' own configuration is edited in place. The locale
     * is set with setLocales on API 24 and above, otherwise with setLocale, and then pushed to the
     * app and skin resources.
     */
    public static void updateApplicationLocale(Context appContext, Configuration configuration, String languageCode) {
        android.content.res.Resources resources = appContext.getResources();

        if (configuration == null) {
            configuration = resources.getConfiguration();
        }

        // Get the desired locale
        Locale locale = getLanguageLocale(languageCode);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        if (SkinResources.getInstance() != null) {
            //重置自定义皮肤资源语言
            changeFontSize(SkinResources.getInstance().getAppResources(), configuration);
            //重置当前皮肤资源语言
            changeFontSize(SkinResources.getInstance().getSkinResources(), configuration);
        }


    }


    /**
     * A null array keeps the langauges from an earlier call. The flag is recomputed when none is
     * stored or when system-language switching is off. Otherwise the stored choice is left alone.
     */
    public void init(Context context, String[] langauges) {

        if (langauges != null) {
            this.langauges = langauges;
        }


        String languageFlag = SPUtils.getLanguage(context);

        if (languageFlag == null || languageFlag.equals("") || !CommonDataStoreUtil.getSwichSystemLanguage(context)) {
            Locale myLocale = null;

            List<Language> languageList = Language.getLanguages(this.langauges);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                myLocale = Locale.getDefault();
            }

            Language flang = null;
            if (myLocale != null) {
                // A match needs both language and country equal, and the last match in the list
                // wins. For example, a system locale zh-TW with only zh_CN configured finds no
                // match and stores English.
                for (int i = 0; i < languageList.size(); i++) {
                    Language llang = languageList.get(i);
                    if (myLocale.getLanguage().equals(llang.getLocale().getLanguage())) {
                        if (myLocale.getCountry().equals(llang.getLocale().getCountry())) {
                            flang = llang;
                        }
                    }
                }
            }

            if (flang == null) {
                SPUtils.setLanguage(context, new English().getFlag());
            } else {
                SPUtils.setLanguage(context, flang.getFlag());
            }
        }
    }


    /**
     * Does nothing when the flag is missing or unknown, unlike the static paths, which fall back
     * to English.
     */
    public void updateConfiguration(Context context) {
        String languageFlag = SPUtils.getLanguage(context);
        if (languageFlag == null) return;

        Language language = Language.getLanguage(languageFlag);
        if (language == null) return;

        updateConfiguration(context, language);
    }

    private void updateConfiguration(Context context, Language language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The check "greater than M" means API 24 and above, where setLocale is used; older
        // versions assign the public locale field.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            configuration.setLocale(language.getLocale());
        } else {
            configuration.locale = language.getLocale();
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (SkinResources.getInstance() != null) {
            //重置自定义皮肤资源语言
            changeFontSize(SkinResources.getInstance().getAppResources(), configuration);
            //重置当前皮肤资源语言
            changeFontSize(SkinResources.getInstance().getSkinResources(), configuration);
        }
    }


    /**
     * Instance version of resetWebViewLanguage, with the same throwaway-WebView step.
     */
    public void resetWebLanguage(Context context) {
        try {
            WebView webView = new WebView(context);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除语言记录
     */
    public void reset(Context context) {
        // With a null flag stored, init treats the language as unset, and getLanguage and
        // updateConfiguration find nothing.
        SPUtils.setLanguage(context, null);
    }


    /**
     * Returns null when no flag is stored or when Language does not recognize the flag.
     */
    public Language getLanguage(Context context) {
        String languageFlag = SPUtils.getLanguage(context);
        Language language = null;
        if (languageFlag != null) {
            language = Language.getLanguage(languageFlag);
        }

        return language;
    }
}
