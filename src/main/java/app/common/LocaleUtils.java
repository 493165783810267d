/*
 * Persists the app language as a short code under KEY_LANGUAGE through PrefsHelper and applies it
 * to the app's Resources. saveLocale turns a Locale into a code, and getLocale turns the stored
 * code back into a Locale. applyLocale pushes a Locale into the Resources configuration and saves
 * it when asked. A stored code outside the known list reads back as English and is overwritten
 * with "en".
 */
package app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.base.common.util.PrefsHelper;

import java.util.Locale;

import static app.common.AppConstants.KEY_LANGUAGE;
import static app.common.AppConstants.LANG_AR_AR;
import static app.common.AppConstants.LANG_DE_DE;
import static app.common.AppConstants.LANG_EN;
import static app.common.AppConstants.LANG_ES_ES;
import static app.common.AppConstants.LANG_FR_FR;
import static app.common.AppConstants.LANG_IT_IT;
import static app.common.AppConstants.LANG_PL_PL;
import static app.common.AppConstants.LANG_PT_PT;
import static app.common.AppConstants.LANG_RU_RU;
import static app.common.AppConstants.LANG_VI_VN;
import static app.common.AppConstants.LANG_ZH_CN;

public class LocaleUtils {
    public static void applyLocale(Context appContext, Locale locale, boolean isReCreate) {
        // On first use nothing is stored yet, so the caller's locale is replaced by English, which
        // is saved at once; after that the argument is used as given.
        if (TextUtils.isEmpty(PrefsHelper.getString(KEY_LANGUAGE))) {
            locale = Locale.ENGLISH;
            saveLocale(locale);
        }
        Resources resources = appContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Configuration.setLocale exists only from API 17 (JELLY_BEAN_MR1); older releases take
        // the locale through the public field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // This updates the Resources of the passed context in place, together with its current
        // display metrics.
        resources.updateConfiguration(configuration, dm);
        // Saving depends on isReCreate; when it is false, the language applies for this run only
        // and the stored code is left as it was.
        if (isReCreate)
            saveLocale(locale);
    }

    /**
     * 保存设置的语言
     */
    public static void saveLocale(Locale locale) {
        // This is the starting value, so a locale that matches no branch, such as Locale.JAPAN, is
        // stored as "zh_CN".
        String language = LANG_ZH_CN;
        // The first five checks compare by reference, so they match only the shared Locale
        // constants, the same objects getLocale returns. The later checks compare toString(),
        // which gives "ru_RU" for new Locale("ru", "RU").
        if (locale == Locale.SIMPLIFIED_CHINESE) {
            language = LANG_ZH_CN;
        } else if (locale == Locale.ENGLISH) {
            language = LANG_EN;
        } else if (locale == Locale.ITALY) {
            language = LANG_IT_IT;
        } else if (locale == Locale.FRANCE) {
            language = LANG_FR_FR;
        } else if (locale == Locale.GERMANY) {
            language = LANG_DE_DE;
        } else if (locale.toString().equals(LANG_ES_ES)) {
            language = LANG_ES_ES;
        } else if (locale.toString().equals(LANG_RU_RU)) {
            language = LANG_RU_RU;
        } else if (locale.toString().equals(LANG_PL_PL)) {
            language = LANG_PL_PL;
        } else if (locale.toString().equals(LANG_PT_PT)) {
            language = LANG_PT_PT;
        } else if (locale.toString().equals(LANG_AR_AR)) {
            language = LANG_AR_AR;
        } else if (locale.toString().equals(LANG_VI_VN)) {
            language = LANG_VI_VN;
        }
        PrefsHelper.putString(KEY_LANGUAGE, language);
    }

    public static Locale getLocale() {
        // Each branch reads the preference again; when the stored code is none of the known ones,
        // the else branch rewrites it as "en".
        if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_ZH_CN)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_EN)) {
            return Locale.ENGLISH;
        } else if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_IT_IT)) {
            return Locale.ITALY;
        } else if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_FR_FR)) {
            return Locale.FRANCE;
        } else if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_DE_DE)) {
            return Locale.GERMANY;
        } else if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_ES_ES)) {
            return new Locale("es", "ES");
        } else if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_RU_RU)) {
            return new Locale("ru", "RU");
        } else if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_PL_PL)) {
            return new Locale("pl", "PL");
        } else if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_PT_PT)) {
            return new Locale("pt", "PT");
        } else if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_AR_AR)) {
            return new Locale("ar", "AR");
        } else if (PrefsHelper.getString(KEY_LANGUAGE).equals(LANG_VI_VN)) {
            return new Locale("vi", "VN");
        } else {
            PrefsHelper.putString(KEY_LANGUAGE, LANG_EN);
            return Locale.ENGLISH;
        }
    }
}
