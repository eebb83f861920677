/*
 * Sends two broadcasts to NotificationReceiver through the manifest and checks which activity each
 * one starts. A client-action intent carrying entries, a serialized ClientAction and a
 * notification id must open SearchActivity with all three extras carried over. A topdeck feedback
 * intent that names the same receiver by class name must start no activity. The main looper is
 * idled after each send, because Robolectric delivers broadcasts there.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.sidekick.main.topdeck.Topdeck;
import com.google.android.apps.gsa.sidekick.main.topdeck.TopdeckFeedback;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The manifest receiver takes a notification's client action and the topdeck's feedback answer. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void aClientActionOpensTheEntriesWithTheActionAndATopdeckAnswerStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ClientAction action = new ClientAction().setLaunchUri("geo:0,0");

        // Built as ProtoNotificationCard builds it, sent to the manifest's receiver.
        Intent intent = new Intent(app, NotificationReceiver.class)
                .setAction("com.google.android.apps.sidekick.NOTIFICATION_CLIENT_ACTION")
                .setData(Uri.parse("notification_content://7_e1"));
        // Entries go in under notification_entries and the action under clientActionKey; the
        // opened activity is read back with ActionUtil.getEntries and compared byte for byte
        // against MessageNano.toByteArray of the same action.
        ActionUtil.putEntries(intent, "notification_entries", Collections.singletonList(new Entry()));
        HashUtil.putMessageExtra(intent, "clientActionKey", action);
        intent.putExtra("notificationIdKey", 7);
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity pops the recorded intent, which empties the queue before the
        // feedback broadcast, so the final null check reflects only that second broadcast.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.google.android.googlequicksearchbox.SearchActivity", opened.getComponent().getClassName());
        List<Entry> entries = ActionUtil.getEntries(opened.getExtras(), "notification_entries");
        assertEquals(1, entries.size());
        // The action extra must come through as the exact serialized bytes, so re-encoding it on
        // the way to the activity would be caught here.
        assertArrayEquals(MessageNano.toByteArray(action), opened.getByteArrayExtra("clientActionKey"));
        assertEquals(7, opened.getIntExtra("notificationIdKey", 0));

        // Built as SearchWidgetImpl builds it for a "yes" answer.
        Topdeck topdeck = new Topdeck("t", null, null, 0, null, null, null, null, null, null, null, 0, 0,
                new TopdeckFeedback(1, "q", "yes", "no", "thanks", "sorry"));
        // The receiver is addressed by component name, so delivery does not depend on any intent
        // filter for this action.
        app.sendBroadcast(new Intent("com.google.android.apps.sidekick.TOPDECK_FEEDBACK_ACTION")
                .setComponent(new ComponentName(app, "com.google.android.apps.gsa.sidekick.main.notifications.NotificationReceiver"))
                .putExtra("topdeck-parcelable", topdeck)
                .putExtra("feedback-response", 380));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
