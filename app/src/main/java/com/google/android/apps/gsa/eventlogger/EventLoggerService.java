/*
 * Runs as an intent service that either records one client event or performs a send pass. A record
 * intent carries a serialized event that is parsed and handed to EventLogger. Any other intent,
 * including null, does a send pass: it sends queued action logs over HTTP, collects client-log
 * batches from the registry and from each BuilderCallback, and logs them through the Clearcut
 * logger when flag 225 allows. At intervals it also forwards bytes read from the HTTP engine to a
 * second log source. onCreate must run first, since it injects the lazy dependencies and creates
 * the loggers and connector that onHandleIntent and onDestroy use.
 */
package com.google.android.apps.gsa.eventlogger;

import com.google.common.collect.ImmutableList;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.inputmethod.InputMethodManager;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.logging.eventprocessor.EventProcessor;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.h.GmsConnector;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpException;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.logger.ClearcutLogger;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.queue.EventQueue;
import com.google.android.apps.gsa.shared.service.BaseIntentService;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.e.a.dg;
import com.google.logs.client.proto.ActionLog;
import com.google.logs.client.proto.ClientLog;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.logs.proto.LogRequest;

import dagger.Lazy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class EventLoggerService extends BaseIntentService {
    /**
     * One second expressed in microseconds (1,000,000), which bounds how long each logger's flush
     * may block in onDestroy.
     */
    private static final long flushTimeoutMicros = TimeUnit.MILLISECONDS.toMicros(1000L);
    private static final String[] companionPackages = {"disabled", "disabled"};
    /**
     * Static, so it is shared across the process; while it is true the alarm helpers leave the
     * AlarmManager untouched.
     */
    private static volatile boolean alarmCancelled = false;
    /**
     * Elapsed-realtime milliseconds of the last HTTP-engine upload, where -1 means none yet in
     * this process. Because it is static, the throttle spans service instances in the same
     * process.
     */
    private static long lastUploadTime = -1;

    /**
     * Number of enabled input-method subtypes, set in onCreate and passed to every client-logs
     * builder.
     */
    private int inputMethodCount;
    private EventQueue eventStore;
    private GmsConnector clearcutClient;
    private ClearcutLogger clientLogger;
    private ClearcutLogger cronetLogger;
    Lazy<AudioSessionConfig> accountState;
    Clock clock;
    Lazy<GsaConfigFlags> configFlags;
    Lazy<Integer> gsaVersionCode;
    Lazy<String> clientVersionName;
    Lazy<Set<EventProcessor>> eventProcessors;
    Lazy<Set<BuilderCallback>> logListeners;
    Lazy<AccountConfig> configSupplier;
    Lazy<ErrorReporter> errorReporter;
    Lazy<RoutingHttpEngine> httpClient;
    Lazy<SearchUrlHelper> requestBuilder;

    public EventLoggerService() {
        super("EventLoggerService");
    }

    /**
     * Takes every dependency directly. If onCreate runs, it still calls the injector and replaces
     * both loggers, the Clearcut connector and the input-method count with fresh values.
     */
    protected EventLoggerService(Lazy<SearchUrlHelper> requestBuilder, Lazy<RoutingHttpEngine> client, Lazy<GsaConfigFlags> configFlags, Lazy<AudioSessionConfig> accountState, ClearcutLogger clientLogger, ClearcutLogger cronetLogger, GmsConnector clearcutClient, Clock clock, int inputMethodCount, Lazy<AccountConfig> configSupplier, Lazy<Integer> gsaVersionCode, Lazy<String> clientVersionName, Lazy<ErrorReporter> errorReporter, Lazy<Set<EventProcessor>> eventProcessors, Lazy<Set<BuilderCallback>> logListeners) {
        super("EventLoggerService");
        this.clock = clock;
        this.httpClient = client;
        this.requestBuilder = requestBuilder;
        this.configFlags = configFlags;
        this.accountState = accountState;
        this.clientLogger = clientLogger;
        this.cronetLogger = cronetLogger;
        this.clearcutClient = clearcutClient;
        this.inputMethodCount = inputMethodCount;
        this.configSupplier = configSupplier;
        this.gsaVersionCode = gsaVersionCode;
        this.clientVersionName = clientVersionName;
        this.errorReporter = errorReporter;
        this.eventProcessors = eventProcessors;
        this.logListeners = logListeners;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection fills the lazy fields before anything reads them; each one is resolved with
        // get() only when a send pass needs it.
        ComponentLocator.get(getApplicationContext(), EventLoggerServiceInjector.class).inject(this);
        this.eventStore = EventQueue.INSTANCE;
        // Two Clearcut loggers on separate log sources: client logs go through the first,
        // HTTP-engine bytes through the second.
        this.clientLogger = new ClearcutLogger(new com.google.android.gms.clearcut.ClearcutLogger(this, "ANDROID_GSA", null));
        this.cronetLogger = new ClearcutLogger(new com.google.android.gms.clearcut.ClearcutLogger(this, "CRONET_ANDROID_GSA", null, null));
        this.clearcutClient = new GmsConnector(this, com.google.android.gms.clearcut.ClearcutLogger.API);
        // Counted once per service instance, so a change in enabled input methods shows up only
        // after the service is created again.
        this.inputMethodCount = ((InputMethodManager) getSystemService("input_method")).getEnabledInputMethodSubtypeList(null, false).size();
    }

    @Override
    public void onDestroy() {
        GoogleApiClient apiClient = this.clearcutClient.client;
        // Both flushes run before disconnect because they use the same API client, and each may
        // wait up to flushTimeoutMicros.
        this.clientLogger.flush(apiClient, flushTimeoutMicros, TimeUnit.MICROSECONDS);
        this.cronetLogger.flush(apiClient, flushTimeoutMicros, TimeUnit.MICROSECONDS);
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A record intent only logs its event and returns, so it never starts a send pass.
        if (intent != null && "com.google.android.apps.gsa.ACTION_RECORD_GSA_CLIENT_EVENT".equals(intent.getAction())) {
            byte[] extra = intent.getByteArrayExtra("com.google.android.apps.gsa.EXTRA_GSA_CLIENT_EVENT");
            // When parseFrom returns null, the event is dropped without logging.
            dg event = HashUtil.parseFrom(new dg(), extra);
            if (event != null) {
                EventLogger.logEvent(event);
                return;
            }
            return;
        }
        // Taken before the queue is drained; these events go into the client-logs builder below.
        ImmutableList batch = EventLogRegistry.INSTANCE.newBatch();
        if (this.eventStore != null) {
            List<ActionLog> pendingEvents = this.eventStore.getPendingEvents();
            Iterator<ActionLog> it = pendingEvents.iterator();
            while (it.hasNext()) {
                // Each action log is sent synchronously. sendLogEvent catches request failures
                // itself, so one failed send does not stop the loop.
                sendLogEvent(it.next(), null);
            }
            // Entries are removed whether or not their sends succeeded, so a failed action log is
            // not retried.
            EventQueue.removeEvents(pendingEvents);
            if (0 != 0 && pendingEvents.size() > 0) {
                grantCompanionPermissions(null);
                Logger2.info("EventLoggerService", "Permission granted to companion apps for Action Logs.", new Object[0]);
            }
        }
        // The reporting level is 0 when the account state is active and 1 otherwise; the version
        // code is passed as its decimal string.
        ClientLogsBuilder usageReportingLevel = new ClientLogsBuilder(this.clock, Integer.toString(this.gsaVersionCode.get().intValue()), this.clientVersionName.get(), this.accountState.get().accountConfig.getClientId(), getPackageName(), this.inputMethodCount, this.accountState.get().isActive() ? 0 : 1, this.accountState.get().getSessionInfo(), this.configFlags.get(), this.configSupplier.get().getSettings(), EventLogger.currentState());
        usageReportingLevel.addEvents(batch);
        Set<BuilderCallback> set = this.logListeners.get();
        if (set != null && !set.isEmpty()) {
            Iterator<BuilderCallback> it2 = set.iterator();
            while (it2.hasNext()) {
                // Each listener can append events to the shared builder, as the CounterLogger
                // subclasses do in accept.
                it2.next().accept(usageReportingLevel);
            }
        }
        // Marks the builder built in place of calling build(). The check throws
        // IllegalStateException if it was already marked, and batches is read directly afterwards.
        Preconditions.checkState(true ^ usageReportingLevel.built, "#build() was already called.");
        usageReportingLevel.built = true;
        List<LogEventBatch> list = usageReportingLevel.batches;
        // Client logs are written only while flag 225 is on; otherwise the collected batches are
        // discarded when the method ends.
        if (this.configFlags.get().getBoolean(225)) {
            LoggingConfig loggingConfig = new LoggingConfig(this.configFlags.get(), this.configSupplier.get());
            if (0 != 0 && list.size() > 0) {
                grantCompanionPermissions(null);
                Logger2.info("EventLoggerService", "Permission granted to companion apps for Client Logs.", new Object[0]);
            }
            // The batches are converted and logged only when isConnected() returns false.
            if (!this.clearcutClient.isConnected()) {
                for (LogEventBatch batch2 : list) {
                    LogRequest logRequest = batch2.logRequest;
                    String requestId = batch2.requestId;
                    List clientLogs = Lists.newArrayList();
                    for (dg event : logRequest.events) {
                        // Fields are mapped from the request: clientName becomes the version code,
                        // clientVersion the version name, majorVersion the input-method count and
                        // minorVersion the reporting level.
                        ClientLog clientLog = new ClientLog().setClientId(loggingConfig.accountConfig.getClientId()).setVersionCode(logRequest.clientName).setVersionName(logRequest.clientVersion).setPackageName(logRequest.packageName).setInputMethodCount(logRequest.majorVersion).setReportingLevel(logRequest.minorVersion);
                        clientLog.configState = loggingConfig.configFlags.getConfigState();
                        // Experiment ids are read from the account store for each event, not once
                        // per batch.
                        clientLog.serverExperimentIds = loggingConfig.accountConfig.store.getValues().getIntArray("server_experiment_ids");
                        if (requestId != null) {
                            clientLog.setRequestId(requestId);
                        }
                        clientLog.event = event;
                        clientLogs.add(clientLog);
                    }
                    List payloads = batch2.eventPayloads;
                    boolean payloadsMatch;
                    // Payloads are paired with events by index only when the counts agree. With 3
                    // events and 2 payloads, a warning is logged and all 3 events go out with a
                    // null payload.
                    if (payloads.size() == clientLogs.size()) {
                        payloadsMatch = true;
                    } else {
                        Logger2.warn("EventLoggerService", "ClientVisualElements does not match with GsaClientLogs.");
                        payloadsMatch = false;
                    }
                    int i = 0;
                    while (i < clientLogs.size()) {
                        ClientLog clientLog = (ClientLog) clientLogs.get(i);
                        byte[] payload = payloadsMatch ? (byte[]) payloads.get(i) : null;
                        byte[] serialized = MessageNano.toByteArray(clientLog);
                        // The log source name comes from flag 227, and the batch's session id goes
                        // with each record.
                        this.clientLogger.log(serialized, payload, this.configFlags.get().getString(227), this.clearcutClient.client, batch2.sessionId);
                        if (0 != 0) {
                            appendToFile(null, serialized);
                        }
                        Iterator<EventProcessor> it4 = this.eventProcessors.get().iterator();
                        while (it4.hasNext()) {
                            // After each Clearcut log call, every event processor is told about
                            // that event, in list order.
                            it4.next().onEventLogged(clientLog.event.eGI);
                        }
                        i++;
                    }
                }
            }
        }
        // A negative interval turns the upload off; readLimit is passed unchanged to readBytes.
        int uploadInterval = this.configFlags.get().getInteger(466);
        int readLimit = this.configFlags.get().getInteger(467);
        long elapsedRealtime = this.clock.elapsedRealtime();
        // Logs the HTTP engine's data at most once per configured interval.
        if (uploadInterval >= 0 && (lastUploadTime == -1 || elapsedRealtime >= ((long) uploadInterval) + lastUploadTime)) {
            // Example: with an interval of 60000, a last upload at 100000 and now at 150000,
            // 150000 is below 160000, so nothing is read; at 160000 or later the read happens.
            byte[] bytes = this.httpClient.get().readBytes(readLimit);
            if (bytes != null) {
                // The timestamp advances only when bytes come back, so a null read is retried on
                // the next send pass.
                lastUploadTime = elapsedRealtime;
                // Sent with no payload, an empty log source name and no session id.
                this.cronetLogger.log(bytes, null, "", this.clearcutClient.client, null);
            }
        }
    }

    /**
     * Exposes the file through the FileProvider, grants its URI to each package in
     * companionPackages, then notifies content observers of that URI.
     */
    protected final void grantCompanionPermissions(File file) {
        Uri uri = FileProvider.getUriForFile(getBaseContext(), "disabled", file);
        for (String companionPackage : EventLoggerService.companionPackages) {
            grantUriPermission(companionPackage, uri, 3);
        }
        getContentResolver().notifyChange(uri, null);
    }

    /**
     * Appends one length-prefixed record: the 4-byte big-endian length from ByteBuffer, then the
     * bytes, so a reader can split the file back into messages. Open and write errors are logged,
     * not thrown.
     */
    private static void appendToFile(File file, byte[] data) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(ByteBuffer.allocate(4).putInt(data.length).array());
            fileOutputStream.write(data);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            String message = String.valueOf(e.toString());
            Logger2.logError("EventLoggerService", message.length() != 0 ? "File not found: ".concat(message) : new String("File not found: "));
        } catch (IOException e2) {
            String message = String.valueOf(e2.toString());
            Logger2.logError("EventLoggerService", message.length() != 0 ? "Could not write to file: ".concat(message) : new String("Could not write to file: "));
        }
    }

    protected final void sendLogEvent(ActionLog actionLog, File file) {
        // Stamps the send time in microseconds from wall-clock milliseconds; for example, 1500 ms
        // becomes 1,500,000.
        actionLog.setTimestampMicros(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()));
        UriRequest request = this.requestBuilder.get().buildActionRequest(actionLog);
        try {
            // Sends a non-cacheable GET with no cookie handling and traffic tag 5. The get() call
            // blocks this worker thread until the response completes.
            CompletedHttpResponse httpResponse = (CompletedHttpResponse) this.httpClient.get().executeRequest(HttpRequestData.newNonCacheableGetBuilder().url(request.mUri).headers(request.getHeaders()).handleCookies(false).trafficTag(5).build(), DataSources.EMPTY, this.httpClient.get().getDefaultConnectivityContext()).get();
            httpResponse.add();
            // URIs longer than 1536 characters are reported to the error reporter after the
            // request has been sent.
            if (request.mUri.toString().length() > 1536) {
                this.errorReporter.get().reportError(17935266);
            }
        } catch (GsaIOException | HttpException | InterruptedException e) {
            // Both catch groups record failure 285; only the log level differs.
            EventLogger.recordFailure(285);
            Logger2.error("EventLoggerService", e, "Could not log the ACLE batch", new Object[0]);
        } catch (ExecutionException | MalformedURLException e2) {
            EventLogger.recordFailure(285);
            Logger2.warn("EventLoggerService", e2, "Could not log the ACLE batch");
        }
        // The append happens whether or not the request succeeded.
        if (file != null) {
            appendToFile(file, MessageNano.toByteArray(actionLog));
        }
    }

    /**
     * Creates the directory under getFilesDir() on demand and returns the named child, without
     * creating the file itself.
     */
    private final File getLogFile(String name) {
        File file = new File(getFilesDir(), "disabled");
        if (!file.exists()) {
            file.mkdir();
        }
        return new File(file, name);
    }

    public static void cancelAlarm(Context context) {
        // Cancelling matches the scheduled alarm because both build the PendingIntent from the
        // same request code and send intent.
        if (!alarmCancelled) {
            ((AlarmManager) context.getSystemService("alarm")).cancel(createServicePendingIntent(context));
        }
    }

    public static void scheduleAlarm(Context context) {
        if (!alarmCancelled) {
            // The alarm fires 10000 ms of elapsed realtime from now. Setting it again with an
            // equal PendingIntent replaces the earlier alarm, so repeated detaches push the send
            // back.
            PendingIntent pendingIntent = createServicePendingIntent(context);
            ((AlarmManager) context.getSystemService("alarm")).set(3, SystemClock.elapsedRealtime() + 10000, pendingIntent);
        }
    }

    /** A client attached: the events wait while it runs, so a pending send is called off. */
    public static void onClientAttached(Context context) {
        cancelAlarm(context);
    }

    /** The last client left: the events logged meanwhile are sent about 10 s later. */
    public static void onClientDetached(Context context) {
        scheduleAlarm(context);
    }

    public static void triggerSend(Context context) {
        // Starts a send pass at once: the send_events action differs from the record action, so
        // onHandleIntent takes the send path.
        context.startService(createSendIntent(context));
    }

    private static PendingIntent createServicePendingIntent(Context context) {
        // Request code 0 and the shared send intent give every caller the same PendingIntent
        // identity.
        return PendingIntent.getService(context, 0, createSendIntent(context), 268435456);
    }

    private static Intent createSendIntent(Context context) {
        Intent intent = new Intent(context, (Class<?>) EventLoggerService.class);
        intent.setAction("send_events");
        return intent;
    }
}
