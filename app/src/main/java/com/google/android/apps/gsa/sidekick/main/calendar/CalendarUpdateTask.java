/*
 * Task that starts CalendarIntentService with ACTION_UPDATE_CALENDAR whenever the ThrottledTask
 * base runs it. The clock and the 6000L value are handed to that base. CalendarController creates
 * one and registers it through TaskRegistrar.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.ThrottledTask;
import com.google.android.apps.gsa.sidekick.shared.calendar.CalendarIntents;
import com.google.android.libraries.clock.Clock;

/**
 * Sends the calendar update action to CalendarIntentService when run.
 */
public class CalendarUpdateTask extends ThrottledTask {
  private final Context context;

  public CalendarUpdateTask(Context context, Clock clock) {
    super(clock, 6000L);
    this.context = context;
  }

  @Override
  protected final void runTask() {
    CalendarIntentService.sendIntentWithAction(
        context, CalendarIntents.ACTION_UPDATE_CALENDAR);
  }
}
