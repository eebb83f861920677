/*
 * Waits for the intent API plug-in to load, asks its factory for a VoiceCommand built from the
 * injected dependencies, and passes the activity's start, pause, stop and destroy on to it. The
 * load is asynchronous, so the started flag records whether onStart has run without a matching
 * onStop. A command that arrives while the activity is started is started at once. Any call that
 * comes before the command exists is dropped, apart from that replayed start. A failed load
 * returns a cancelled result and finishes the activity.
 */
package com.google.android.voicesearch.intentapi;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.intentapi.IntentApiFactory;
import com.google.android.apps.gsa.intentapi.VoiceCommand;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.ActivityHelper;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.velvet.VelvetInjectorComponent;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import dagger.Lazy;

/**
 * Runs one voice command for another app: the intent API plug-in builds the command's session,
 * which this activity starts, stops, pauses and ends with itself.
 */
public class VoiceCommandActivity extends Activity {
    ExtraDexRegistry extraDexRegistry;
    HotwordFlagReader hotwordFlagReader;
    AccountProvider accountProvider;
    Lazy accountProviderLazy;
    AudioSessionConfig audioSessionConfig;
    /** The plug-in's session, once it is loaded. */
    VoiceCommand voiceCommand;
    /**
     * True between onStart and onStop. It follows start and stop, not resume and pause, because
     * onStart is the only call the load callback replays.
     */
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the registry is used on the next line, because the fields
        // are null until then.
        ComponentLocator.get(this, VelvetInjectorComponent.class).injectVoiceCommandActivity(this);
        Futures.addCallback(this.extraDexRegistry.getFeatureFuture(IntentApiFactory.dynLoader), new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object factory) {
                // A load that finishes after onDestroy would build a command that never receives
                // onDestroyed, so nothing is built.
                if (isDestroyed()) {
                    return;
                }
                // The account is handed over twice, once as an instance and once as a Lazy; the
                // injector fills both from the same provider.
                voiceCommand = ((IntentApiFactory) factory).createVoiceCommand(VoiceCommandActivity.this,
                        hotwordFlagReader, accountProvider, accountProviderLazy, new ActivityHelper(),
                        audioSessionConfig);
                // Only onStart is replayed. If a pause came before the load, the new command does
                // not get that onPause.
                if (started) {
                    voiceCommand.onStart();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger2.error("VoiceCommandActivity", t, "The intent API plug-in did not load");
                setResult(RESULT_CANCELED);
                finish();
            }
        }, getMainExecutor());
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.started = true;
        if (this.voiceCommand != null) {
            this.voiceCommand.onStart();
        }
    }

    @Override
    protected void onPause() {
        if (this.voiceCommand != null) {
            this.voiceCommand.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The flag is cleared before the command stops, so a load that finishes afterwards does
        // not start it.
        this.started = false;
        if (this.voiceCommand != null) {
            this.voiceCommand.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (this.voiceCommand != null) {
            this.voiceCommand.onDestroyed();
        }
        super.onDestroy();
    }
}
