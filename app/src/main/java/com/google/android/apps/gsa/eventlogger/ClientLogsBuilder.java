/*
 * Turns an ordered stream of log entries into LogEventBatch objects, each wrapping a LogRequest
 * and tagged with a session id and a request id. addEvents walks the entries in order. Metadata
 * entries change the builder's state (log source, request id, session id, client info) and may
 * close the current batch, while event entries are stamped with the log source and queued with
 * their payloads. flushBatch moves the queued events into the current LogRequest, wraps it in a
 * batch and starts a new request from buildLogRequest. applySessionId and applyRequestId then
 * label the batches that still lack ids, and batches accumulate across calls.
 */
package com.google.android.apps.gsa.eventlogger;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import android.os.Build;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.logger.LogMetadata;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.clock.Clock;
import com.google.common.collect.Lists;
import com.google.common.e.a.dg;
import com.google.speech.logs.proto.LogRequest;

import java.util.List;
import java.util.Locale;

public class ClientLogsBuilder {
    // Event codes that get the current log source stamped onto them.
    public static final LoggableEventSet LOGGABLE_EVENT_CODES;
    /**
     * Current log source; while it is null, events are not stamped. Only metadata entries set or
     * reset it.
     */
    private String logSource;
    /**
     * Paired with logSource; it starts at 0 and becomes -1 on a reset.
     */
    private int logSourceId;
    private final Clock clientContext;
    private final BuilderConfig config;
    /**
     * addEvents refuses to run once this is true.
     */
    boolean built;
    /**
     * LogEventBatch objects in flush order; the list grows across addEvents calls.
     */
    final List batches;
    /**
     * The current ids, applied to unlabeled batches at the end of each addEvents call; an id
     * change first labels the earlier batches with the ending id and then replaces this.
     */
    private String requestId;
    private String sessionId;
    /**
     * Read from flag 610; it selects which id labels a batch closed by a request id change.
     */
    private final boolean useAltRequestId;
    /**
     * The request the next flushed batch will use; it is replaced after every flush.
     */
    private LogRequest currentLogRequest;
    /**
     * Queued since the last flush, with one entry in each list per event entry, so the indexes
     * match.
     */
    private final List pendingEvents;
    private final List pendingPayloads;

    static {
        // get() yields false for codes not appended here, so only events with these codes get a
        // log source stamped.
        LoggableEventSet eventSet = new LoggableEventSet();
        eventSet.append(93, true);
        eventSet.append(94, true);
        eventSet.append(76, true);
        eventSet.append(341, true);
        eventSet.append(342, true);
        eventSet.append(343, true);
        eventSet.append(74, true);
        eventSet.append(40, true);
        eventSet.append(38, true);
        eventSet.append(41, true);
        eventSet.append(42, true);
        eventSet.append(36, true);
        eventSet.append(39, true);
        eventSet.append(75, true);
        eventSet.append(35, true);
        eventSet.append(255, true);
        eventSet.append(256, true);
        eventSet.append(143, true);
        eventSet.append(142, true);
        eventSet.append(141, true);
        eventSet.append(339, true);
        eventSet.append(340, true);
        eventSet.append(337, true);
        eventSet.append(338, true);
        eventSet.append(98, true);
        eventSet.append(70, true);
        eventSet.append(71, true);
        eventSet.append(90, true);
        eventSet.append(108, true);
        eventSet.append(207, true);
        eventSet.append(208, true);
        eventSet.append(10, true);
        eventSet.append(9, true);
        eventSet.append(8, true);
        eventSet.append(7, true);
        eventSet.append(12, true);
        eventSet.append(27, true);
        eventSet.append(28, true);
        eventSet.append(11, true);
        eventSet.append(26, true);
        eventSet.append(25, true);
        eventSet.append(23, true);
        eventSet.append(22, true);
        eventSet.append(24, true);
        eventSet.append(30, true);
        eventSet.append(50, true);
        eventSet.append(14, true);
        eventSet.append(72, true);
        eventSet.append(13, true);
        eventSet.append(204, true);
        eventSet.append(18, true);
        eventSet.append(105, true);
        eventSet.append(148, true);
        eventSet.append(44, true);
        eventSet.append(45, true);
        eventSet.append(134, true);
        eventSet.append(136, true);
        eventSet.append(135, true);
        eventSet.append(137, true);
        eventSet.append(37, true);
        eventSet.append(63, true);
        eventSet.append(17, true);
        eventSet.append(113, true);
        eventSet.append(114, true);
        eventSet.append(112, true);
        eventSet.append(115, true);
        eventSet.append(119, true);
        eventSet.append(116, true);
        eventSet.append(118, true);
        eventSet.append(117, true);
        eventSet.append(139, true);
        eventSet.append(154, true);
        eventSet.append(155, true);
        eventSet.append(153, true);
        eventSet.append(164, true);
        eventSet.append(156, true);
        eventSet.append(434, true);
        eventSet.append(178, true);
        eventSet.append(179, true);
        eventSet.append(180, true);
        eventSet.append(181, true);
        eventSet.append(242, true);
        eventSet.append(240, true);
        eventSet.append(241, true);
        eventSet.append(304, true);
        eventSet.append(138, true);
        eventSet.append(291, true);
        eventSet.append(289, true);
        eventSet.append(290, true);
        eventSet.append(287, true);
        eventSet.append(288, true);
        eventSet.append(461, true);
        eventSet.append(460, true);
        eventSet.append(157, true);
        eventSet.append(158, true);
        eventSet.append(159, true);
        eventSet.append(4, true);
        eventSet.append(454, true);
        eventSet.append(455, true);
        LOGGABLE_EVENT_CODES = eventSet;
    }

