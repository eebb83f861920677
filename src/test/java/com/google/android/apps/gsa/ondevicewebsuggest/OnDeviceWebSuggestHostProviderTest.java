package com.google.android.apps.gsa.ondevicewebsuggest;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

/**
 * The host provider hands its queries to the on-device web suggest plug-in, which the app's
 * extra-dex registry loads, and lets only the app itself insert.
 */
@RunWith(RobolectricTestRunner.class)
public class OnDeviceWebSuggestHostProviderTest {
    private static final Uri URI =
            Uri.parse("content://com.google.android.apps.gsa.ondevicewebsuggest.OnDeviceWebSuggestHostProvider/suggest");

    @Test
    public void queriesLoadThePluginAndOnlyTheAppMayInsert() {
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

        // This build ships no plug-in jars: the query fails on loading the plug-in's jar.
        try {
            provider.query(URI, null, null, null, null);
            fail("Queried without the plug-in");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), String.valueOf(e.getCause()).contains("ondevicewebsuggest.jar"));
        }
    }
}
