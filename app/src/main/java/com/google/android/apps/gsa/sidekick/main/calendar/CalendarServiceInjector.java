/*
 * Injection entry point that fills the fields of a CalendarIntentService.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

public interface CalendarServiceInjector {
    void inject(CalendarIntentService calendarIntentService);
}