    /**
     * The first request is built here, so a null client name, version, module or package name
     * throws at construction.
     */
    public ClientLogsBuilder(Clock clientContext, String clientName, String clientVersion,
                             String clientModule, String packageName, int major, int minor,
                             List extraStrings, GsaConfigFlags flags, String sessionId,
                             String requestId) {
        pendingEvents = Lists.newArrayList();
        pendingPayloads = Lists.newArrayList();
        this.clientContext = clientContext;
        this.config = new BuilderConfig(clientName, clientVersion, clientModule, packageName,
                major, minor, extraStrings, flags.getExperimentIds());
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.batches = Lists.newArrayList();
        this.currentLogRequest = buildLogRequest(this.config);
        this.useAltRequestId = flags.getBoolean(610);
    }

    /**
     * Handles entries in list order and returns this; an empty list changes nothing. Example:
     * events A and B, then a metadata entry ending request r1 and starting r2, then event C. The
     * metadata flushes A and B into batch 1 and labels it r1. The final flush puts C into batch 2,
     * the current session id goes to both batches, and r2 goes to batch 2 only.
     */
    public final ClientLogsBuilder addEvents(List events) {
        // Guava's checkState throws IllegalStateException with this message when built is true.
        Preconditions.checkState(!this.built, "#build() was already called.");
        if (events.size() > 0) {
            for (com.google.android.apps.gsa.shared.logger.LogEntry event : (List<com.google.android.apps.gsa.shared.logger.LogEntry>) events) {
                if (event.metadata != null) {
                    LogMetadata metadata = event.metadata;
                    // The reset runs before the new values below, so one entry can clear the old
                    // source and set a new one.
                    if (metadata.resetLogSource) {
                        this.logSource = null;
                        this.logSourceId = -1;
                    }
                    if (metadata.logSource != null) {
                        this.logSource = metadata.logSource;
                    }
                    if (metadata.logSourceId != null) {
                        this.logSourceId = metadata.logSourceId.intValue();
                    }
                    // By default the closed batches get endingRequestId; with useAltRequestId set
                    // and keepEndingRequestId false they get newRequestId instead.
                    if (metadata.requestIdChange != null) {
                        String requestId = metadata.requestIdChange.endingRequestId;
                        if (this.useAltRequestId && !metadata.requestIdChange.keepEndingRequestId) {
                            requestId = metadata.requestIdChange.newRequestId;
                        }
                        // The flush must come first, because applyRequestId only labels batches
                        // and queued events would otherwise land in a batch labeled with the next
                        // id.
                        flushBatch();
                        applyRequestId(requestId);
                        this.requestId = metadata.requestIdChange.newRequestId;
                    }
                    // Same pattern for sessions: the batches so far get the ending session id, and
                    // later ones get the new id.
                    if (metadata.sessionIdChange != null) {
                        flushBatch();
                        applySessionId(metadata.sessionIdChange.endingSessionId);
                        this.sessionId = metadata.sessionIdChange.newSessionId;
                    }
                    // Clearing works through the flush inside applyClientInfo, which starts a new
                    // request without client info.
                    if (metadata.clearClientInfo) {
                        applyClientInfo(null, null);
                    }
                    // The info goes on the request created after a flush, so it covers only events
                    // queued from here on.
                    if (metadata.clientInfoName != null) {
                        applyClientInfo(metadata.clientInfoName, metadata.clientInfoValue);
                    }
                } else {
                    dg logEvent = event.logEvent;
                    // An entry with neither metadata nor logEvent is logged and skipped.
                    if (logEvent == null) {
                        Logger2.log("ClientLogsBuilder", "Both data and metadata are null for %s", event);
                        continue;
                    }
                    String source = this.logSource;
                    // Stamping needs an active source, an eGI value found in LOGGABLE_EVENT_CODES,
                    // and no source already on the event; the event object is changed in place.
                    if (source != null && LOGGABLE_EVENT_CODES.get(logEvent.eGI) && !logEvent.hasLogSource()) {
                        logEvent.setLogSource(source);
                        logEvent.setLogSourceId(this.logSourceId);
                    }
                    byte[] payload = event.payload;
                    this.pendingEvents.add(logEvent);
                    this.pendingPayloads.add(payload);
                }
            }
            // Final flush and labeling: batches not yet labeled by an id change take the current
            // ids, which stay in force for the next call.
            flushBatch();
            applySessionId(this.sessionId);
            applyRequestId(this.requestId);
        }
        return this;
    }

