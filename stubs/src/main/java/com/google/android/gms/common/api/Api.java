// Stand-in for Play services' client library (com.google.android.gms.common.api.Api): names an API
// that a GoogleApiClient is built with, with the builder of its client and the client's key.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import java.util.Set;

public final class Api {
    final String name;
    final ClientBuilder clientBuilder;
    final ClientKey clientKey;

    public Api(String name, ClientBuilder clientBuilder, ClientKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    @Override
    public final String toString() {
        return this.name;
    }

    /** Makes the client of an API. */
    public abstract static class ClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener);
    }

    /**
     * The client that an API's builder makes, as the connection manager drives it: connects, checks
     * the account and hands over its remote service.
     */
    public interface Client {
        void connect(ConnectionReportCallbacks callbacks);

        void disconnect();

        void validateAccount(Account account);

        void getRemoteService(Account account, Set scopes);
    }

    /** The key an API's client is found under. */
    public static final class ClientKey {
    }
}
