package com.google.android.apps.gsa.injection;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarManager;
import com.google.android.apps.gsa.sidekick.main.entry.CardFilter;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshScheduler;
import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;
import com.google.android.libraries.clock.Clock;

/**
 * What the Now widget and notification plug-in ("nowwidget") takes from the app's core component
 * to build its card factories.
 */
public interface AppComponent {
  /** The application context, whose resources the widget cards read. */
  Context getResourceProvider();

  /** Makes the intents that the cards of entries open. */
  EntryHelper getIntentFactory();

  Clock getClock();

  CalendarManager getCalendarManager();

  EntriesRefreshScheduler getEntryProvider();

  AppWidgetManager getWidgetManager();

  FixProvider getLocationProvider();

  ConfigProvider getConfigProvider();

  SharedPreferences getPreferences();

  EntryHelper getEntryHelper();

  /** Decides which entries may be shown as cards. */
  CardFilter getCardFilter();
}
