/*
 * Hands out HTTP engines by integer type: the constructor builds the platform engine at once, and
 * the Cronet engine is built under a lock on the first forced request. Both engines share one
 * session supplier, chunk pool and request logger, and each gets the task runner wrapped in its
 * own named executor adapter. A Cronet engine that builds is registered with the engine cache. A
 * failed build is reported and stored as an absent Optional, so later calls return null without
 * retrying. Dump output covers the request logger, chunk pool and engine cache.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import com.google.common.base.Optional;
import android.content.Context;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.httpengine.cronet.config.CronetConfigHolder;
import com.google.android.apps.gsa.search.core.httpengine.cronet.engine.CronetHttpEngine;
import com.google.android.apps.gsa.shared.io.ChunkPool;
import com.google.android.apps.gsa.shared.io.EngineSelector;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.io.HttpEngineCache;
import com.google.android.apps.gsa.shared.io.HttpEngineConfig;
import com.google.android.apps.gsa.shared.io.WebViewNavigationListener;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.common.CallStackException;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;

import dagger.Lazy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultHttpEngineProvider implements EngineSelector {
    /**
     * Set from the constructor's audioEventBus argument and passed only to the Cronet engine
     * constructor.
     */
    private final Clock flagsProvider;
    private final HttpEngineConfig config;
    // Engines by type; an absent value for type 3 records that Cronet could not be created.
    private final Map enginesByType;
    private final TaskRunnerNonUi taskRunner;
    private final Context mContext;
    private final HttpEngineCache engineCache;
    /**
     * Makes the check-then-create of the Cronet engine atomic, so two forced callers cannot both
     * build it; the synchronized map alone only guards single calls.
     */
    private final Object engineLock = new Object();
    private final Supplier sessionSupplier;
    private final CronetConfigHolder cronetConfigHolder;
    private final WebViewNavigationListener requestLogger;
    private final Lazy errorReporterProvider;
    private final ChunkPool chunkPool;

    public DefaultHttpEngineProvider(HttpEngineConfig config, Context context, Clock audioEventBus, WebViewNavigationListener requestLogger, TaskRunnerNonUi taskRunnerNonUi, FileStore fileStore, HttpEngineCache engineCache, Lazy errorReporterProvider) {
        this.config = config;
        this.mContext = context;
        this.flagsProvider = audioEventBus;
        this.taskRunner = taskRunnerNonUi;
        this.engineCache = engineCache;
        this.requestLogger = requestLogger;
        this.errorReporterProvider = errorReporterProvider;
        // The supplier receives this provider while the constructor is still running, and the same
        // instance is later handed to both engines.
        this.sessionSupplier = new SessionSupplier(this, config, engineCache, fileStore);
        this.cronetConfigHolder = new CronetConfigHolder();
        this.chunkPool = new ChunkPool();
        // Synchronized because unforced Cronet lookups and type 2 lookups read the map without
        // holding engineLock.
        this.enginesByType = Collections.synchronizedMap(new HashMap());
        // The key 2 is autoboxed to the same Integer that getEngine looks up, and Optional.of
        // means type 2 always resolves to this engine.
        this.enginesByType.put(2, Optional.of(new PlatformHttpEngine(this.mContext, new ExecutorAdapter(taskRunnerNonUi, "PlatformHttp"), requestLogger, this.sessionSupplier, this.chunkPool, config.getCacheSize())));
    }

    // Type 2 is the platform engine, type 3 the Cronet engine; other types yield null.
    @Override
    public final HttpEngine getEngine(int i, boolean forceDx) {
        HttpEngine result = null;
        switch (i) {
            case 2:
                Optional cached = (Optional) this.enginesByType.get(Integer.valueOf(i));
                // Null only when no entry was ever stored; orNull then unwraps a present engine or
                // an absent one to null.
                if (cached != null) {
                    result = (HttpEngine) cached.orNull();
                    break;
                }
                break;
            case 3:
                result = getCronetEngine(forceDx);
                break;
        }
        return result;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpValue(this.requestLogger);
        dumper.dumpValue(this.chunkPool);
        dumper.dumpValue(this.engineCache);
    }

    // When forceDx is set the Cronet engine is created on first use, which may block.
    private final HttpEngine getCronetEngine(boolean forceDx) {
        HttpEngine result = null;
        if (forceDx) {
            // The call is only logged, not refused, because construction below may block while the
            // native library loads.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Logger2.logException("DefaultHttpEngineProv", new CallStackException(), "Potentially blocking call on main thread");
            }
            synchronized (this.engineLock) {
                // Checked again under the lock, so a caller that waited behind another's build
                // reuses its result, including a recorded failure.
                Optional cached = (Optional) this.enginesByType.get(Integer.valueOf(3));
                if (cached != null) {
                    result = (HttpEngine) cached.orNull();
                } else {
                    CronetHttpEngine cronetEngine = null;
                    try {
                        // Gets its own CronetAsync executor adapter over the same task runner the
                        // platform engine uses.
                        cronetEngine = new CronetHttpEngine(this.mContext, new ExecutorAdapter(this.taskRunner, "CronetAsync"), this.flagsProvider, this.cronetConfigHolder, this.requestLogger, this.sessionSupplier, this.chunkPool, this.config);
                        result = cronetEngine;
                        this.engineCache.register(cronetEngine);
                    } catch (UnsatisfiedLinkError e2) {
                        ((ErrorReporter) this.errorReporterProvider.get()).report(18443762);
                        Logger2.logException("DefaultHttpEngineProv", e2, "Unable to load Cronet's native library.");
                    } catch (Throwable e3) {
                        ((ErrorReporter) this.errorReporterProvider.get()).report(16206038);
                        Logger2.logException("DefaultHttpEngineProv", e3, "Unable to instantiate the Cronet engine.");
                    }
                    // Stored even when result is null: for example, after a failed load the entry
                    // is an absent Optional, so the next forced call takes the cached branch and
                    // returns null.
                    this.enginesByType.put(Integer.valueOf(3), Optional.fromNullable(result));
                }
            }
        } else {
            // Without forceDx nothing is built, so this returns null until a forced call has
            // created the engine.
            Optional cached = (Optional) this.enginesByType.get(Integer.valueOf(3));
            if (cached != null) {
                result = (HttpEngine) cached.orNull();
            }
        }
        return result;
    }
}
