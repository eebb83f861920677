package com.google.android.apps.gsa.devtools;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.google.android.libraries.velour.dynloader.exceptions.PluginIoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trusted test service as the app starts and binds it. */
@RunWith(RobolectricTestRunner.class)
public class TrustedTestServiceStartTest {
    /**
     * Started from the app, the service is injected by the application; a bind asks the app's
     * extra-dex registry for the nowdev feature, whose jar this app does not ship.
     */
    @Test
    public void bindLoadsTheNowdevFeatureThroughTheAppsRegistry() {
        com.google.android.nowdev.TrustedTestService service =
                Robolectric.buildService(com.google.android.nowdev.TrustedTestService.class).create().get();
        try {
            service.onBind(new Intent());
            fail("the nowdev jar is not in the app's assets");
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause != null && !(cause instanceof PluginIoException)) {
                cause = cause.getCause();
            }
            assertTrue(String.valueOf(e), cause != null && cause.getMessage().contains("nowdev"));
        }
    }
}
