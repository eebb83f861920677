package com.google.android.apps.gsa.shared.util;

/** Receives the result of an asynchronous call; returns whether it took the result. */
public interface ResultCallback<T> {
    boolean onResult(T result);

    /** The same call under the name image loads use. */
    default boolean onImageLoaded(T image) {
        return onResult(image);
    }
}
