/*
 * Marks a Callable as background work with a priority and resource permissions.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import java.util.concurrent.Callable;

public interface NonUiCallable<V> extends Callable<V>, NonUiTask {
}
