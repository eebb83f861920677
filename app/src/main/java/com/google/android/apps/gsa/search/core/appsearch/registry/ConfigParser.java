package com.google.android.apps.gsa.search.core.appsearch.registry;

import android.util.Base64;

import com.google.android.gms.appdatasearch.CorpusId;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Reads the corpus settings that the config flags hold. */
public final class ConfigParser {
    private ConfigParser() {
    }

    /**
     * Reads "package/corpus:value" entries separated by commas; "package:value" covers every corpus
     * of the package (a null corpus name) and "*:value" gives the default (both names null).
     * Entries that cannot be read are skipped, e.g. "a/b:5,*:2" gives {a/b: 5, default: 2}.
     */
    public static Map<CorpusId, Integer> parseCorpusWeights(String spec) {
        Map<CorpusId, Integer> weights = new HashMap<>();
        if (spec == null) {
            return weights;
        }
        for (String entry : spec.split(",")) {
            int colon = entry.lastIndexOf(':');
            if (colon <= 0) {
                continue;
            }
            String key = entry.substring(0, colon).trim();
            int value;
            try {
                value = Integer.parseInt(entry.substring(colon + 1).trim());
            } catch (NumberFormatException e) {
                continue;
            }
            CorpusId corpusId;
            if (key.equals("*")) {
                corpusId = new CorpusId(null, null);
            } else {
                int slash = key.indexOf('/');
                corpusId = slash < 0 ? new CorpusId(key, null) : new CorpusId(key.substring(0, slash), key.substring(slash + 1));
            }
            weights.put(corpusId, value);
        }
        return weights;
    }

    /** The key of the server's corpus specification: bytes as given, or a Base64 string; null without one. */
    public static byte[] toQuerySpecKey(Object rawValue) {
        if (rawValue instanceof byte[]) {
            return (byte[]) rawValue;
        }
        if (rawValue instanceof String && !((String) rawValue).isEmpty()) {
            try {
                return Base64.decode((String) rawValue, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return ((String) rawValue).getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
