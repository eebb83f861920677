/*
 * Marks a Guava Function as background work with a priority and resource permissions.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Function;

public interface NonUiFunction<F, T> extends Function<F, T>, NonUiTask {
}
