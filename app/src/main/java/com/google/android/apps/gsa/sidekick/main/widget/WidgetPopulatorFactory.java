package com.google.android.apps.gsa.sidekick.main.widget;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.main.notifications.NotificationFactory;

/**
 * The entry point of the Now widget and notification plug-in ("nowwidget" in ExtraDexTables): it
 * makes what fills the Now cards widget, and the notification cards of entries.
 */
public interface WidgetPopulatorFactory {
  WidgetPopulator createWidgetPopulator(Context context);

  NotificationFactory createEntryNotificationFactory(Context context);
}
