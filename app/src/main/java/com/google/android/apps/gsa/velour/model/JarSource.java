package com.google.android.apps.gsa.velour.model;

/**
 * Where a Velour jar came from. The value is what the jar store keeps in its source columns.
 */
public enum JarSource {
    DEV(1),
    BLOB(2),
    ASSET(3);

    public final int value;

    JarSource(int value) {
        this.value = value;
    }

    /** Returns the source stored as value, or null for a value no source has. */
    public static JarSource fromValue(int value) {
        for (JarSource source : values()) {
            if (source.value == value) {
                return source;
            }
        }
        return null;
    }
}
