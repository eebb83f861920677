/*
 * Relays search-service UI events to the client of a Snapple voice session and to the open
 * SnappleRequest. Each session-facing method takes a snapshot of SnappleService.sessionCallback
 * under callbackLock and calls it after the lock is released. A RemoteException or
 * RuntimeException from that call is logged and dropped, so one failing client call does not stop
 * event delivery. Request-facing methods get the request through getCurrentRequest and change its
 * queryBlocked, plainMode and query fields while holding the request's own monitor. Any plain
 * query is sent after the monitor is released, and the voice controller is cancelled once the
 * request is completed with a query.
 */
package com.google.android.apps.gsa.snapple;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.speech.Hypothesis;
import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.util.List;

class SnappleCallbackHandler extends NoOpSearchServiceUiCallback {
    /**
     * Owning service. Its callbackLock, sessionCallback, requestLock, voiceController and
     * intentDispatcher are read directly from this reference.
     */
    final SnappleService service;

    SnappleCallbackHandler(SnappleService service) {
        this.service = service;
    }

    @Override
    public final void onSuggestionSelected(int flags, String text, Suggestion suggestion) {
        // The callback is copied under the lock because closeVoiceSession can clear it at any
        // moment; the null check and the call below use only this local copy.
        SnappleSessionCallback sessionCallback;
        synchronized (this.service.callbackLock) {
            sessionCallback = this.service.sessionCallback;
        }
        if (sessionCallback != null) {
            // A null suggestion is sent as an empty string rather than null.
            String suggestionText = suggestion != null ? suggestion.getSuggestionText().toString() : "";
            try {
                sessionCallback.setExternalFlags(flags, text, suggestionText);
            } catch (RemoteException | RuntimeException e) {
                Logger2.logError("SnappleService", new StringBuilder(String.valueOf(e).length() + 42).append("Exception from setExternalFlags callback: ").append(e).toString());
            }
        }
        // This unsynchronized isCompleted check is only a fast exit; completion is checked again
        // under the request's monitor below.
        SnappleRequest currentRequest = this.service.getCurrentRequest();
        if (currentRequest != null && !currentRequest.isCompleted()) {
            Query sendQuery = null;
            synchronized (currentRequest) {
                if (!currentRequest.completed) {
                    boolean hasQueryBlocked;
                    // queryBlocked is sticky: once true it stays true, otherwise it takes bit 16
                    // of flags. For example, flags 0x50 (16 | 64) sets both queryBlocked and
                    // plainMode.
                    if (!currentRequest.queryBlocked) {
                        hasQueryBlocked = (flags & 16) != 0;
                    } else {
                        hasQueryBlocked = true;
                    }
                    currentRequest.queryBlocked = hasQueryBlocked;
                    // Unlike queryBlocked, plainMode is overwritten on every selection, so a later
                    // selection without bit 64 turns it off.
                    currentRequest.plainMode = (flags & 64) != 0;
                    // A query that onQuerySubmitted stored while plain mode was on is sent now,
                    // but only if plain mode has since been turned off and nothing blocks it.
                    if (!(currentRequest.query == null || currentRequest.plainMode || currentRequest.queryBlocked)) {
                        sendQuery = currentRequest.query;
                    }
                }
            }
            // The query is sent outside the synchronized block; sendPlainQuery takes the monitor
            // itself after it has called back to the client.
            if (sendQuery != null) {
                currentRequest.sendPlainQuery(sendQuery);
            }
            // This is checked after sending, so a query just sent completes the request and stops
            // recognition. A request completed without a stored query leaves the controller
            // running.
            if (currentRequest.isCompletedWithQuery()) {
                this.service.voiceController.cancel();
            }
        }
    }

    @Override
    public final void showRecognitionState(int state) {
        SnappleSessionCallback sessionCallback;
        synchronized (this.service.callbackLock) {
            sessionCallback = this.service.sessionCallback;
        }
        if (sessionCallback != null) {
            try {
                // The state value is passed on unchanged.
                sessionCallback.showRecognitionState(state);
            } catch (RemoteException | RuntimeException e) {
                Logger2.logError("SnappleService", new StringBuilder(String.valueOf(e).length() + 46).append("Exception from showRecognitionState callback: ").append(e).toString());
            }
        }
    }

    @Override
    public final void onStateChanged(int micLevel) {
        SnappleSessionCallback sessionCallback;
        synchronized (this.service.callbackLock) {
            sessionCallback = this.service.sessionCallback;
        }
        if (sessionCallback != null) {
            try {
                // The value this callback receives is forwarded as the session's speech level.
                sessionCallback.updateSpeechLevel(micLevel);
            } catch (RemoteException | RuntimeException e) {
                Logger2.logError("SnappleService", new StringBuilder(String.valueOf(e).length() + 43).append("Exception from updateSpeechLevel callback: ").append(e).toString());
            }
        }
    }

    @Override
    public final void updateRecognizedText(String stableText, String unstableText) {
        SnappleSessionCallback sessionCallback;
        synchronized (this.service.callbackLock) {
            sessionCallback = this.service.sessionCallback;
        }
        if (sessionCallback != null) {
            try {
                sessionCallback.updateRecognizedText(stableText, unstableText);
            } catch (RemoteException | RuntimeException e) {
                Logger2.logError("SnappleService", new StringBuilder(String.valueOf(e).length() + 46).append("Exception from updateRecognizedText callback: ").append(e).toString());
            }
        }
    }

