package com.google.android.apps.gsa.velvet.extradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.google.android.libraries.velour.LocationOracleCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The extra-dex host provider, reached through the ContentResolver as the app's features reach it. */
@RunWith(RobolectricTestRunner.class)
public class ExtraDexHostProviderTest {

    @Test
    public void aFeatureTheAppDoesNotHaveIsRefused() {
        Uri uri = LocationOracleCore.createUri("nosuchfeature.items",
                "com.google.android.apps.gsa.velvet.extradex.ExtraDexHostProvider",
                Uri.parse("content://items/all"));
        try {
            RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
            fail();
        } catch (IllegalArgumentException e) {
            // The provider injects the app graph's registry, which names no such feature.
            assertEquals("Feature nosuchfeature doesn't exist", e.getMessage());
        }
    }
}
