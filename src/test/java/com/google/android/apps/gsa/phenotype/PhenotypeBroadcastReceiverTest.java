package com.google.android.apps.gsa.phenotype;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Play services' config update, received as the manifest routes it, marks the config as pending for the next commit. */
@RunWith(RobolectricTestRunner.class)
public class PhenotypeBroadcastReceiverTest {
    @Test
    public void anUpdateMarksTheConfigPending() {
        Application context = RuntimeEnvironment.getApplication();
        // The receiver gets its preferences from the application, the config store's file.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("pending_phenotype_config", false));

        context.sendBroadcast(new Intent("com.google.android.gms.phenotype.UPDATE").setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("pending_phenotype_config", false));
    }
}
