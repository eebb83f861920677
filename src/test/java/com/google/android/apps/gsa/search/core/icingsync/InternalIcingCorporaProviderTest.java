/*
 * Checks the app's corpora content provider through the application's content resolver. An
 * initialize update creates the corpora database file. An update that leaves contacts at NONE
 * reports zero changes. A path the provider does not match is refused with
 * IllegalArgumentException.
 */
package com.google.android.apps.gsa.search.core.icingsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's corpora provider, which the corpora update service writes through. */
@RunWith(RobolectricTestRunner.class)
public class InternalIcingCorporaProviderTest {

    @Test
    public void theProviderAttachesToTheAppAndKeepsTheCorporaDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // The database must not exist beforehand, so its appearance is due to the initialize call
        // alone.
        assertFalse(app.getDatabasePath("icingcorpora.db").exists());
        // Initialize reports 0 rows yet creates icingcorpora.db as a side effect.
        assertEquals(0, resolver.update(InternalIcingCorporaProvider.INITIALIZE_URI, null, null, null));
        assertTrue(app.getDatabasePath("icingcorpora.db").exists());
        // An update that leaves the contacts alone changes nothing.
        assertEquals(0, resolver.update(InternalIcingCorporaProvider.UPDATE_URI.buildUpon()
                .appendQueryParameter("applications", "FORCE_ALL").appendQueryParameter("contacts", "NONE").build(),
                null, null, null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownUriIsRefused() {
        // The authority matches, but the unknown "/other" path throws instead of returning 0.
        RuntimeEnvironment.getApplication().getContentResolver().update(
                Uri.parse("content://" + InternalIcingCorporaProvider.AUTHORITY + "/other"), null, null, null);
    }
}
