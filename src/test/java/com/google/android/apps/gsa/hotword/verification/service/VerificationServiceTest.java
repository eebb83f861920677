/*
 * Checks that the static start helper sends an intent naming the verification service, with
 * speaker mode 1 and the update-only flag set. It then builds the service from that same intent
 * under Robolectric and checks that creating it fills every injected dependency. Finally it runs
 * onHandleIntent with the intent and with null; the test passes if neither call throws.
 */
package com.google.android.apps.gsa.hotword.verification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The speaker verification service: started by the app, injected by the application, run off. */
@RunWith(RobolectricTestRunner.class)
public class VerificationServiceTest {

    @Test
    public void startVerificationStartsTheInjectedServiceWhichSkipsWhenTheFeatureIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        VerificationService.startVerification(app);
        // Robolectric only records startService calls, so this reads back the intent the helper
        // sent; no service is actually started.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(VerificationService.class.getName(), started.getComponent().getClassName());
        // The default of 2 differs from the expected 1, so a missing extra fails here rather than
        // passing.
        assertEquals(1, started.getIntExtra("speaker_mode", 2));
        assertTrue(started.getBooleanExtra("update_only", false));

        // create() runs onCreate, where the injection happens, so the fields asserted below must
        // be set by then.
        VerificationService service = Robolectric.buildService(VerificationService.class, started).create().get();
        assertNotNull(service.speechSettings);
        assertNotNull(service.accountHelper);
        assertNotNull(service.featureFlags);
        assertNotNull(service.gsaConfig);
        assertNotNull(service.verificationRunner);
        assertNotNull(service.speakerModels);
        assertNotNull(service.microDetector);
        // Flag 199 is off by default: the run stops before it loads the hotword models.
        service.onHandleIntent(started);
        // A null intent must be tolerated; there is no assertion, so this checks only that the
        // call does not throw.
        service.onHandleIntent(null);
    }
}
