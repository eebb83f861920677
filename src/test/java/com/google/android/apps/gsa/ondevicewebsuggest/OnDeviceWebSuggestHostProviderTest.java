package com.google.android.apps.gsa.ondevicewebsuggest;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * The host provider hands its queries to the on-device web suggest plug-in, which the app's
 * extra-dex registry loads, and lets only the app itself insert; without the plug-in, queries end plainly.
 */
@RunWith(RobolectricTestRunner.class)
public class OnDeviceWebSuggestHostProviderTest {
    private static final Uri URI =
            Uri.parse("content://com.google.android.apps.gsa.ondevicewebsuggest.OnDeviceWebSuggestHostProvider/suggest");

    @Test
    public void queriesWithoutThePluginFindNothingAndOnlyTheAppMayInsert() {
        OnDeviceWebSuggestHostProvider provider =
                Robolectric.setupContentProvider(OnDeviceWebSuggestHostProvider.class);
        ShadowBinder.setCallingUid(android.os.Process.myUid() + 1);
        try {
            provider.insert(URI, new ContentValues());
            fail("Another app inserted");
        } catch (SecurityException expected) {
        } finally {
            ShadowBinder.reset();
        }

        // The first commit holds no code for the plug-in: its load fails plainly (logged), and the
        // query, through the app's manifest entry, finds nothing.
        assertNull(RuntimeEnvironment.getApplication().getContentResolver().query(URI, null, null, null, null));
    }
}
