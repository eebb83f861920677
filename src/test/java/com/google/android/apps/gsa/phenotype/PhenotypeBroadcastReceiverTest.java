package com.google.android.apps.gsa.phenotype;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A phenotype update, received as the app receives it, marks the config as pending for the next commit. */
@RunWith(RobolectricTestRunner.class)
public class PhenotypeBroadcastReceiverTest {
    @Test
    public void anUpdateMarksTheConfigPending() {
        Application context = RuntimeEnvironment.getApplication();
        // The receiver gets its preferences from the application, the config store's file.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        PhenotypeBroadcastReceiver receiver = new PhenotypeBroadcastReceiver();
        assertFalse(prefs.getBoolean("pending_phenotype_config", false));

        receiver.onReceive(context, new Intent("update"));

        assertTrue(prefs.getBoolean("pending_phenotype_config", false));
    }
}
