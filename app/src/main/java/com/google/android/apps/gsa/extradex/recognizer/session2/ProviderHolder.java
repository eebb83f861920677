/*
 * Holds one MonitorCache, created fresh with each ProviderHolder.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import dagger.producers.monitoring.internal.MonitorCache;

public final class ProviderHolder {
   final MonitorCache factoryHolder = new MonitorCache();
}
