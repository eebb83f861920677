package com.google.android.apps.gsa.shared.util.concurrent;

import android.os.Handler;
import android.os.Looper;

/** The one Handler of the main looper that UI-thread work is posted to. */
public final class UiHandlers {
    private static Handler handler;

    private UiHandlers() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
