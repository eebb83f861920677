/*
 * Marks a Callable as UI-thread work, with no scheduling data.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import java.util.concurrent.Callable;

public interface UiCallable<V> extends Callable<V>, UiTask {
}
