package com.google.android.apps.gsa.devtools;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trusted test service as the app starts and binds it. */
@RunWith(RobolectricTestRunner.class)
public class TrustedTestServiceStartTest {
    /**
     * Started from the app, the service is injected by the application; a bind asks the app's
     * extra-dex registry for the nowdev feature, for which the first commit holds no code: the load
     * fails plainly (logged) and the bind gets no binder.
     */
    @Test
    public void bindWithoutTheNowdevFeatureGetsNoBinder() {
        com.google.android.nowdev.TrustedTestService service =
                Robolectric.buildService(com.google.android.nowdev.TrustedTestService.class).create().get();
        assertNull(service.onBind(new Intent()));
    }
}
