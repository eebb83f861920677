// Stand-in for Play services' client library (com.google.android.gms.clearcut.ClearcutLogger): there is
// no log server to upload to on this machine, so events queue in process and a flush writes what was
// logged to the platform log.
package com.google.android.gms.clearcut;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ClearcutLogger {
    public static final Api fOC = new Api("ClearcutLogger.API", null, new Api.ClientKey());

    final Context context;
    final String logSource;
    final String uploadAccountName;
    final String loggingTag;
    /** The quality-of-service tier (0-4). */
    public int fYP;
    private final List<b> pending = new ArrayList<>();

    public ClearcutLogger(Context context, String logSource, String uploadAccountName) {
        this(context, logSource, uploadAccountName, null);
    }

    public ClearcutLogger(Context context, String logSource, String uploadAccountName, String loggingTag) {
        this.context = context;
        this.logSource = logSource;
        this.uploadAccountName = uploadAccountName;
        this.loggingTag = loggingTag;
    }

    /** A new event holding the bytes. */
    public final b X(byte[] data) {
        return new b(this, data);
    }

    final synchronized void enqueue(b event) {
        this.pending.add(event);
    }

    /** Hands on the events queued so far, at the end of a batch of the given session. */
    public final void h(String sessionTag) {
        a(null, 0, TimeUnit.MILLISECONDS);
    }

    /** Hands on the queued events; true when all were handed on in time. */
    public final boolean a(GoogleApiClient client, long time, TimeUnit unit) {
        List<b> events;
        synchronized (this) {
            events = new ArrayList<>(this.pending);
            this.pending.clear();
        }
        for (b event : events) {
            Log.i("Clearcut", this.logSource + " event " + event.fYP + " (" + event.data.length + " bytes, tier " + this.fYP + ")");
        }
        return true;
    }
}
