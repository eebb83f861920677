package com.google.android.apps.gsa.velvet.util;

/** Told when a phone call rings, is answered and ends. */
public interface CallStateCallback {
    void onCallStarted();

    void onCallAnswered();

    void onCallEnded();
}
