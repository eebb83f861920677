/*
 * Runs one prepared HTTP request on the enclosing loader's engine when the task runner calls it.
 * It returns what executeRequest yields, which NetworkImageFetch dereferences as a future.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;

class NetworkRequestCallable extends NamedCallable {
    final HttpRequestData requestData;
    final NetworkImageFetch outer;

    NetworkRequestCallable(NetworkImageFetch networkImageFetch, String str, int i, int i2, HttpRequestData httpRequestData) {
        super(str, i, i2);
        this.outer = networkImageFetch;
        this.requestData = httpRequestData;
    }

    @Override
    public Object call() {
        // Sends an empty body and uses the engine's default connectivity context.
        return this.outer.loader.httpClient.executeRequest(this.requestData, DataSources.EMPTY, this.outer.loader.httpClient.getDefaultConnectivityContext());
    }
}
