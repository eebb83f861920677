package com.google.android.apps.gsa.extradex.nowcards.applauncher;

/**
 * One action of the app launcher action set.
 */
public class AppLauncherAction {
}
