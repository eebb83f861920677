/*
 * Marks a Runnable as UI-thread work, with no scheduling data.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

public interface UiRunnable extends Runnable, UiTask {
}
