package com.google.android.apps.gsa.shared.callback;

/** Receives the result of an asynchronous call. */
public interface ResultCallback<T> {
    void onResult(T result);
}