    /**
     * With no queued events no batch is added, but the request is still replaced. The events are
     * copied into an array and LogEventBatch copies the payload list, so clearing both lists
     * afterwards leaves the batch intact.
     */
    private final void flushBatch() {
        if (!this.pendingEvents.isEmpty()) {
            this.currentLogRequest.events = Iterables.toArray(this.pendingEvents, dg.class);
            this.batches.add(new LogEventBatch(this.currentLogRequest, this.pendingPayloads));
        }
        this.pendingEvents.clear();
        this.pendingPayloads.clear();
        // A new request after each flush keeps batches from sharing one LogRequest and its events
        // field.
        this.currentLogRequest = buildLogRequest(this.config);
    }

    // Assigns the session id to every batch that does not have one yet.
    private final void applySessionId(String sessionId) {
        for (LogEventBatch batch : (List<LogEventBatch>) this.batches) {
            // Batches labeled earlier keep their id, so a later call never overwrites an ending
            // id.
            if (!batch.sessionIdSet) {
                batch.sessionId = sessionId;
                batch.sessionIdSet = true;
            }
        }
    }

    // Assigns the request id to every batch that does not have one yet.
    private final void applyRequestId(String requestId) {
        for (LogEventBatch batch : (List<LogEventBatch>) this.batches) {
            if (!batch.requestIdSet) {
                batch.requestId = requestId;
                batch.requestIdSet = true;
            }
        }
    }

    /**
     * Fills a new LogRequest from config plus the device model, build display and default locale,
     * and throws NullPointerException on any null string; each assignment ORs its own bit into
     * bitField0.
     */
    private static LogRequest buildLogRequest(BuilderConfig config) {
        String model = Build.MODEL;
        String display = Build.DISPLAY;
        LogRequest logRequest = new LogRequest();
        if (config.clientName == null) {
            throw new NullPointerException();
        }
        logRequest.clientName = config.clientName;
        logRequest.bitField0 |= 512;
        if (config.clientVersion == null) {
            throw new NullPointerException();
        }
        logRequest.clientVersion = config.clientVersion;
        logRequest.bitField0 |= 1024;
        if (model == null) {
            throw new NullPointerException();
        }
        logRequest.deviceModel = model;
        logRequest.bitField0 |= 64;
        if (config.clientModule == null) {
            throw new NullPointerException();
        }
        logRequest.clientModule = config.clientModule;
        logRequest.bitField0 |= 2;
        // Read at each call, so a locale change appears in requests built afterwards; toString
        // gives forms such as en_US.
        String locale = Locale.getDefault().toString();
        if (locale == null) {
            throw new NullPointerException();
        }
        logRequest.locale = locale;
        logRequest.bitField0 |= 2048;
        if ("Android" == null) {
            throw new NullPointerException();
        }
        logRequest.platform = "Android";
        logRequest.bitField0 |= 16;
        if (display == null) {
            throw new NullPointerException();
        }
        logRequest.buildDisplay = display;
        logRequest.bitField0 |= 32;
        if (config.mPackageName == null) {
            throw new NullPointerException();
        }
        logRequest.packageName = config.mPackageName;
        logRequest.bitField0 |= 8;
        logRequest.majorVersion = config.majorVersion;
        logRequest.bitField0 |= 4096;
        logRequest.minorVersion = config.minorVersion;
        logRequest.bitField0 |= 8192;
        logRequest.extraStrings = Iterables.toArray(config.extraStrings, String.class);
        // Cloned so that no two requests share the array held in config.
        logRequest.extraInts = config.extraInts.clone();
        return logRequest;
    }

    /**
     * Always flushes first, so the info never attaches to events already queued; a null name or
     * value leaves that field unset on the new request.
     */
    private final void applyClientInfo(String infoName, String infoValue) {
        flushBatch();
        if (infoName != null) {
            if (infoName == null) {
                throw new NullPointerException();
            }
            this.currentLogRequest.clientInfoName = infoName;
            this.currentLogRequest.bitField0 |= 128;
        }
        if (infoValue != null) {
            if (infoValue == null) {
                throw new NullPointerException();
            }
            this.currentLogRequest.clientInfoValue = infoValue;
            this.currentLogRequest.bitField0 |= 256;
        }
    }
}
