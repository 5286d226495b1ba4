/*
 * Describes the app's three supported languages and maps between the app's three-letter codes,
 * Android locale language codes and display names. Set methods persist a chosen code and then
 * switch the process default locale and the context's resource configuration. They come in three
 * families: a plain one stored in EVPreference, a Tray one stored in TrayPreference, and a portal
 * one also stored in TrayPreference under its own key. Get methods read the stored code back and
 * fall back to the device locale (or, for portal apps, the portal setting), persisting what they
 * detect. A separate "before" value lets callers snapshot the current code and later test whether
 * it has changed.
 */
package jp.co.calsazo.eventos.common.module;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.preference.TrayPreference;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 言語
 */
public class EVLanguage {
    private static final String TAG = EVLanguage.class.getSimpleName();

    public static final String LANGUAGE_NAME_JAPAN = "日本語";
    public static final String LANGUAGE_CODE_JAPAN = "jpn";
    public static final EVLanguage JAPAN = new EVLanguage(LANGUAGE_NAME_JAPAN, LANGUAGE_CODE_JAPAN, Locale.JAPAN.getLanguage());

    public static final String LANGUAGE_NAME_ENGLISH = "English";
    public static final String LANGUAGE_CODE_ENGLISH = "eng";
    public static final EVLanguage ENGLISH = new EVLanguage(LANGUAGE_NAME_ENGLISH, LANGUAGE_CODE_ENGLISH, Locale.ENGLISH.getLanguage());

    public static final String LANGUAGE_NAME_CHINESE = "中文";
    public static final String LANGUAGE_CODE_CHINESE = "chi";
    public static final EVLanguage CHINESE = new EVLanguage(LANGUAGE_NAME_CHINESE, LANGUAGE_CODE_CHINESE, Locale.CHINESE.getLanguage());

    /**
     * Lookup order for both getLanguage overloads; the first match wins, and only these shared
     * instances are ever returned, which lets list contains checks work by identity.
     */
    private static final EVLanguage[] languages = {JAPAN, ENGLISH, CHINESE};

    /**
     * name is the display label, code is the app's own code stored in preferences and read from
     * the selectable-language JSON, and languageCode is the two-letter locale language.
     */
    public String name;
    public String code;
    public String languageCode;

    private EVLanguage(String languageName, String languageCode, String localeLanguageCode) {
        this.name = languageName;
        this.code = languageCode;
        this.languageCode = localeLanguageCode;
    }

    /**
     * Matches the app code exactly and case-sensitively, for example "eng" gives ENGLISH; any
     * unknown code or null gives null.
     */
    public static EVLanguage getLanguage(String languageCode) {
        for (EVLanguage language : languages) {
            if (language.code.equals(languageCode)) {
                return language;
            }
        }
        return null;
    }

    /**
     * Only the language part of the locale is compared, so both en_US and en_GB give ENGLISH,
     * while a French locale gives null.
     */
    public static EVLanguage getLanguage(Locale locale) {
        for (EVLanguage language : languages) {
            if (language.languageCode.equals(locale.getLanguage())) {
                return language;
            }
        }
        return null;
    }

    /**
     * Expects a JSON array of objects, each with a "code" field; for example
     * [{"code":"eng"},{"code":"jpn"}] gives [ENGLISH, JAPAN] in that order. An unrecognised code
     * adds a null entry. A parse error or a missing "code" is logged, and only the entries added
     * before it are returned.
     */
    public static ArrayList<EVLanguage> getAvailableLanguage() {
        ArrayList<EVLanguage> languageArrayList = new ArrayList<EVLanguage>();
        String languageData = EVPreference.getSelectableLanguage(ApplicationController.getInstance());

        try {
            JSONArray languages = new JSONArray(languageData);
            for (int i = 0; i < languages.length(); i++) {
                languageArrayList.add(getLanguage(languages.getJSONObject(i).get("code").toString()));
            }
        } catch (JSONException e) {
            DebugLog.d(TAG, e.getMessage());
        }
        return languageArrayList;
    }

