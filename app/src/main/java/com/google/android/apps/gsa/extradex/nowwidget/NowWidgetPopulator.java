package com.google.android.apps.gsa.extradex.nowwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserManager;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.extradex.nowwidget.widgets.RemoteViewsCard;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshScheduler;
import com.google.android.apps.gsa.sidekick.main.widget.WidgetPopulator;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collection;

/**
 * Fills the Now cards widgets: the first entry or group that the card factory makes a widget card
 * for, and that has the data it shows, is shown. With nothing to show it asks for fresh entries instead. While the user is locked
 * (their data still encrypted) it shows nothing.
 */
public class NowWidgetPopulator implements WidgetPopulator {
  private final EntriesRefreshScheduler entryProvider;
  private final UserManager userManager;
  private final AppWidgetManager widgetManager;
  private final FixProvider locationProvider;
  private final ConfigProvider configProvider;
  private final SharedPreferences preferences;
  private final NowCardFactory cardFactory;

  public NowWidgetPopulator(EntriesRefreshScheduler entryProvider, UserManager userManager,
      AppWidgetManager widgetManager, FixProvider locationProvider, ConfigProvider configProvider,
      SharedPreferences preferences, NowCardFactory cardFactory) {
    this.entryProvider = entryProvider;
    this.userManager = userManager;
    this.widgetManager = widgetManager;
    this.locationProvider = locationProvider;
    this.configProvider = configProvider;
    this.preferences = preferences;
    this.cardFactory = cardFactory;
  }

  @Override
  public boolean populate(Context context, int[] appWidgetIds, Collection entries,
      boolean compact) {
    // userManager is null below API 17, where users are never locked.
    if (userManager != null && !userManager.isUserUnlocked()) {
      return false;
    }
    for (Object item : entries) {
      Object card = item instanceof EntryTreeNode
          ? cardFactory.getNodeAdapter((EntryTreeNode) item)
          : cardFactory.getCardAdapter((Entry) item);
      // A travel time card without travel data has nothing to show; the next entry is tried.
      if (card instanceof RemoteViewsCard && !((RemoteViewsCard) card).hasNoTravelData()) {
        RemoteViewsCard widgetCard = (RemoteViewsCard) card;
        RemoteViews views = compact ? widgetCard.createCompactViews(context)
            : widgetCard.createViews(context);
        widgetManager.updateAppWidget(appWidgetIds, views);
        return true;
      }
    }
    if (entryProvider != null) {
      entryProvider.scheduleRefresh(false);
    }
    return false;
  }
}
