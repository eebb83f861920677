/*
 * Supplies image requests for http and https URIs. Each request is a NetworkImageFetch that shares
 * this loader's HTTP engine, resources and non-UI runner.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import com.google.common.base.Preconditions;
import android.content.res.Resources;
import android.net.Uri;

import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ImageRequest;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

public class NetworkImageLoader extends ImageLoader {
    final RoutingHttpEngine httpClient;
    final Resources mResources;
    final TaskRunnerNonUi nonUiTaskRunner;

    public NetworkImageLoader(RoutingHttpEngine routingHttpEngine, Resources resources, TaskRunnerNonUi taskRunnerNonUi) {
        this.httpClient = routingHttpEngine;
        this.mResources = resources;
        this.nonUiTaskRunner = taskRunnerNonUi;
    }

    @Override
    public final ImageRequest fetch(Uri uri, boolean shouldComposite) {
        // Any other scheme throws IllegalArgumentException, so callers check canHandle first; a
        // URI with no scheme has a null getScheme() and throws NullPointerException here.
        Preconditions.checkArgument(uri.getScheme().equals("http") || uri.getScheme().equals("https"));
        return new NetworkImageFetch(this, uri);
    }

    /**
     * Nothing is cached in this loader, so there is nothing to clear.
     */
    @Override
    public final void clearCache() {
    }

    @Override
    public final boolean canHandle(Uri uri) {
        String scheme = uri.getScheme();
        // The comparison is case-sensitive and accepts null: "HTTP" or a missing scheme gives
        // false.
        return !"http".equals(scheme) ? "https".equals(scheme) : true;
    }
}
