/*
 * Drives ClickInterstitialActivity through Robolectric with an intent carrying an Entry and an
 * OpenUrlAction as ProtoParcelable extras. The start helper builds an entry whose yes and no
 * action types match the types of its ActionInfo list. The tests check the shown title and buttons
 * and the activity started on yes. They also check that each path, including a missing-extras
 * launch, leaves the activity finishing.
 */
package com.google.android.apps.gsa.sidekick.main.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.EntryDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The interstitial shows the entry's details with a button for each action the entry has; yes
 * opens the URL and closes, no only closes, and without the extras it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickInterstitialActivityTest {
    /**
     * withNoAction decides whether the entry lists the no action at all; without it the no button
     * is hidden.
     */
    private static ActivityController<ClickInterstitialActivity> start(boolean withNoAction) {
        Entry entry = new Entry();
        entry.details = new EntryDetails();
        entry.details.title = "Parking";
        // The detail action types are matched against ActionInfo.type, so 5 and 6 here must agree
        // with the types set on the yes and no infos below.
        entry.details.yesActionType = 5;
        entry.details.noActionType = 6;
        ActionInfo yes = new ActionInfo();
        yes.type = 5;
        yes.label = "Open";
        ActionInfo no = new ActionInfo();
        no.type = 6;
        no.label = "Not now";
        entry.actions = withNoAction ? new ActionInfo[] {yes, no} : new ActionInfo[] {yes};
        OpenUrlAction open = new OpenUrlAction();
        // The URL reaches the started view intent unchanged as its data string.
        open.setUrl("https://example.com/spot");
        Intent intent = new Intent()
                .putExtra("extra_entry", ProtoParcelable.fromProto(entry))
                .putExtra("extra_open_url_action", ProtoParcelable.fromProto(open));
        // setup runs the activity through its lifecycle, so its views and click handlers exist
        // before the tests read them.
        return Robolectric.buildActivity(ClickInterstitialActivity.class, intent).setup();
    }

    @Test
    public void yesOpensTheUrlAndCloses() {
        ClickInterstitialActivity activity = start(true).get();
        assertEquals("Parking", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // No description or learn-more content was set, so both views are gone.
        assertEquals(View.GONE, activity.findViewById(R.id.description).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.learn_more).getVisibility());
        Button yes = (Button) activity.findViewById(R.id.yes_button);
        assertEquals("Open", yes.getText().toString());

        yes.performClick();

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/spot", opened.getDataString());
        // isFinishing shows that finish was called right after the view intent was started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noClosesWithoutOpeningAndAMissingActionHidesItsButton() {
        ClickInterstitialActivity activity = start(true).get();
        activity.findViewById(R.id.no_button).performClick();
        // getNextStartedActivity returns null because nothing was started.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        // A second activity is built from an entry without the no action, and its no button is
        // gone.
        assertEquals(View.GONE, start(false).get().findViewById(R.id.no_button).getVisibility());
    }

    @Test
    public void closesAtOnceWithoutItsExtras() {
        // An empty intent lacks both extras; setup still completes, and the activity is already
        // finishing afterwards.
        ClickInterstitialActivity activity =
                Robolectric.buildActivity(ClickInterstitialActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }
}
