package com.google.android.apps.gsa.snapple;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.security.CallerVerifier;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;

/**
 * The voice service that snapple clients bind to (action ISnappleService). It holds one voice
 * session callback and one current request at a time, and runs the voice search through its own
 * connection to the search service, whose events SnappleCallbackHandler passes on to the client.
 */
public class SnappleService extends Service {
    /** The search service client of snapple: its id bits, features and name. */
    static final ClientConfig CLIENT_CONFIG = new ClientConfig(0L, 0L, "snapple");

    /** Guards sessionCallback. */
    final Object callbackLock = new Object();
    /** Guards currentRequest. */
    final Object requestLock = new Object();
    SnappleSessionCallback sessionCallback;
    SnappleRequest currentRequest;
    SearchServiceClient voiceController;
    TaskExecutor taskExecutor;
    IntentDispatcher intentDispatcher;
    HotwordFlagReader flagReader;
    private SnappleSessionStub binder;

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentLocator.get(getApplicationContext(), SnappleServiceAware.class).setService(this);
        this.voiceController = new SearchServiceClient(this, new SnappleConnectionListener(this), new SnappleCallbackHandler(this), CLIENT_CONFIG);
        this.voiceController.connect();
        this.binder = new SnappleSessionStub(this, new CallerVerifier(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onDestroy() {
        synchronized (this.requestLock) {
            if (this.currentRequest != null) {
                this.currentRequest.cancel();
            }
        }
        this.voiceController.disconnect();
        super.onDestroy();
    }

    final SnappleRequest getCurrentRequest() {
        synchronized (this.requestLock) {
            return this.currentRequest;
        }
    }

    /**
     * A voice action completes the current request: the client gets it as a VOICE_ACTION result
     * with the action itself. With no open request there is nobody to tell.
     */
    final void showVoiceAction(VoiceAction voiceAction, CardDecision decision) throws RemoteException {
        SnappleRequest request = getCurrentRequest();
        if (request == null || request.isCompleted()) {
            Logger2.logFormat("SnappleService", "No open request for voice action, CardDecision: %s", decision);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action_type", "VOICE_ACTION");
        bundle.putParcelable("voice_action", voiceAction);
        request.onCommandResult(true, bundle);
    }
}
