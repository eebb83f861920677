/*
 * Holds the state of one client request: its callback, its mode, a completion flag, and the
 * query-gating flags. SnappleCallbackHandler reads and writes those flags under this object's
 * monitor. Results reach the client through onCommandResult, which records completion before it
 * invokes the callback and logs any failure from the callback.
 */
package com.google.android.apps.gsa.snapple;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;

public class SnappleRequest {
    final SnappleRequestCallback callback;
    boolean completed;
    /**
     * Mode 0 is set by the one-argument constructor; mode 1 marks transcription, which is what
     * isTranscriptionMode checks.
     */
    private final int mMode;
    Query query;
    boolean queryBlocked;
    boolean plainMode;
    private boolean voiceImeActive;

    public SnappleRequest(SnappleRequestCallback callback) {
        this(0, callback);
    }

    public SnappleRequest(int mode, SnappleRequestCallback callback) {
        boolean isInteger;
        this.callback = callback;
        this.mMode = mode;
        // Any mode other than 0 starts with plainMode false, so submitted queries are sent at once
        // instead of being held.
        if (mode == 0) {
            isInteger = true;
        } else {
            isInteger = false;
        }
        this.plainMode = isInteger;
    }

    public final boolean isTranscriptionMode() {
        return this.mMode == 1;
    }

    final void onCommandResult(boolean completed, Bundle resultsBundle) {
        synchronized (this) {
            // completed is written before the callback runs, so any check made during or after the
            // callback already sees the request closed.
            this.completed = completed;
        }
        try {
            this.callback.onCommandResult(completed, resultsBundle);
        } catch (RemoteException | RuntimeException e) {
            Logger2.reportError("SnappleRequest", new StringBuilder(String.valueOf(e).length() + 41).append("Exception from onCommandResult callback: ").append(e).toString());
        }
    }

    final synchronized void cancel() {
        this.completed = true;
    }

    public final synchronized boolean isCompleted() {
        return this.completed;
    }

    public final synchronized boolean isCompletedWithQuery() {
        return this.completed && this.query != null;
    }

    final void sendPlainQuery(Query query) {
        Bundle bundle = new Bundle();
        bundle.putString("action_type", "PLAIN_QUERY");
        bundle.putString("query", query.getQueryChars().toString());
        onCommandResult(true, bundle);
        synchronized (this) {
            this.completed = true;
        }
    }

    final synchronized void setVoiceImeActive(boolean active) {
        this.voiceImeActive = active;
    }

    public final synchronized boolean isVoiceImeActive() {
        return this.voiceImeActive;
    }
}
