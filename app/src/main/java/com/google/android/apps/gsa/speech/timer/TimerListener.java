package com.google.android.apps.gsa.speech.timer;

/** Hears a recognition timer: its ticks (with the time), pauses, resumes and its stop. */
public interface TimerListener {
    void onPause();

    void onResume();

    void onTick(long time);

    void onStop();
}
