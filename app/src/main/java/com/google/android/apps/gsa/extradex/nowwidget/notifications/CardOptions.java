package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.main.notifications.NotificationAction2;
import com.google.android.apps.gsa.sidekick.shared.helper.NavigationHelper;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.renderingcontext.NavigationContext;
import com.google.protos.sidekick.cards.NamedLocation;
import com.google.protos.sidekick.cards.RouteAction;

/**
 * The "Navigate" button of a commute notification: it opens directions to the commute's
 * destination, in the travel mode of the route's action.
 */
public class CardOptions implements NotificationAction2 {
    final NavigationContext navigationContext;
    private final NavigationHelper helper;
    private final NamedLocation location;
    private final RouteAction routeAction;

    public CardOptions(NavigationContext navigationContext, NavigationHelper helper, NamedLocation location, RouteAction routeAction) {
        this.navigationContext = navigationContext;
        this.helper = helper;
        this.location = location;
        this.routeAction = routeAction;
    }

    /** Shown on the notification's own channel. */
    @Override
    public String getChannelId() {
        return null;
    }

    /** The button shows its label only. */
    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public Intent getActionIntent(Context context) {
        return helper.getNavigationIntent(location, routeAction);
    }

    @Override
    public String getActionLabel(Context context) {
        return context.getString(R.string.navigate);
    }

    /** Offered while the destination can be found. */
    @Override
    public boolean isActive() {
        return helper.canNavigateTo(location);
    }
}
