package com.google.android.libraries.reminders.view.util;

import android.content.Context;
import android.content.Loader;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

/**
 * Loads one Play services result through a client. A call made while the client connects waits for
 * it, as Play services queues it; one made on a disconnected client gives the failed result of
 * {@link #createFailedResult}.
 */
public abstract class ApiResultLoader extends Loader {

    /** Play services' code for a call made before the client connected. */
    private static final int API_NOT_CONNECTED = 17;

    private final GoogleApiClient apiClient;

    private Result result;

    protected ApiResultLoader(Context context, GoogleApiClient apiClient) {
        super(context);
        this.apiClient = apiClient;
    }

    protected abstract PendingResult createPendingResult(GoogleApiClient client);

    protected abstract Result createFailedResult(Status status);

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        if (!apiClient.isConnected() && !apiClient.isConnecting()) {
            deliver(createFailedResult(new Status(API_NOT_CONNECTED)));
            return;
        }
        createPendingResult(apiClient).setResultCallback(new ResultCallback() {
            @Override
            public void onResult(Result loaded) {
                deliver(loaded);
            }
        });
    }

    @Override
    protected void onReset() {
        result = null;
    }

    private void deliver(Result loaded) {
        if (isReset()) {
            return;
        }
        result = loaded;
        if (isStarted()) {
            deliverResult(loaded);
        }
    }
}
