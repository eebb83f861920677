package com.google.android.apps.gsa.shared.io;

/**
 * The search service's network monitor, as SearchServiceComponent.streamFactory hands it to the
 * network monitor module's worker.
 */
public interface StreamFactory extends NetworkMonitor {
}
