package com.google.android.apps.gsa.assist;

/**
 * 0 means uninitialised, 1 and 2 are bar modes, and 3 is the logo-sized bar.
 */
public @interface AssistSearchPlate$Mode {
}
