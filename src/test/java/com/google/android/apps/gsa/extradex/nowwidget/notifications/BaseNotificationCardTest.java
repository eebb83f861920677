/*
 * Checks what BaseNotificationCard derives from its entries and from the subclass's getDefaults
 * value: the notification id, the dismissible, silent, ongoing and auto-cancel flags, whether
 * vibration is on, and the PendingIntent a tap fires. A small subclass takes the defaults value
 * and the entries in its constructor, returns 7 as its default id and null or fixed values from
 * every other overridden method. Each entry holds one EntryNotification either directly or as the
 * second element of a notifications array, so both places are exercised.
 */
package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.main.topdeck.TopdeckFeedback;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.cards.Entry;
import com.google.protos.sidekick.cards.EntryNotification;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BaseNotificationCardTest {
    /** The subclass part that BaseNotificationCard leaves open; defaults picks the behaviour. */
    private static class Card extends BaseNotificationCard {
        /**
         * Returned unchanged by getDefaults; each test picks it to select the id and flags under
         * test.
         */
        private final int defaults;

        Card(int defaults, Entry... entries) {
            super(Arrays.asList(entries));
            this.defaults = defaults;
        }

        @Override protected int getDefaultId() { return 7; }
        @Override public int getDefaults() { return defaults; }
        @Override public CharSequence buildText(Context c, CardRenderingContext r) { return null; }
        @Override public CharSequence buildTitle(Context c, CardRenderingContext r) { return null; }
        @Override public Long getExpiryTime() { return null; }
        @Override public TopdeckFeedback getFeedback() { return null; }
        @Override public int getType() { return 0; }
        @Override public CharSequence getSubtitle(Context c) { return null; }
        @Override public CharSequence getSummary(Context c) { return null; }
        @Override public String getTag() { return null; }
        @Override public boolean isSticky() { return false; }
    }

    /**
     * When inList is true the first listed notification is an empty one, so the vibrate flag sits
     * only in the second element.
     */
    private static Entry entry(int type, boolean vibrate, boolean inList) {
        Entry entry = new Entry();
        entry.type = type;
        EntryNotification notification = new EntryNotification();
        notification.vibrate = vibrate;
        if (inList) {
            entry.notifications = new EntryNotification[] {new EntryNotification(), notification};
        } else {
            entry.notification = notification;
        }
        return entry;
    }

    @Test
    public void notificationIdAndFlagsFollowTheDefaults() {
        Entry quiet = entry(1, false, false);
        // Each defaults value gives its own id: 4 gives 65539, 5 gives 65571, while 2 keeps the
        // subclass's default id 7.
        assertEquals(65539, new Card(4, quiet).getNotificationId());
        assertTrue(new Card(4, quiet).isDismissible());
        assertEquals(65571, new Card(5, quiet).getNotificationId());
        Card silent = new Card(2, quiet);
        assertEquals(7, silent.getNotificationId());
        // Defaults 2 makes the card silent, ongoing and auto-cancelling at once.
        assertTrue(silent.isSilent() && silent.isOngoing() && silent.isAutoCancel());
        // Defaults 0 leaves ongoing off.
        assertFalse(new Card(0, quiet).isOngoing());
    }

    @Test
    public void vibrationIsOnWhenAnyEntryAsksForIt() {
        // Neither the direct notification nor the second listed one asks to vibrate, so vibration
        // stays off.
        assertFalse(new Card(0, entry(1, false, false), entry(2, false, true)).isVibrationEnabled());
        // One listed notification asking to vibrate is enough to turn vibration on for the whole
        // card.
        assertTrue(new Card(0, entry(1, false, false), entry(2, true, true)).isVibrationEnabled());
        assertTrue(new Card(0, entry(1, true, false)).isVibrationEnabled());
    }

    @Test
    public void tapIntentOpensSearchWithTheEntries() {
        Context context = RuntimeEnvironment.getApplication();
        Entry first = entry(11, false, false);
        Entry second = entry(12, true, false);
        // The second argument, 2, reappears below as the tap event extra and at the end of the
        // data URI.
        PendingIntent pending = new Card(5, first, second).getPendingIntent(context, 2);

        // Robolectric's shadow exposes the Intent wrapped inside the PendingIntent.
        Intent intent = Shadows.shadowOf(pending).getSavedIntent();
        assertEquals("android.intent.action.ASSIST", intent.getAction());
        assertEquals("com.google.android.googlequicksearchbox.SearchActivity", intent.getComponent().getClassName());
        // The data string combines the notification id 65571, the TOPDECK tag and the tap event 2.
        assertEquals("notification_content://65571_TOPDECK 2", intent.getDataString());
        assertEquals(2, intent.getIntExtra("topdeck-tap-event", -1));
        // The FROM_NOTIFICATION extra carries the same id that getNotificationId gives for
        // defaults 5.
        assertEquals(65571, intent.getIntExtra("com.google.android.apps.sidekick.FROM_NOTIFICATION", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Entries travel as a serializable array of byte arrays, one MessageNano encoding per
        // entry in constructor order, so entries[1] equals the bytes of second.
        byte[][] entries = (byte[][]) intent.getSerializableExtra("notification_entries");
        assertEquals(2, entries.length);
        assertArrayEquals(MessageNano.toByteArray(second), entries[1]);
    }
}
