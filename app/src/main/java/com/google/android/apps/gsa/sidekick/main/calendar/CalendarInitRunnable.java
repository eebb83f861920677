package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * Loads the provider's data and then releases the provider's initialization latch.
 */
public class CalendarInitRunnable extends NamedRunnable {
  final CalendarDataProvider provider;

  public CalendarInitRunnable(CalendarDataProvider provider, String name, int priority,
      int limit) {
    super(name, priority, limit);
    this.provider = provider;
  }

  @Override
  public void run() {
    provider.loadData();
    // The count-down comes after loadData, so threads waiting on initLatch see the loaded data.
    provider.initLatch.countDown();
  }
}
