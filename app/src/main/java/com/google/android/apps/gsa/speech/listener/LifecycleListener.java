/*
 * Single callback for the end of a session; RecognitionListener extends it.
 */
package com.google.android.apps.gsa.speech.listener;

public interface LifecycleListener {
    void onSessionEnd();
}
