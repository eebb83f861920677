/*
 * Builds a notification card for a commute entry whose only action is navigating to the entry's
 * destination. The constructor pulls the commute data out of the entry and wraps its first route
 * in a TravelTimeHelper. getActions then combines that helper's route action, the destination
 * location and a navigation context from the rendering context into one CardOptions. The
 * notification id, flags and pending intents come from ProtoNotificationCard and
 * BaseNotificationCard.
 */
package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import com.google.common.collect.ImmutableList;
import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.helper.NavigationHelper;
import com.google.android.apps.gsa.sidekick.shared.util.CommuteUtil;
import com.google.android.apps.gsa.sidekick.shared.util.TravelTimeHelper;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.renderingcontext.NavigationContext;
import com.google.protos.sidekick.cards.CommuteEntry;
import com.google.protos.sidekick.cards.Entry;
import com.google.protos.sidekick.cards.EntryNotification;
import com.google.protos.sidekick.cards.NamedLocation;
import com.google.protos.sidekick.cards.RouteAction;

/** Notification card for a commute entry that offers a navigation action. */
public abstract class ActionNotificationCard extends ProtoNotificationCard {
    public final TravelTimeHelper entityHelper;

    public final Clock clock;
    public final CommuteEntry cardData;

    public final NavigationHelper helper;

    public ActionNotificationCard(Entry entry, EntryNotification notification,
            NavigationHelper helper, Clock clock,
            TextResolver stringResolver) {
        // The superclass wraps the entry in a one-element set and rejects a notification that is
        // null or has no type.
        super(entry, notification, stringResolver);

        this.cardData = CommuteUtil.getCommuteEntry(entry);
        TravelTimeHelper entityHelper = null;
        // Only the first route is used. With no routes, entityHelper stays null.
        if (cardData.routes.length > 0) {
            entityHelper = new TravelTimeHelper(cardData.routes[0], clock);
        }
        this.entityHelper = entityHelper;
        this.helper = helper;
        this.clock = clock;
    }

    /**
     * This replaces the proto card's button list, so buttons in the EntryNotification never appear
     * on this card. Only the single navigation option, or nothing, is returned.
     */
    @Override
    public final Iterable getActions(CardRenderingContext ctx) {
        ImmutableList actionCardOptions;
        // Without a route helper there is no route action, so no navigation option is offered.
        if (this.entityHelper != null) {
            RouteAction doNotNotifyAction = this.entityHelper.routeAction;
            // The destination is dereferenced without a check, so an entry with routes must also
            // carry a destination.
            NamedLocation locationDetails = this.cardData.destination.location;
            NavigationContext navigationContext = NavigationContext.fromCardRenderingContext(ctx);
            actionCardOptions = ImmutableList.of(new CardOptions(navigationContext, this.helper,
                    locationDetails, doNotNotifyAction));
        } else {
            actionCardOptions = ImmutableList.of();
        }
        return actionCardOptions;
    }
}
