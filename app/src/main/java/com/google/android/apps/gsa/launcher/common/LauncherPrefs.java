package com.google.android.apps.gsa.launcher.common;

/**
 * The launcher's own preferences. GEL only holds a reference to them.
 */
public final class LauncherPrefs {
}
