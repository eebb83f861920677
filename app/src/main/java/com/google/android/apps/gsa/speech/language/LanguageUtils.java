package com.google.android.apps.gsa.speech.language;

import com.google.protos.speech.languages.info.LanguageInfo;
import com.google.protos.speech.languages.info.SpokenLanguage;

/**
 * Finds spoken languages in a LanguageInfo: by BCP-47 code ("en-US"), or by a locale given as
 * Locale.toString() ("en_US").
 */
public final class LanguageUtils {
    /** The language voice search falls back to when nothing matches. */
    public static final String FALLBACK_LANGUAGE = "en-001";

    private LanguageUtils() {
    }

    /** The language whose BCP-47 code is the given one, compared without regard to case; or null. */
    public static SpokenLanguage findSpokenLanguage(LanguageInfo info, String bcp47Code) {
        if (info == null || bcp47Code == null) {
            return null;
        }
        for (SpokenLanguage language : info.spokenLanguages) {
            if (bcp47Code.equalsIgnoreCase(language.bcp47Code)) {
                return language;
            }
        }
        return null;
    }

    /**
     * The language for a locale: the one of the same language and region first, else the first
     * listed language of the same language code, else null.
     */
    public static SpokenLanguage findSpokenLanguageByLocale(LanguageInfo info, String locale) {
        if (info == null || locale == null || locale.isEmpty()) {
            return null;
        }
        String tag = locale.replace('_', '-');
        SpokenLanguage exact = findSpokenLanguage(info, tag);
        if (exact != null) {
            return exact;
        }
        String code = languageCode(tag);
        for (SpokenLanguage language : info.spokenLanguages) {
            if (code.equalsIgnoreCase(languageCode(language.bcp47Code))) {
                return language;
            }
        }
        return null;
    }

    /** The spoken languages of a speech config, one for each of its BCP-47 locales; none for null. */
    public static LanguageInfo toLanguageInfo(com.google.protos.speech.languages.config.LanguageConfig config) {
        LanguageInfo info = new LanguageInfo();
        String[] locales = config == null ? new String[0] : config.bcp47Locale;
        info.spokenLanguages = new SpokenLanguage[locales.length];
        for (int i = 0; i < locales.length; i++) {
            info.spokenLanguages[i] = new SpokenLanguage();
            info.spokenLanguages[i].bcp47Code = locales[i];
        }
        return info;
    }

    /** The BCP-47 code of the language for the device locale, or the fallback language. */
    public static String getDefaultSpokenLanguage(String locale, LanguageInfo info) {
        SpokenLanguage language = findSpokenLanguageByLocale(info, locale);
        return language != null ? language.bcp47Code : FALLBACK_LANGUAGE;
    }

    private static String languageCode(String tag) {
        int dash = tag.indexOf('-');
        return dash < 0 ? tag : tag.substring(0, dash);
    }
}
