package com.google.android.libraries.clock;

/** Told when the wall clock or the time zone changes. */
public interface ClockListener {
    void onTimeChanged();
}
