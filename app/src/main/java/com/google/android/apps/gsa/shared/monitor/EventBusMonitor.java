package com.google.android.apps.gsa.shared.monitor;

/** Watches the events of a state bus; the bus holds one where monitoring is set up. */
public interface EventBusMonitor {
}
