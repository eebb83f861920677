/*
 * Marks a Runnable as background work with a priority and resource permissions.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

public interface NonUiRunnable extends Runnable, NonUiTask {
}
