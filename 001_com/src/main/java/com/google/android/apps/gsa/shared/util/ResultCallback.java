package com.google.android.apps.gsa.shared.util;

/** Receives the result of an asynchronous call; returns whether it took the result. */
public interface ResultCallback<T> {
    boolean onResult(T result);
}
