package com.google.android.apps.gsa.search.core.voice.offline;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

/**
 * The voice actions that work without a network, as the searchbox offers them to try: each text
 * with the subtype that names its action. They ship as the string array
 * offline_discoverability_suggestions ("text|subtype"), translated per spoken language.
 */
public final class OfflineDiscoverability {
    /** The subtypes of the actions that need a phone: a call and a text message. */
    private static final int SUBTYPE_CALL = 73;
    private static final int SUBTYPE_SMS = 74;

    private OfflineDiscoverability() {
    }

    /**
     * The suggestions for the spoken language (a BCP 47 tag such as "en-US"), in the array's order;
     * empty when the language has none. Entries without a valid subtype are left out.
     */
    public static ImmutableMap loadSuggestions(Context context, GsaConfigFlags configFlags, String language) {
        Context localized = context;
        if (!TextUtils.isEmpty(language)) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(Locale.forLanguageTag(language));
            localized = context.createConfigurationContext(configuration);
        }
        ImmutableMap.Builder builder = new ImmutableMap.Builder();
        for (String entry : localized.getResources().getStringArray(R.array.offline_discoverability_suggestions)) {
            int separator = entry.lastIndexOf('|');
            if (separator <= 0) {
                continue;
            }
            try {
                builder.put(entry.substring(0, separator), Integer.valueOf(entry.substring(separator + 1).trim()));
            } catch (NumberFormatException e) {
                // Not an entry of the "text|subtype" form.
            }
        }
        return builder.build();
    }

    /** The suggestions, without those of calls and text messages when the device can make no calls. */
    public static ImmutableMap filterSuggestions(ImmutableMap suggestions, boolean canMakeCalls) {
        if (canMakeCalls) {
            return suggestions;
        }
        ImmutableMap.Builder builder = new ImmutableMap.Builder();
        for (Object object : suggestions.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            int subtype = ((Integer) entry.getValue()).intValue();
            if (subtype != SUBTYPE_CALL && subtype != SUBTYPE_SMS) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
