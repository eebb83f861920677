// Stand-in for the Google services framework client (com.google.android.gsf's GservicesValue,
// obfuscated here as com.google.android.b.f): a server-side setting under a key. No Gservices
// provider runs on this machine, so each setting keeps the value it is declared with.
package com.google.android.b;

public final class f {
    private final String key;
    private final Object defaultValue;

    private f(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** A string setting. */
    public static f aJ(String key, String defaultValue) {
        return new f(key, defaultValue);
    }

    /** An integer setting. */
    public static f b(String key, Integer defaultValue) {
        return new f(key, defaultValue);
    }

    /** The setting's value. */
    public Object get() {
        return this.defaultValue;
    }

    @Override
    public String toString() {
        return this.key + "=" + this.defaultValue;
    }
}
