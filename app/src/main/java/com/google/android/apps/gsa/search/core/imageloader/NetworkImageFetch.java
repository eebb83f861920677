/*
 * Fetches one http(s) image as a task. It builds a cacheable GET, runs it on the loader's non-UI
 * runner and decodes the response with DrawableDecoder. It then hands the drawable or the failure
 * to StoreResultCallback, which finishes this task.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import com.google.common.util.concurrent.Futures;
import android.net.Uri;

import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.util.ImageTask;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.MalformedURLException;

class NetworkImageFetch extends ImageTask {
    final Uri uri;
    final NetworkImageLoader loader;

    NetworkImageFetch(NetworkImageLoader networkImageLoader, Uri uri) {
        this.loader = networkImageLoader;
        this.uri = uri;
    }

    @Override
    protected final void create() {
        try {
            HttpRequestData.Builder cacheableGetBuilder = HttpRequestData.newCacheableGetBuilder().url(this.uri);
            cacheableGetBuilder.timeout = 86400;
            HttpRequestData build = cacheableGetBuilder.handleCookies(false).trafficTag(7).build();
            // The runner yields a future of the request's own future; Futures.dereference flattens
            // it, so decoding starts when the response arrives.
            ListenableFuture responseFuture = Futures.dereference(this.loader.nonUiTaskRunner.runNonUiTask(new NetworkRequestCallable(this, "NetworkImageLoader_start", 1, 4, build)));
            this.loader.nonUiTaskRunner.addNonUiCallback(this.loader.nonUiTaskRunner.transformFutureNonUi(responseFuture, new DrawableDecoder(this.uri, this.loader.mResources)), new StoreResultCallback(this, "NetworkImageLoader_storeResult", 1, 0));
        } catch (MalformedURLException e) {
            Logger2.error("NetworkImageLoader", e, "Bad uri", new Object[0]);
            super.finish(null, true);
        }
    }
}
