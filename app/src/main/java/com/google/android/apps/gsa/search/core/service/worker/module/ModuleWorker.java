/*
 * Loads the modules listed in ModuleState and registers a ServiceWorker for each with the
 * LegacySearchController. updateModules runs once from the constructor unless flag 1024 is on, and
 * again for each state event that carries flag 131072. Each pass does three things in order: it
 * handles a pending request to create the "webview" worker, then a pending request to dispose of
 * it, then it starts loading every module whose state is 2. Loads finish in UI callbacks that
 * create the worker, register it and store the factory in loadedModules. After dispose, late
 * callbacks change nothing.
 */
package com.google.android.apps.gsa.search.core.service.worker.module;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import dagger.Lazy;

public class ModuleWorker extends ServiceWorker {
    final ModuleState state;
    private final ExtraDexRegistry moduleManager;
    private final TaskExecutor taskExecutor;
    private final GsaConfigFlags flags;
    final Lazy serviceProvider;
    final SearchServiceComponent mSearchServiceComponent;
    private final VelourReleaseState moduleRegistry;
    /**
     * Set only by dispose. Both load callbacks check it, so a load that finishes after disposal
     * neither registers a worker nor writes to the state.
     */
    boolean disposed;

    public ModuleWorker(ModuleState state, ExtraDexRegistry moduleManager, TaskExecutor taskExecutor, SearchServiceComponent searchServiceComponent, Lazy serviceProvider, GsaConfigFlags flags, VelourReleaseState moduleRegistry) {
        super(18);
        this.state = state;
        this.moduleManager = moduleManager;
        this.taskExecutor = taskExecutor;
        this.mSearchServiceComponent = searchServiceComponent;
        this.serviceProvider = serviceProvider;
        this.flags = flags;
        this.moduleRegistry = moduleRegistry;
        // With flag 1024 on, nothing loads until the first state event carrying flag 131072
        // reaches onStateChanged.
        if (!this.flags.getBoolean(1024)) {
            updateModules();
        }
    }

    @Override
    public void onStateChanged(StateEvent event) {
        if (event.hasAnyFlag(131072)) {
            updateModules();
        }
    }

    private final void updateModules() {
        Collection pendingModules;
        ModuleState moduleState = this.state;
        DatabaseUtil.checkThread();
        // Create the webview worker if its creation was requested.
        if (moduleState.pendingWorkerCreation.containsKey("webview") ? ((Boolean) moduleState.pendingWorkerCreation.remove("webview")).booleanValue() : false) {
            // The factory is found only if an earlier load put it into loadedModules in onSuccess.
            // Otherwise the creation request is dropped.
            WorkerFactory workerFactory = (WorkerFactory) this.state.loadedModules.get("webview");
            if (workerFactory != null) {
                ServiceWorker createWorker = workerFactory.createWorker(this.mSearchServiceComponent);
                if (createWorker != null) {
                    ((LegacySearchController) this.serviceProvider.get()).registerWorker("webview", createWorker);
                    this.state.moduleStates.put("webview", 4);
                    this.state.notifyChanged();
                }
            }
        }
        moduleState = this.state;
        DatabaseUtil.checkThread();
        // Dispose the webview worker if its disposal was requested.
        if (moduleState.pendingWorkerDisposal.containsKey("webview") ? ((Boolean) moduleState.pendingWorkerDisposal.remove("webview")).booleanValue() : false) {
            ServiceWorker worker = ((LegacySearchController) this.serviceProvider.get()).getWorker("webview");
            if (worker != null) {
                worker.dispose();
                ((LegacySearchController) this.serviceProvider.get()).workers.remove("webview");
                // If the module is still present, its state goes to 7 and a creation request is
                // queued again. A later updateModules pass then builds a fresh worker from the
                // stored factory.
                if (this.state.hasModule("webview")) {
                    this.state.moduleStates.put("webview", 7);
                    this.state.pendingWorkerCreation.put("webview", true);
                    this.state.notifyChanged();
                }
            }
        }
        moduleState = this.state;
        // Collect the modules in state 2 and move them to state 3.
        if (moduleState.needsRefresh) {
            moduleState.needsRefresh = false;
            pendingModules = new ArrayList<>();
            for (Object item : moduleState.moduleStates.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (((Integer) entry.getValue()).intValue() == 2) {
                    pendingModules.add((String) entry.getKey());
                    // Changing the value through the entry updates the map in place without a
                    // structural change during the iteration.
                    entry.setValue(3);
                }
            }
        } else {
            pendingModules = null;
        }
        if (pendingModules != null) {
            for (String moduleName : (Collection<String>) pendingModules) {
                ClassKey classKey = DynamicHostUtils.createJarHandle(moduleName, WorkerFactory.class);
                // A module whose jar handle has no feature name in the registry cannot load, so it
                // is excluded.
                if (!this.moduleManager.featureNames.containsKey(classKey.name)) {
                    this.state.markModuleExcluded(moduleName);
                } else if (this.flags.getBoolean(1192) && this.moduleRegistry.getPluginNames().contains(moduleName)) {
                    this.state.markModuleExcluded(moduleName);
                } else {
                    ListenableFuture featureFuture = this.moduleManager.getFeatureFuture(classKey);
                    // The callback is attached through the task executor's UI callback method, so
                    // the outcome of each load is applied there.
                    this.taskExecutor.addUiCallback(featureFuture, new NamedUiFutureCallback("Module loaded") {

                        @Override
                        public void onSuccess(Object result) {
                            if (!ModuleWorker.this.disposed) {
                                ServiceWorker createWorker = ((WorkerFactory) result).createWorker(ModuleWorker.this.mSearchServiceComponent);
                                ((LegacySearchController) ModuleWorker.this.serviceProvider.get()).registerWorker(moduleName, createWorker);
                                ModuleState moduleState = ModuleWorker.this.state;
                                moduleState.moduleStates.put(moduleName, 4);
                                // Keeping the factory here lets a later webview re-creation
                                // request reuse it without loading the module again.
                                moduleState.loadedModules.put(moduleName, result);
                                moduleState.notifyChanged();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            if (!ModuleWorker.this.disposed) {
                                // Only failures that contain a StorageException are logged and set
                                // the module to state 5. Any other error is rethrown wrapped in a
                                // RuntimeException.
                                StorageException loadException = ExtraDexRegistry.findLoadException(error);
                                if (loadException == null) {
                                    throw new RuntimeException(error);
                                }
                                Logger2.warning("ModuleWorker", loadException, "Could not load module: %s", moduleName);
                                ModuleState moduleState = ModuleWorker.this.state;
                                moduleState.moduleStates.put(moduleName, 5);
                                moduleState.notifyChanged();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public final void dispose() {
        // Only sets the flag. Loads already in flight are not cancelled, but their callbacks
        // become no-ops.
        this.disposed = true;
    }
}