    /**
     * Only transcription-mode requests take results here. Those are requests with mode 1, made by
     * the voice IME branch of sendRequest.
     */
    @Override
    public final void onResults(Query query, List list, String audioId, boolean endOfSpeech, String source) {
        SnappleRequest currentRequest = this.service.getCurrentRequest();
        if (currentRequest != null && currentRequest.isTranscriptionMode()) {
            Bundle bundle = new Bundle();
            bundle.putString("action_type", "TRANSCRIPTION_QUERY");
            // With a null list the bundle carries only the action type and no result arrays.
            if (list != null) {
                // The two arrays are parallel: index i of both comes from the same hypothesis. A
                // null text becomes an empty string, so the string array holds no nulls.
                String[] strArr = new String[list.size()];
                float[] fArr = new float[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    Hypothesis hypothesis = (Hypothesis) list.get(i);
                    strArr[i] = hypothesis.text != null ? hypothesis.text : "";
                    fArr[i] = hypothesis.confidence;
                }
                bundle.putStringArray("transcription_results", strArr);
                bundle.putFloatArray("transcription_confidences", fArr);
            }
            // endOfSpeech becomes the completed flag, so partial results leave the request open
            // and the final batch closes it.
            currentRequest.onCommandResult(endOfSpeech, bundle);
        }
    }

    @Override
    public final void showCards(Query query, List list, CardDecision decision, int position) {
        VoiceAction voiceAction = null;
        // A position of -1 means no card was chosen. Otherwise the element at that position is
        // unwrapped as a ParcelableVoiceAction.
        if (!(position == -1 || list.get(position) == null)) {
            voiceAction = ((ParcelableVoiceAction) list.get(position)).voiceAction;
        }
        if (voiceAction != null) {
            try {
                // Only a RemoteException from this call is caught and logged; any other exception
                // propagates to the caller.
                this.service.showVoiceAction(voiceAction, decision);
            } catch (RemoteException e) {
                String valueOf = String.valueOf(e);
                Logger2.logError("SnappleService", new StringBuilder(valueOf.length() + 17).append("RemoteException: ").append(valueOf).toString());
            }
        } else {
            Logger2.logFormat("SnappleService", "showVoiceActions but its null, CardDecision: %s", decision);
        }
    }

    @Override
    public final void showMessage(String message) {
        SnappleSessionCallback sessionCallback;
        synchronized (this.service.callbackLock) {
            sessionCallback = this.service.sessionCallback;
        }
        if (sessionCallback != null) {
            try {
                // The message is shown to the client as its final recognized text.
                sessionCallback.setFinalRecognizedText(message);
            } catch (RemoteException | RuntimeException e) {
                Logger2.logError("SnappleService", new StringBuilder(String.valueOf(e).length() + 48).append("Exception from setFinalRecognizedText callback: ").append(e).toString());
            }
        }
    }

    @Override
    public final void startIntents(Intent[] intents) {
        SnappleRequest currentRequest = this.service.getCurrentRequest();
        // Intents are dispatched only while the request has voice IME active; otherwise they are
        // dropped.
        if (currentRequest != null && currentRequest.isVoiceImeActive()) {
            this.service.intentDispatcher.dispatch(intents);
        }
    }

    @Override
    public final void onQuerySubmitted(Query query) {
        SnappleRequest currentRequest = this.service.getCurrentRequest();
        if (currentRequest != null) {
            Query sendQuery = null;
            synchronized (currentRequest) {
                // While plain mode is on and nothing blocks it, the query is only stored.
                // onSuggestionSelected sends it later, once plain mode is switched off.
                if (currentRequest.plainMode && !currentRequest.queryBlocked) {
                    currentRequest.query = query;
                }
                // Outside plain mode the query is sent at once unless the request is completed or
                // blocked. For example, a mode 1 request starts with plainMode false, so its first
                // unblocked query goes straight out.
                if (!(currentRequest.completed || currentRequest.plainMode || currentRequest.queryBlocked)) {
                    sendQuery = query;
                }
            }
            if (sendQuery != null) {
                currentRequest.sendPlainQuery(sendQuery);
            }
            if (currentRequest.isCompletedWithQuery()) {
                this.service.voiceController.cancel();
            }
        }
    }

    @Override
    public final void onVoiceAction(ParcelableVoiceAction action) {
        SearchError searchError = (SearchError) action.voiceAction;
        // requestLock is held across both the check and the reply, so sendRequest cannot replace
        // currentRequest in between.
        synchronized (this.service.requestLock) {
            SnappleRequest currentRequest = this.service.getCurrentRequest();
            // The upper 16 bits select the error group. For example, 524289 >> 16 is 8, because
            // 524288 is 8 << 16, and every case below is in that group. Only group-8 errors of an
            // open transcription request become a transcription_error result.
            if (!(searchError == null || currentRequest == null || currentRequest.isCompleted() || !currentRequest.isTranscriptionMode()) && searchError.getErrorCode() >> 16 == 8) {
                Bundle bundle = new Bundle();
                bundle.putString("action_type", "TRANSCRIPTION_QUERY");
                int i;
                // Each code maps to a small transcription_error value; for example, 524292 gives
                // 2, and any other group-8 code gives 0.
                switch (searchError.getErrorCode()) {
                    case 524289:
                    case 524293:
                    case 524294:
                        i = 3;
                        break;
                    case 524292:
                        i = 2;
                        break;
                    case 524296:
                        i = 4;
                        break;
                    case 524298:
                        i = 1;
                        break;
                    default:
                        i = 0;
                        break;
                }
                bundle.putInt("transcription_error", i);
                // Passing true completes the request, so a later error for the same request no
                // longer takes this branch.
                currentRequest.onCommandResult(true, bundle);
            } else if (searchError != null) {
                // Any other error answers the open request as its voice action, as the
                // recognition service answers its caller with each error.
                try {
                    this.service.showVoiceAction(searchError, null);
                } catch (RemoteException e) {
                    Logger2.logError("SnappleService", "RemoteException: " + e);
                }
            }
        }
    }
}
