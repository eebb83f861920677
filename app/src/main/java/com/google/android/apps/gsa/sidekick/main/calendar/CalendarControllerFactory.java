/*
 * Hands the dependency-injection graph CalendarController objects. It stores five providers and
 * reads one value from each only when get() runs, then passes them to the controller's
 * constructor.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;

import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.libraries.clock.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new CalendarController.
 */
public final class CalendarControllerFactory implements Factory {
  /**
   * The providers are raw types, so the casts in get() enforce each value's type. A provider bound
   * to the wrong type fails there with a ClassCastException, not at construction.
   */
  private final Provider alarmSchedulerProvider;
  private final Provider clockProvider;
  private final Provider configFlagsProvider;
  private final Provider contextProvider;
  private final Provider geofenceControllerProvider;

  @Override
  public final Object get() {
    // The argument order must match the CalendarController constructor: context, clock, scheduler,
    // flags, geofence manager.
    return new CalendarController((Context)this.contextProvider.get(),
      (Clock)this.clockProvider.get(),
      (TaskScheduler)this.alarmSchedulerProvider.get(),
      (GsaConfigFlags)this.configFlagsProvider.get(),
      (GeofenceManager)this.geofenceControllerProvider.get());
  }

  /**
   * The constructor takes providers as context, clock, scheduler, flags, geofence, which differs
   * from the field order.
   */
  public CalendarControllerFactory(Provider contextProvider,
                                   Provider clockProvider,
                                   Provider alarmSchedulerProvider,
                                   Provider configFlagsProvider,
                                   Provider geofenceControllerProvider) {
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.alarmSchedulerProvider = alarmSchedulerProvider;
    this.configFlagsProvider = configFlagsProvider;
    this.geofenceControllerProvider = geofenceControllerProvider;
  }
}
