// Stand-in for Play services' client library (the Gsa API's client, made by the builder in
// com.google.android.gms.gsa.a$1).
package com.google.android.gms.apiclient;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ConnectionReportCallbacks;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Set;

public final class fh implements Api.Client {
    final Context context;
    final Looper looper;
    final ClientSettings clientSettings;
    final GoogleApiClient.ConnectionCallbacks callbacks;
    final GoogleApiClient.OnConnectionFailedListener listener;
    private ConnectionReportCallbacks reportCallbacks;

    public fh(Context context, Looper looper, ClientSettings clientSettings, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener listener) {
        this.context = context;
        this.looper = looper;
        this.clientSettings = clientSettings;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    /** The Gsa service is part of the host, so it is bound at once. */
    @Override
    public final void connect(ConnectionReportCallbacks callbacks) {
        this.reportCallbacks = callbacks;
        callbacks.onReportServiceBinding(new ConnectionResult(0, null));
    }

    @Override
    public final void disconnect() {
        this.reportCallbacks = null;
    }

    /** Any account will do; it is reported valid. */
    @Override
    public final void validateAccount(Account account) {
        if (this.reportCallbacks != null) {
            this.reportCallbacks.onReportAccountValidation(new ConnectionResult(0, null));
        }
    }

    /** The Gsa service needs no account's remote service. */
    @Override
    public final void getRemoteService(Account account, Set scopes) {
    }
}
