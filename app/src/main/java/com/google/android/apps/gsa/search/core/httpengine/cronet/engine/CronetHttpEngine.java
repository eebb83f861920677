package com.google.android.apps.gsa.search.core.httpengine.cronet.engine;

import android.content.Context;

import com.google.android.apps.gsa.search.core.httpengine.cronet.config.CronetConfigHolder;
import com.google.android.apps.gsa.shared.io.ChunkPool;
import com.google.android.apps.gsa.shared.io.DestroyableHttpEngine;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.io.HttpEngineConfig;
import com.google.android.apps.gsa.shared.io.WebViewNavigationListener;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Cronet HTTP engine, a native network stack that this app does not ship.
 * Building it loads Cronet's native library, which is not there, so the constructor fails with
 * UnsatisfiedLinkError: DefaultHttpEngineProvider reports that once, and every request is routed
 * to the platform engine (PlatformHttpEngine) instead.
 */
public class CronetHttpEngine extends DestroyableHttpEngine {
    public CronetHttpEngine(Context context, Executor executor, Clock clock, CronetConfigHolder config,
            WebViewNavigationListener requestLogger, Supplier sessionSupplier, ChunkPool chunkPool,
            HttpEngineConfig engineConfig) {
        super(loadNativeEngine());
    }

    private static HttpEngine loadNativeEngine() {
        System.loadLibrary("cronet");
        throw new UnsatisfiedLinkError("Cronet's Java side is not part of this app.");
    }
}
