/*
 * Holds one MonitorCache per module instance, which RlzGraphFactory reads.
 */
package com.google.android.apps.gsa.search.core.google;

import dagger.producers.monitoring.internal.MonitorCache;

public final class RlzGraphModule {
    final MonitorCache graphCache = new MonitorCache();
}
