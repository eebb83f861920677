/*
 * Receives one boolean result, as DelayedBooleanRunnable delivers when run.
 */
package com.google.android.apps.gsa.searchplate;

public interface BooleanCallback {
    void onResult(boolean yes);
}
