/*
 * Marks a Guava AsyncFunction as background work that carries a priority and resource permissions.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.util.concurrent.AsyncFunction;

public interface NonUiAsyncFunction<F, T> extends AsyncFunction<F, T>, NonUiTask {
}
