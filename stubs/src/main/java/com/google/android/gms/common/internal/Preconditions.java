// Stand-in for Play services' client library (com.google.android.gms.common.internal.Preconditions):
// argument and state checks that throw with the caller's message.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

/**
 * Null gives NullPointerException, null or empty strings IllegalArgumentException, false states
 * IllegalStateException.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static String checkNotEmpty(String string, Object message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return string;
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
