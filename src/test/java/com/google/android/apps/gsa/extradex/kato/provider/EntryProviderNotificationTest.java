/*
 * Drives EntryProvider.classifyCard with stub notification cards and a listener that records posts
 * instead of showing them. The provider is built on a real clock, context and TrackerStore. Each
 * call shares the same listener and the same two caller-owned lists, so state carries from one
 * call to the next. The outcome is read in three places: what lands in the lists, what the
 * listener records as posted, and the tracking state the TrackerStore keeps.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.notifications.BaseNotificationCard;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCard;
import com.google.android.apps.gsa.sidekick.main.notifications.RefreshListener;
import com.google.android.apps.gsa.sidekick.main.notifications.TrackerStore;
import com.google.android.apps.gsa.sidekick.main.topdeck.TopdeckFeedback;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How the kato entry provider sorts the notification cards of a refresh: priority cards wait, type 5
 * cards are favourites, and the rest are posted, alerting only while none of their entries was
 * shown before.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryProviderNotificationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The notification card of some entries, of a type and priority. */
    private static class Card extends BaseNotificationCard {
        private final int type;
        private final int priority;

        Card(int type, int priority, Entry... entries) {
            super(Arrays.asList(entries));
            this.type = type;
            this.priority = priority;
        }

        /**
         * A type-3 card thus has default id 43, the id the posted list records for the type-3
         * cards below.
         */
        @Override protected int getDefaultId() { return 40 + type; }
        @Override public int getDefaults() { return 0; }
        @Override public int getPriority() { return priority; }
        @Override public int getType() { return type; }
        @Override public CharSequence buildText(Context c, CardRenderingContext r) { return "text"; }
        @Override public CharSequence buildTitle(Context c, CardRenderingContext r) { return "title"; }
        @Override public Long getExpiryTime() { return null; }
        @Override public TopdeckFeedback getFeedback() { return null; }
        @Override public CharSequence getSubtitle(Context c) { return null; }
        @Override public CharSequence getSummary(Context c) { return null; }
        @Override public String getTag() { return null; }
        @Override public boolean isSticky() { return false; }
    }

    /** Posts nothing to the system; remembers what the provider posts and whether it alerts. */
    private static class Listener extends RefreshListener {
        final List<String> posted = new ArrayList<>();

        Listener() {
            // The three overrides below build, post and record without the parent's collaborators,
            // so both constructor arguments are null.
            super(null, null);
        }

        @Override
        public Notification buildNotification(NotificationCard card, PendingIntent deleteIntent, boolean alertUser) {
            Notification notification = new Notification();
            // The alert choice rides in the notification's extras so that postNotification, which
            // gets only the notification and the card, can record it.
            notification.extras.putBoolean("alert", alertUser);
            return notification;
        }

        @Override
        public void postNotification(Notification notification, NotificationCard card) {
            // Each post is recorded as the card's notification id followed by alert or quiet, for
            // example 43 alert.
            posted.add(card.getNotificationId() + (notification.extras.getBoolean("alert") ? " alert" : " quiet"));
        }

        /**
         * Does nothing, so the shown state asserted in the test is not set through this listener.
         */
        @Override
        public void recordShown(Entry entry) {
        }
    }

    private static Entry entry(long id) {
        Entry entry = new Entry();
        entry.type = 12;
        entry.entryId = id;
        return entry;
    }

    @Test
    public void priorityCardsWaitFavouritesAreKeptAndOthersAlertOnlyTheFirstTime() {
        TrackerStore trackerStore = new TrackerStore();
        // Only the clock, context and tracker store are real; the path classifyCard takes in this
        // test runs with the other dependencies null.
        EntryProvider provider = new EntryProvider(new SystemClock(), context, null, trackerStore, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        Listener listener = new Listener();
        List waiting = new ArrayList();
        List favourites = new ArrayList();

        // Priority 1 puts this card in waiting, and type 5 below puts that one in favourites;
        // neither card is posted.
        Card priority = new Card(3, 1, entry(1));
        provider.classifyCard(listener, waiting, favourites, priority);
        Card favourite = new Card(5, 0, entry(2));
        provider.classifyCard(listener, waiting, favourites, favourite);
        assertEquals(Arrays.asList(priority), waiting);
        assertEquals(Arrays.asList(favourite), favourites);
        assertTrue(listener.posted.isEmpty());

        Entry shown = entry(3);
        provider.classifyCard(listener, waiting, favourites, new Card(3, 0, shown));
        assertEquals(Arrays.asList("43 alert"), listener.posted);
        // Posting marked the entry shown: the card comes back without alerting.
        assertEquals(TrackerStore.STATE_SHOWN, trackerStore.getTrackingState(shown));
        // Entry 4 is new, but entry 3 was shown by the previous post, so this card posts quiet:
        // one shown entry is enough to drop the alert.
        provider.classifyCard(listener, waiting, favourites, new Card(3, 0, shown, entry(4)));
        assertEquals(Arrays.asList("43 alert", "43 quiet"), listener.posted);
        // Waiting still holds only the priority-1 card; the priority-0 cards were posted, not
        // queued.
        assertEquals(1, waiting.size());
    }
}
