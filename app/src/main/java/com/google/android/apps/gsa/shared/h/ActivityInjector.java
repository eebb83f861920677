package com.google.android.apps.gsa.shared.h;

/**
 * The failure of a blocking Play services call made through ConnectionManager: the client could
 * not connect, or the task itself failed (its exception is the cause).
 */
public class ActivityInjector extends Exception {
    public ActivityInjector(String message) {
        super(message);
    }

    public ActivityInjector(Throwable cause) {
        super(cause);
    }
}
