/*
 * Background task that calls the data provider's refresh when run. The name, priority and limit
 * are passed unchanged to NamedRunnable.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * Runs the refresh of the calendar data provider.
 */
public class CalendarRefreshRunnable extends NamedRunnable {
  final CalendarDataProvider provider;

  public CalendarRefreshRunnable(CalendarDataProvider provider, String name, int priority,
      int limit) {
    super(name, priority, limit);
    this.provider = provider;
  }

  @Override
  public void run() {
    provider.refresh();
  }
}
