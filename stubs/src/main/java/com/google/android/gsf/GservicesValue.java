// Stand-in for the Google services framework client's com.google.android.gsf.GservicesValue: a
// server-side setting under a key. No Gservices provider runs on this machine, so each setting keeps
// the value it is declared with.
package com.google.android.gsf;

public final class GservicesValue<T> {
    private final String key;
    private final T defaultValue;

    private GservicesValue(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** A string setting. */
    public static GservicesValue<String> value(String key, String defaultValue) {
        return new GservicesValue<String>(key, defaultValue);
    }

    /** An integer setting. */
    public static GservicesValue<Integer> value(String key, Integer defaultValue) {
        return new GservicesValue<Integer>(key, defaultValue);
    }

    /** The setting's value. */
    public T get() {
        return this.defaultValue;
    }

    @Override
    public String toString() {
        return this.key + "=" + this.defaultValue;
    }
}
