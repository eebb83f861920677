package com.google.android.apps.gsa.extradex.nowcards.applauncher;

/**
 * One entry of the app launcher set.
 */
public class AppLauncherEntry {
}
