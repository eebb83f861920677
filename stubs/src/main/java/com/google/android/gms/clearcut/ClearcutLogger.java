// Stand-in for Play services' client library (com.google.android.gms.clearcut.ClearcutLogger): there is
// no log server to upload to on this machine, so events queue in process and a flush writes what was
// logged to the platform log.
package com.google.android.gms.clearcut;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ClearcutLogger {
    public static final Api API = new Api("ClearcutLogger.API", null, new Api.ClientKey());

    final Context context;
    final String logSource;
    final String uploadAccountName;
    final String loggingTag;
    /** The quality-of-service tier (0-4). */
    public int fYP;
    private final List<LogEventBuilder> pending = new ArrayList<>();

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
    public final LogEventBuilder newEvent(byte[] data) {
        return new LogEventBuilder(this, data);
    }

    final synchronized void enqueue(LogEventBuilder event) {
        this.pending.add(event);
    }

    /** Hands on the events queued so far, at the end of a batch of the given session. */
    public final void h(String sessionTag) {
        flush(null, 0, TimeUnit.MILLISECONDS);
    }

    /** Hands on the queued events; true when all were handed on in time. */
    public final boolean flush(GoogleApiClient client, long time, TimeUnit unit) {
        List<LogEventBuilder> events;
        synchronized (this) {
            events = new ArrayList<>(this.pending);
            this.pending.clear();
        }
        for (LogEventBuilder event : events) {
            Log.i("Clearcut", this.logSource + " event " + event.fYP + " (" + event.data.length + " bytes, tier " + this.fYP + ")");
        }
        return true;
    }

    /** An event to log, made by newEvent. */
    public static final class LogEventBuilder {
        private final ClearcutLogger logger;
        final byte[] data;
        String uploadAccountName;
        /** The event code. */
        public int fYP;

        LogEventBuilder(ClearcutLogger logger, byte[] data) {
            this.logger = logger;
            this.data = data != null ? data : new byte[0];
            this.uploadAccountName = logger.uploadAccountName;
        }

        /** Sets the account the event is uploaded for. */
        public final LogEventBuilder setUploadAccountName(String accountName) {
            this.uploadAccountName = accountName;
            return this;
        }

        /** Logs the event. */
        public final PendingResult log(GoogleApiClient client) {
            this.logger.enqueue(this);
            return PendingResult.of(new Status(0));
        }
    }
}
