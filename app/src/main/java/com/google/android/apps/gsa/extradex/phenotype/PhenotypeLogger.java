package com.google.android.apps.gsa.extradex.phenotype;

import android.content.Context;

import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;
import com.google.protobuf.nano.MessageNano;

import java.util.concurrent.TimeUnit;

/**
 * Logs the experiment config that was committed, for the account or the pseudonymous id, to the
 * app's log source through Clearcut; an exception event (such as a missing pseudonymous id) goes
 * with it.
 */
class PhenotypeLogger {
    /** How long a flush waits for the events to be handed on. */
    private static final long FLUSH_TIMEOUT_MS = 5000;

    final GoogleApiClient apiClient;
    final Context context;
    final SearchUrlHelper urlHelper;
    final RoutingHttpEngine httpEngine;
    final String accountName;
    final String pseudonymousId;
    final EventBuilder builder;
    private final ClearcutLogger clearcutLogger;
    private GsaExperimentConfig configuration;

    PhenotypeLogger(GoogleApiClient apiClient, Context context, SearchUrlHelper urlHelper, RoutingHttpEngine httpEngine,
            String accountName, String pseudonymousId) {
        this.apiClient = apiClient;
        this.context = context;
        this.urlHelper = urlHelper;
        this.httpEngine = httpEngine;
        this.accountName = accountName;
        this.pseudonymousId = pseudonymousId;
        this.clearcutLogger = new ClearcutLogger(context, PhenotypeCommitWorker.ALL_LOG_SOURCES[0], accountName);
        this.builder = new EventBuilder();
    }

    /** The config to log with the next event. */
    void addConfiguration(GsaExperimentConfig configuration) {
        this.configuration = configuration;
    }

    /** Logs the config as an event, then hands on every queued event. */
    void log() {
        if (this.configuration != null) {
            this.clearcutLogger.newEvent(MessageNano.toByteArray(this.configuration)).setUploadAccountName(this.accountName).log(this.apiClient);
        }
        this.builder.flush();
    }

    /** A named event, logged with its flag when flushed. */
    final class EventBuilder {
        private String eventName;
        private boolean flag;

        EventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        EventBuilder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        /** Queues the named event, if any, and hands on all queued events. */
        void flush() {
            if (this.eventName != null) {
                byte[] event = (this.eventName + (this.flag ? ":1" : ":0")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                clearcutLogger.newEvent(event).setUploadAccountName(accountName).log(apiClient);
                this.eventName = null;
            }
            clearcutLogger.flush(apiClient, FLUSH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
    }
}
