package com.google.android.apps.gsa.shared.util;

/** Takes values handed to it one at a time; returns whether it wants more. */
public interface Consumer {
    boolean consume(Object value);
}
