/*
 * Server side of the Snapple session binder. Every incoming call first checks the caller's uid
 * with CallerVerifier and then acts on SnappleService's shared state. A client opens a session,
 * which installs its callback and starts the voice controller. The client then sends requests, and
 * each one replaces currentRequest and starts a new voice query. Finally the client closes the
 * session, which completes the open request, stops recognition and clears the callback.
 * sessionCallback is guarded by callbackLock and currentRequest by requestLock, the same locks
 * SnappleCallbackHandler uses.
 */
package com.google.android.apps.gsa.snapple;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.apps.gsa.search.core.security.CallerVerifier;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

class SnappleSessionStub extends SnappleBaseStub {
    private final CallerVerifier callerVerifier;
    final SnappleService service;

    SnappleSessionStub(SnappleService service, CallerVerifier callerVerifier) {
        this.service = service;
        this.callerVerifier = callerVerifier;
    }

    @Override
    public final void openVoiceSession(SnappleSessionCallback callback) throws RemoteException {
        // The caller check comes first, before any state is touched.
        this.callerVerifier.verifyCaller(getCallingUid());
        synchronized (this.service.callbackLock) {
            // An overlapping session is logged, and the new callback then replaces the old one.
            if (this.service.sessionCallback != null) {
                Logger2.logError("SnappleService", "Should not happen: two voice sessions overlap.");
            }
            this.service.sessionCallback = callback;
        }
        Bundle bundle = new Bundle();
        String[] packagesForUid = this.service.getPackageManager().getPackagesForUid(getCallingUid());
        // The first package owned by the calling uid is sent as the assist package; if the uid
        // owns no packages, null is stored.
        bundle.putString("android.intent.extra.ASSIST_PACKAGE", (packagesForUid == null || packagesForUid.length <= 0) ? null : packagesForUid[0]);
        this.service.voiceController.startSession(bundle, 0);
        // Flag 1055 of the hotword flag reader decides whether the controller is also enabled.
        if (this.service.flagReader.getBoolean(1055)) {
            this.service.voiceController.setEnabled(true);
        }
        // The client hears that the session started only after the controller session is set up; a
        // RemoteException here propagates to the binder caller.
        callback.onSessionStarted();
    }

    @Override
    public final void closeVoiceSession() {
        this.callerVerifier.verifyCaller(getCallingUid());
        // Marking the request completed first stops onSuggestionSelected and onQuerySubmitted from
        // sending it a plain query.
        synchronized (this.service.requestLock) {
            if (this.service.currentRequest != null) {
                this.service.currentRequest.cancel();
            }
        }
        if (this.service.voiceController != null) {
            this.service.voiceController.cancel();
            // cancel runs on the binder thread, while setActive(false) is posted as a UI task
            // through the task executor.
            this.service.taskExecutor.runUiTask(new UiRunnable() {
                @Override
                public void run() {
                    service.voiceController.setActive(false);
                }
            });
        }
        SnappleSessionCallback sessionCallback;
        // Taking and clearing the callback in one locked step means only one close call delivers
        // onVoiceSessionClosed, and handler events that arrive afterwards see null.
        synchronized (this.service.callbackLock) {
            sessionCallback = this.service.sessionCallback;
            this.service.sessionCallback = null;
        }
        if (sessionCallback != null) {
            try {
                sessionCallback.onVoiceSessionClosed();
            } catch (RemoteException | RuntimeException e) {
                Logger2.logError("SnappleService", new StringBuilder(String.valueOf(e).length() + 46).append("Exception from onVoiceSessionClosed callback: ").append(e).toString());
            }
        }
    }

    @Override
    public final void cancelRequest() {
        this.callerVerifier.verifyCaller(getCallingUid());
        synchronized (this.service.requestLock) {
            if (this.service.currentRequest != null) {
                this.service.currentRequest.cancel();
            }
        }
        this.service.voiceController.cancel();
    }

    @Override
    public final void sendRequest(SnappleRequestCallback callback, Bundle extras) {
        Query empty;
        this.callerVerifier.verifyCaller(getCallingUid());
        SnappleRequest snappleRequest;
        synchronized (this.service.requestLock) {
            // The previous request is kept so that it can be cancelled after the new one is
            // installed.
            snappleRequest = this.service.currentRequest;
            // Voice IME requests run in transcription mode (mode 1). The client's
            // gsa.snapple.request extras are copied into android.speech keys, with partial results
            // and suggestions forced on and dictation off.
            if (extras != null && extras.getBoolean("gsa.snapple.request.EXTRA_VOICE_IME")) {
                this.service.currentRequest = new SnappleRequest(1, callback);
                extras.putInt("android.speech.extra.MODE", 0);
                extras.putBoolean("android.speech.extra.DICTATION_MODE", false);
                extras.putBoolean("android.speech.extra.PARTIAL_RESULTS", true);
                extras.putBoolean("android.speech.extra.SUGGESTIONS_ENABLED", true);
                // A missing key reads as false through getBoolean's default.
                extras.putBoolean("android.speech.extra.PROFANITY_FILTER", extras.getBoolean("gsa.snapple.request.EXTRA_FILTER_PROFANITY"));
                extras.putBoolean("android.speech.extra.BEEP_SUPPRESSED", extras.getBoolean("gsa.snapple.request.EXTRA_SUPPRESS_BEEP"));
                if (extras.containsKey("gsa.snapple.request.EXTRA_LANGUAGE")) {
                    extras.putString("android.speech.extra.LANGUAGE", extras.getString("gsa.snapple.request.EXTRA_LANGUAGE"));
                }
                if (extras.containsKey("gsa.snapple.request.EXTRA_EDITOR_INFO")) {
                    extras.putParcelable("android.speech.extra.EDITOR_INFO", extras.getParcelable("gsa.snapple.request.EXTRA_EDITOR_INFO"));
                }
                empty = Query.EMPTY.voiceSearchWithExtras(null, extras, 0).withSource("snapple", "com.google.android.apps.gsa.search.core.service.SearchService");
            } else {
                this.service.currentRequest = new SnappleRequest(callback);
                empty = Query.EMPTY.voiceSearchFromSnapple().withSource("snapple", "com.google.android.apps.gsa.search.core.service.SearchService");
            }
        }
        // State is reset before the old request is handled. An old request that had not completed
        // is cancelled and its recognition stopped before the new query starts.
        this.service.voiceController.resetState();
        if (!(snappleRequest == null || snappleRequest.isCompleted())) {
            snappleRequest.cancel();
            this.service.voiceController.cancel();
        }
        this.service.voiceController.startQuery(empty);
    }
}
