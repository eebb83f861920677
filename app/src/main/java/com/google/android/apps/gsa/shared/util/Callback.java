package com.google.android.apps.gsa.shared.util;

/**
 * Receives a loaded drawable. Returns whether the drawable was used. It is a result callback of
 * an image result under the name onDrawableReady.
 */
public interface Callback extends ResultCallback {
    boolean onDrawableReady(Object value);

    @Override
    default boolean onResult(Object result) {
        return onDrawableReady(result);
    }
}
