/*
 * Waits for the intent API plug-in to load in the background, builds its IntentApi from the
 * injected dependencies, and then passes the activity's resume, pause and destroy on to it.
 * Lifecycle calls can come before the plug-in exists, so the resumed flag keeps the latest resume
 * or pause state. A plug-in that loads while the activity is already in the foreground then gets
 * onResume at once. If loading fails, the activity returns a cancelled result and closes.
 */
package com.google.android.voicesearch.intentapi;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.intentapi.IntentApi;
import com.google.android.apps.gsa.intentapi.IntentApiFactory;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.velvet.VelvetInjectorComponent;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import dagger.Lazy;

/**
 * Answers the voice recognition intents of other apps: the intent API plug-in, which the
 * extra-dex registry loads, runs the voice search and returns its results; this activity hands it
 * its pause, resume and end.
 */
public class IntentApiActivity extends Activity {
    ExtraDexRegistry extraDexRegistry;
    OptInStrings optInStrings;
    HotwordFlagReader hotwordFlagReader;
    Lazy accountProvider;
    TaskRunnerUi taskRunner;
    AudioSessionConfig audioSessionConfig;
    /** The plug-in's side of this activity, once it is loaded. */
    IntentApi intentApi;
    /**
     * True between onResume and the next onPause. The load callback reads it so that it resumes a
     * newly built plug-in only while the activity is visible.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because extraDexRegistry and the values handed to the
        // factory stay null until it runs.
        ComponentLocator.get(this, VelvetInjectorComponent.class).injectIntentApiActivity(this);
        // The callback runs on the main executor, the same thread as the lifecycle methods, so
        // resumed and intentApi are read and written without locking.
        Futures.addCallback(this.extraDexRegistry.getFeatureFuture(IntentApiFactory.dynLoader), new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object factory) {
                // The load can finish after onDestroy has run. A plug-in built then would never
                // receive onDestroyed, so it is not built at all.
                if (isDestroyed()) {
                    return;
                }
                intentApi = ((IntentApiFactory) factory).createIntentApi(IntentApiActivity.this, optInStrings,
                        hotwordFlagReader, accountProvider, accountProvider, accountProvider, taskRunner,
                        audioSessionConfig);
                if (resumed) {
                    intentApi.onResume();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger2.error("IntentApiActivity", t, "The intent API plug-in did not load");
                // The caller sees a cancelled result instead of recognition results.
                setResult(RESULT_CANCELED);
                finish();
            }
        }, getMainExecutor());
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.intentApi != null) {
            this.intentApi.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The flag is cleared before the plug-in is paused, so a load that finishes later does not
        // resume it.
        this.resumed = false;
        if (this.intentApi != null) {
            this.intentApi.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (this.intentApi != null) {
            this.intentApi.onDestroyed();
        }
        super.onDestroy();
    }
}
