package com.google.android.apps.gsa.speech.flags;

import android.util.SparseArray;

/**
 * Defaults of the speech and hotword flags, by id; GsaConfigFlags2 copies them into its tables
 * when it loads. Values are Boolean, Integer, String, long[], String[] or an ImmutableMap. Each
 * feature that these flags switch on starts off.
 */
public final class SpeechFlagDefaults {
    public static final SparseArray<Object> flagDefaults = new SparseArray<>();

    static {
        // Hotword: pause (ms) that the search plate keeps the hotword state after a trigger, and
        // the hotword checks of the plate and the controller.
        flagDefaults.put(194, Boolean.FALSE);
        flagDefaults.put(198, Integer.valueOf(0));
        flagDefaults.put(1009, Boolean.FALSE);
        // Recognizer restart, music detection and hands-free phone state.
        flagDefaults.put(755, Boolean.FALSE);
        flagDefaults.put(975, Boolean.FALSE);
        flagDefaults.put(407, Boolean.FALSE);
        // Speech model in the search url and hotword speech handling.
        flagDefaults.put(815, Boolean.FALSE);
        flagDefaults.put(1066, Boolean.FALSE);
        // Sound search: early results and high-quality audio.
        flagDefaults.put(857, Boolean.FALSE);
        flagDefaults.put(1239, Boolean.FALSE);
    }

    private SpeechFlagDefaults() {
    }
}
