/*
 * Wraps one MonitorCache, created fresh with each SharedState instance.
 */
package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import dagger.producers.monitoring.internal.MonitorCache;

public final class SharedState {

    final MonitorCache cache = new MonitorCache();
}
