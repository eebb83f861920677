package com.google.android.apps.gsa.shared.util.concurrent;

import java.util.concurrent.Future;

public class FutureHelper {
    /** The value of a future that succeeded, else the default; never blocks. */
    public static <T> T valueOrDefault(Future<? extends T> future, T defaultValue) {
        return FutureDescriber.getOrDefault(future, defaultValue);
    }
}