    /**
     * Same parsing as getAvailableLanguage, but reads the portal's selectable-language list.
     */
    public static ArrayList<EVLanguage> getPortalAvailableLanguage() {
        ArrayList<EVLanguage> languageArrayList = new ArrayList<EVLanguage>();
        String languageData = EVPreference.getPortalSelectableLanguage(ApplicationController.getInstance());

        try {
            JSONArray languages = new JSONArray(languageData);
            for (int i = 0; i < languages.length(); i++) {
                languageArrayList.add(getLanguage(languages.getJSONObject(i).get("code").toString()));
            }
        } catch (JSONException e) {
            DebugLog.d(TAG, e.getMessage());
        }
        return languageArrayList;
    }

    /**
     * Unknown codes are silently ignored, leaving both the stored setting and the current locale
     * unchanged.
     */
    public static void setLanguageConfiguration(Context context, String languageCode) {
        EVLanguage language = EVLanguage.getLanguage(languageCode);
        if (language != null) {
            setLanguageConfiguration(context, language);
        }
    }

    public static void setLanguageConfiguration(Context context, EVLanguage language) {
        if (language == null) {
            return;
        }

        // The code is stored before the locale is applied. Both the JVM default locale and the
        // resource configuration are updated, so formatting and string resources switch together.
        EVPreference.putLanguageCodeSetting(context, language.code);
        Locale locale = new Locale(language.languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // A fresh Configuration carrying only the locale is applied, with null display metrics.
        context.getResources().updateConfiguration(config, null);
    }

    public static EVLanguage getLanguageConfiguration(Context context) {
        return EVLanguage.getLanguage(EVPreference.getLanguageCodeSetting(context));
    }

    public static void setLanguageConfigurationWithTray(Context context, String languageCode) {
        EVLanguage language = EVLanguage.getLanguage(languageCode);
        if (language != null) {
            setLanguageConfigurationWithTray(context, language);
        }
    }

    /**
     * Same as setLanguageConfiguration, but the code goes to TrayPreference, which the Tray
     * getters read.
     */
    public static void setLanguageConfigurationWithTray(Context context, EVLanguage language) {
        if (language == null) {
            return;
        }

        TrayPreference.putLanguageCodeSetting(context, language.code);
        Locale locale = new Locale(language.languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, null);
    }

    /**
     * Never returns null. When nothing is stored it detects a language, saves it, and applies it
     * as the current locale.
     */
    public static EVLanguage getLanguageConfigurationWithTray(Context context) {
        EVLanguage language = null;

        String languageCodeSetting = TrayPreference.getLanguageCodeSetting(context);
        if (languageCodeSetting == null || languageCodeSetting.length() == 0) {
            if (ApplicationController.getInstance().isPortalApps()) {
                language = EVLanguage.getLanguage(TrayPreference.getPortalLanguageCodeSetting(context));
            } else {
                //未選択されている場合は端末に既定されている言語設定をTrayPreferenceに保存
                language = EVLanguage.getLanguage(Locale.getDefault());
            }
            // Saving the detected language makes the next call take the stored-code branch. If
            // detection gave null, the set call returns early and nothing is saved, so detection
            // repeats next time.
            setLanguageConfigurationWithTray(context, language);
        } else {
            language = EVLanguage.getLanguage(languageCodeSetting);
        }

        if (language == null) {
            // Placeholder with empty name and codes, so an unsupported device locale yields code
            // "" rather than null.
            language = new EVLanguage("", "", "");
        }

        return language;
    }

    public static String getPrivateLanguageCode(Context context) {
        EVLanguage language = getLanguageConfigurationWithTray(context);
        if (language == null) {
            return "";
        }
        return language.code;
    }

    /**
     * Snapshots the current Tray code as the "before" value. Reading the current code can itself
     * save a detected language on first use.
     */
    public static void putBeforeLanguageSetting(Context context) {
        TrayPreference.putBeforeLanguageSetting(context, getPrivateLanguageCode(context));
    }

    public static void resetBeforeLanguageSetting(Context context) {
        TrayPreference.putBeforeLanguageSetting(context, "");
    }

    public static String getBeforeLanguageSetting(Context context) {
        return TrayPreference.getBeforeLanguageSetting(context);
    }

    /**
     * True only when a before value is stored and differs from the current code; for example
     * before "eng" and current "jpn" gives true, while before "" gives false.
     */
    public static boolean isBeforeLanguageSetting(Context context) {
        String beforeLanguageSetting = getBeforeLanguageSetting(context);
        if (beforeLanguageSetting.equals("") || beforeLanguageSetting.equals(getPrivateLanguageCode(context))) {
            return false;
        }
        return true;
    }

    public static void setPortalLanguageConfigurationWithTray(Context context, String languageCode) {
        EVLanguage language = EVLanguage.getLanguage(languageCode);
        if (language != null) {
            setPortalLanguageConfigurationWithTray(context, language);
        }
    }

    /**
     * Portal counterpart of setLanguageConfigurationWithTray. It writes the portal key but still
     * switches the whole process locale.
     */
    public static void setPortalLanguageConfigurationWithTray(Context context, EVLanguage language) {
        if (language == null) {
            return;
        }

        TrayPreference.putPortalLanguageCodeSetting(context, language.code);
        Locale locale = new Locale(language.languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, null);
    }

    /**
     * Like getLanguageConfigurationWithTray, but the fallback is always the device locale. The
     * result must also appear in the portal's selectable list.
     */
    public static EVLanguage getPortalLanguageConfigurationWithTray(Context context) {
        EVLanguage language = null;

        String languageCodeSetting = TrayPreference.getPortalLanguageCodeSetting(context);
        if (languageCodeSetting == null || languageCodeSetting.length() == 0) {
            //未選択されている場合は端末に既定されている言語設定をTrayPreferenceに保存
            language = EVLanguage.getLanguage(Locale.getDefault());
            setPortalLanguageConfigurationWithTray(context, language);
        } else {
            language = EVLanguage.getLanguage(languageCodeSetting);
        }

        ArrayList<EVLanguage> availableLanguage = EVLanguage.getPortalAvailableLanguage();
        // An empty list imposes no restriction. Otherwise a language missing from the list, for
        // example a stored "chi" when only eng and jpn are offered, becomes the empty placeholder.
        if (language == null || (availableLanguage.size() > 0 && !availableLanguage.contains(language))) {
            language = new EVLanguage("", "", "");
        }

        return language;
    }

    public static void putPortalBeforeLanguageSetting(Context context) {
        TrayPreference.putPortalBeforeLanguageSetting(context, getPortalPrivateLanguageCode(context));
    }

    public static void resetPortalBeforeLanguageSetting(Context context) {
        TrayPreference.putPortalBeforeLanguageSetting(context, "");
    }

    public static String getPortalBeforeLanguageSetting(Context context) {
        return TrayPreference.getPortalBeforeLanguageSetting(context);
    }

    public static boolean isPortalBeforeLanguageSetting(Context context) {
        String beforeLanguageSetting = getPortalBeforeLanguageSetting(context);
        if (beforeLanguageSetting.equals("") || beforeLanguageSetting.equals(getPortalPrivateLanguageCode(context))) {
            return false;
        }
        return true;
    }

    public static String getPortalPrivateLanguageCode(Context context) {
        EVLanguage language = getPortalLanguageConfigurationWithTray(context);
        if (language == null) {
            return "";
        }
        return language.code;
    }

    /**
     * Compares the current Tray or portal code with "jpn". It can persist a detected language as a
     * side effect of reading.
     */
    public static boolean isJapan(Context context, boolean isPortal) {
        String code = "";

        if (isPortal) {
            code = getPortalPrivateLanguageCode(context);
        } else {
            code = getPrivateLanguageCode(context);
        }


        if (code.equals(LANGUAGE_CODE_JAPAN)) {
            return true;
        }
        return false;
    }

}
