package com.google.android.apps.gsa.di;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;

/** The application-wide objects a screen takes from the app's component graph. */
public final class GsaComponent {
    private final ComponentGraph graph;

    private GsaComponent(ComponentGraph graph) {
        this.graph = graph;
    }

    /** The component of the application that ctx belongs to. */
    public static GsaComponent get(Context ctx) {
        return new GsaComponent(ComponentLocator.getComponentGraph(ctx.getApplicationContext()));
    }

    /** The app's one client of the Now service. */
    public NowRemoteClient getNowRemoteClient() {
        return graph.getSidekickProvider();
    }
}
