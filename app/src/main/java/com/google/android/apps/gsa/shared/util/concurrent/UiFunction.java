/*
 * Marks a Guava Function as UI-thread work, with no scheduling data.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Function;

public interface UiFunction<F, T> extends Function<F, T>, UiTask {
}
