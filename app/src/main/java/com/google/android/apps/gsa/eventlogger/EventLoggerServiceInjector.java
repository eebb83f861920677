/*
 * Injection hook that supplies dependencies to an EventLoggerService instance.
 */
package com.google.android.apps.gsa.eventlogger;

public interface EventLoggerServiceInjector {
    void inject(EventLoggerService service);
}
