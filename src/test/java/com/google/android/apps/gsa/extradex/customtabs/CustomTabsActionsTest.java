/*
 * Sends the three custom tab actions to a Robolectric SearchService through onStartCommand and
 * checks the activity intent that each one starts for the same URL. send() polls for the started
 * activity instead of expecting it as soon as onStartCommand returns.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.service.SearchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search service's custom tab actions, as a custom tab's menu sends them: the service loads
 * the customtabs feature, whose worker opens, reopens or shares the URL.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomTabsActionsTest {
    private static final Uri URL = Uri.parse("https://example.com/a");

    private static Intent send(Application app, SearchService service, String action) throws InterruptedException {
        // The action name is appended to the shared prefix, and the URL goes in as the intent's
        // data; 0 and 1 are the flags and the start id.
        service.onStartCommand(new Intent("com.google.android.search.core.action." + action)
                .setClassName(app, SearchService.class.getName()).setData(URL), 0, 1);
        // Up to 200 rounds of idling the main looper and sleeping 20 ms, about 4 seconds, stopping
        // as soon as an activity start is queued.
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // getNextStartedActivity removes the intent it returns, so the next send() waits for its
        // own start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openReopenAndShareStartTheirIntentsForTheUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();

        Intent open = send(app, service, "ACTION_OPEN_IN_CUSTOM_TABS");
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(URL, open.getData());
        // A view intent for the URL, limited to browsable handlers.
        assertTrue(open.hasCategory(Intent.CATEGORY_BROWSABLE));

        Intent reopen = send(app, service, "ACTION_REOPEN_URL");
        assertEquals(URL, reopen.getData());
        // Reopen carries this extra set to true, next to the same URL as its data.
        assertTrue(reopen.getBooleanExtra("com.google.android.apps.gsa.customtabs.WITHOUT_CUSTOM_TABS", false));

        Intent share = send(app, service, "ACTION_SHARE_URL");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps an ACTION_SEND intent in a chooser, and the URL travels as its text.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(URL.toString(), shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
