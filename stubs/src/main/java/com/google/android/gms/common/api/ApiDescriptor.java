// Stand-in for Play services' client library (com.google.android.gms.common.api.Api): names an API
// that a GoogleApiClient is built with, with the builder of its client and the client's key.
package com.google.android.gms.common.api;

public final class ApiDescriptor {
    final String name;
    final f_2 clientBuilder;
    final h_2 clientKey;

    public ApiDescriptor(String name, f_2 clientBuilder, h_2 clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
