package com.google.android.apps.gsa.shared.util;

/**
 * Receives a loaded drawable. Returns whether the drawable was used.
 */
public interface Callback {
    boolean onDrawableReady(Object value);
}
