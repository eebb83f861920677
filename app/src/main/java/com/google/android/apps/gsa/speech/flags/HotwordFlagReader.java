package com.google.android.apps.gsa.speech.flags;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import java.util.Map;

/**
 * Reads the speech and hotword flags, by id, from the app's flag config (whose defaults for them
 * are in SpeechFlagDefaults).
 */
public class HotwordFlagReader {
    private final GsaConfigFlags flags;

    public HotwordFlagReader(GsaConfigFlags flags) {
        this.flags = flags;
    }

    public boolean getBoolean(int id) {
        return this.flags.getBoolean(id);
    }

    public int getInteger(int id) {
        return this.flags.getInteger(id);
    }

    public String getString(int id) {
        return this.flags.getString(id);
    }

    public long[] getLongArray(int id) {
        return this.flags.getLongArray(id);
    }

    public Map getMap(int id) {
        return this.flags.getStringMap(id);
    }
}
