/*
 * Uploads one byte payload per call through a Play Services Clearcut logger, under a given
 * account. logEvent builds a fresh GoogleApiClient for that account and blocks up to 5 seconds to
 * connect. It then logs the event and blocks up to 5 minutes to flush it, returning whether the
 * flush succeeded.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

public class ClearcutLogger {
    private final com.google.android.gms.clearcut.ClearcutLogger clearcutClient;
    private final Context mContext;
    private final String logTag;

    public ClearcutLogger(Context context, String logTag, String logSource) {
        this.mContext = context;
        this.logTag = logTag;
        this.clearcutClient = new com.google.android.gms.clearcut.ClearcutLogger(context, logSource, null);
    }

    public final boolean logEvent(String accountName, long startTimeMs, byte[] data, int loggingId) {
        // The blocking connect and flush below are why this method must stay off the main thread.
        com.google.android.apps.gsa.shared.util.common.DatabaseUtil.assertNotMainThread();
        boolean success = false;
        // Without an account no client is built, and false is returned.
        if (accountName == null) {
            Logger2.warn(logTag, "logEvent(): Account Name is not avaiable");
            return success;
        }
        com.google.android.gms.common.api.GoogleApiClient client = new com.google.android.gms.common.api.GoogleApiClient.Builder(mContext).addApi(com.google.android.gms.clearcut.ClearcutLogger.API).setAccountName(accountName).build();
        ConnectionResult result = client.blockingConnect(5L, TimeUnit.SECONDS);
        // When the connection fails nothing is logged, and false is returned.
        if (!result.isSuccess()) {
            Logger2.warn(logTag, "logEvent(): ConnectionResult = %s", result);
        } else {
            com.google.android.gms.clearcut.ClearcutLogger.LogEventBuilder event = clearcutClient.newEvent(data).setUploadAccountName(accountName);
            // The caller's loggingId is written to the builder's fYP field before the event is
            // logged.
            event.fYP = loggingId;
            event.log(client);
            success = clearcutClient.flush(client, 5L, TimeUnit.MINUTES);
            // Elapsed time counts from the caller's startTimeMs, so it includes earlier work: with
            // startTimeMs 1000 and a current time of 1250, the log shows 250 ms.
            long currentMs = System.currentTimeMillis() - startTimeMs;
            if (success) {
                Logger2.info(logTag, "logEvent(): Logged %d bytes in %d ms", Integer.valueOf(data.length), Long.valueOf(currentMs));
            } else {
                Logger2.warn(logTag, "logEvent(): Failed to log %d bytes after %d ms", Integer.valueOf(data.length), Long.valueOf(currentMs));
            }
            client.disconnect();
        }
        return success;
    }
}
