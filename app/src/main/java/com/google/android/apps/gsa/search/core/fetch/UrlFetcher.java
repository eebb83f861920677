package com.google.android.apps.gsa.search.core.fetch;

import android.net.Uri;

import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * Fetches the body of a URL through the app's HTTP engine, waiting for it, under the traffic tag
 * that it was made with. Must not run on the main thread.
 */
public class UrlFetcher {
    private final RoutingHttpEngine httpEngine;
    private final int trafficTag;

    public UrlFetcher(RoutingHttpEngine httpEngine, int trafficTag) {
        this.httpEngine = httpEngine;
        this.trafficTag = trafficTag;
    }

    /**
     * The response body as a byte[], or null when the request fails or is not answered with
     * success. A cacheable fetch may be answered from the HTTP cache.
     */
    public Object fetch(Uri uri, boolean cacheable) {
        try {
            HttpRequestData request = (cacheable ? HttpRequestData.newCacheableGetBuilder() : HttpRequestData.newNonCacheableGetBuilder())
                    .url(uri)
                    .trafficTag(this.trafficTag)
                    .build();
            CompletedHttpResponse response = (CompletedHttpResponse) this.httpEngine.executeRequest(request, DataSources.EMPTY).get();
            return response.getResponseBytes();
        } catch (Exception e) {
            Logger2.logException("UrlFetcher", e, "Fetching %s failed.", uri);
            return null;
        }
    }
}
