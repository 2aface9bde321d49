/*
 * Works out the app's language code: a code saved in preferences wins, and if none is saved, it
 * falls back to one built from the device's default Locale, such as "zh_CN". Saving writes the
 * code back through preferences, and getLocale turns such a code back into a Locale.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtils {
    private static final String TAG = "LanguageUtils";


    // 获取当前语言的代码
    public static String getCurrentLanguage(Context context) {
        String language = "";//get the saved language
        language = PreferencesUtils.getLanguage(context);

        // An empty or null saved value counts as unset, so the default locale is used.
        if(TextUtils.isEmpty(language)) {
            language = getLanguage(Locale.getDefault());
        }
        LogUtils.e(TAG, "getCurrentLanguage: "+language );
        return language;
    }

    // 保存当前语言的代码
    public static void saveCurrentLanguage(Context context, String language) {
        PreferencesUtils.putLanguage(context,language);
        LogUtils.e(TAG, "saveCurrentLanguage: "+language );
    }

    public static void initLanguage(Context context){

    }

    private static String getLanguage(Locale loc) {
        if(loc == null) {
            return null;
        } else {
            String language = loc.getLanguage();
            // With no country, only the language is returned, for example "en", while en/US gives
            // "en_US".
            if(!TextUtils.isEmpty(loc.getCountry())) {
                language = language + "_" + loc.getCountry();
            }

            return language;
        }
    }

    // 由语言代码（如 zh_CN）生成 Locale
    private static Locale getLocale(String lan){
        if(TextUtils.isEmpty(lan)){
            return Locale.getDefault();
        }
        int idx = lan.indexOf("_");
        // For "zh_CN", idx is 2, which gives Locale("zh","CN"); with no underscore, "en" gives
        // Locale("en").
        if(idx!=-1){
            Locale locale = new Locale(lan.substring(0,idx),lan.substring(idx+1));
            return locale;
        }else{
            Locale locale = new Locale(lan);
            return locale;
        }
    }

}
