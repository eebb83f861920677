package com.google.android.apps.gsa.velour.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The plugin jar service: the app injects it with its plugin manager, and each client's binder
 * looks plugins up in the app's current release.
 */
@RunWith(RobolectricTestRunner.class)
public class VelourServiceTest {
    @Test
    public void bindersLookPluginsUpInTheAppsRelease() {
        VelourService service = Robolectric.buildService(VelourService.class).create().get();
        VelourServiceBinder binder = (VelourServiceBinder) service.onBind(new Intent("bind"));

        assertNotNull(binder.queryLocalInterface("com.google.android.apps.gsa.shared.velour.IVelourService"));
        // With no release downloaded or bundled, phenotype runs from the main dex, and a plugin
        // that no release names has no jar.
        assertEquals("", binder.lookupJarId("phenotype"));
        assertNull(binder.lookupJarId("no-such-plugin"));
        assertEquals(0, binder.readLockCount);
    }
}
