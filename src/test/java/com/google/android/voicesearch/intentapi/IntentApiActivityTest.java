package com.google.android.voicesearch.intentapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another app's recognition intent loads the intent API plug-in; without it the request is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class IntentApiActivityTest {

    @Test
    public void withoutThePluginTheRequestIsCancelled() throws Exception {
        IntentApiActivity activity = Robolectric.buildActivity(IntentApiActivity.class,
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)).setup().get();
        assertNotNull(activity.extraDexRegistry);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
