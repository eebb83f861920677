/*
 * Keeps the component graph that each LauncherInjector factory copies out when that factory is
 * built.
 */
package com.google.android.launcher;

import com.google.android.apps.gsa.di.ComponentGraph;

public final class AppComponentHolder {
   ComponentGraph appComponent;

   AppComponentHolder() {}
}
