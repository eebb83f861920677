/*
 * Holds the values a host hands it and turns them into a SearchOverlayImpl each time build is
 * called. Each build inflates the search_overlay layout afresh and makes params that differ from
 * the defaults only in their context. It passes those params to the overlay's constructor along
 * with the stored executor, logger, work-data connection, client config and client id, plus a new
 * IntentStarter. The source is set last, on the finished overlay, and two calls give two overlays
 * with views of their own.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.googlequicksearchbox.R;

/**
 * Builds a SearchOverlayImpl for a host that has no view of its own: the overlay layout is
 * inflated in the given context, intents start through it, and queries carry the given source.
 */
public class SearchOverlayBuilder {
    private final Context context;
    private final String source;
    private final String clientId;
    private final ClientConfig clientConfig;
    private final TaskExecutor executor;
    private final EventLogger2 logger;
    private final WorkDataConnection workDataConnection;

    public SearchOverlayBuilder(Context context, String source, String clientId, ClientConfig clientConfig, TaskExecutor executor, EventLogger2 logger, WorkDataConnection workDataConnection) {
        this.context = context;
        this.source = source;
        this.clientId = clientId;
        this.clientConfig = clientConfig;
        this.executor = executor;
        this.logger = logger;
        this.workDataConnection = workDataConnection;
    }

    public SearchOverlay build() {
        // With a null root the inflated view has no parent, so whoever shows the overlay must
        // attach it.
        View window = LayoutInflater.from(context).inflate(R.layout.search_overlay, null);
        SearchOverlayParams params = new SearchOverlayParams();
        params.context = context;
        SearchOverlayImpl overlay = new SearchOverlayImpl(window, executor, logger, new IntentStarter(context), workDataConnection, clientConfig, clientId, params);
        overlay.setSource(source);
        return overlay;
    }
}
