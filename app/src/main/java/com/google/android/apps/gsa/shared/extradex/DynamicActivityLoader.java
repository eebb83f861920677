/*
 * Loads dynamic activities from extra-dex jars for one plugin host. getPendingLoad fetches the
 * registry's load future for a jar keyed on DynamicActivityFactory. createHost waits on that
 * future, builds a DynamicHostContext and asks the loaded factory for the activity. The returned
 * LoadedPlugin keeps the jar's descriptor but holds the activity in place of the factory.
 */
package com.google.android.apps.gsa.shared.extradex;

import android.util.Pair;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.shared.velour.PluginHostProvider;
import com.google.android.libraries.velour.ActivityLifecycleListener;
import com.google.android.libraries.velour.PluginHost;
import com.google.android.libraries.velour.TaskGraph;
import com.google.android.libraries.velour.api.DynamicActivity;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.common.util.concurrent.ListenableFuture;

public class DynamicActivityLoader extends PluginHostProvider implements ActivityLifecycleListener {
    private final PluginHost host;
    private final ExtraDexRegistry loader;
    private final boolean preloadEnabled;

    public DynamicActivityLoader(ExtraDexRegistry loader, PluginHost host, TaskRunnerUi taskRunnerUi, boolean preloadEnabled) {
        super(host.getActivity().getApplicationContext(), taskRunnerUi);
        this.loader = loader;
        this.host = host;
        this.preloadEnabled = preloadEnabled;
    }

    /**
     * Both lifecycle callbacks do nothing in this class.
     */
    @Override
    public final void onActivityResumed(String jarName, TaskGraph activityFuture) {
    }

    @Override
    public final void onActivityDestroyed(TaskGraph activityFuture) {
    }

    @Override
    protected final Pair<Boolean, ListenableFuture<LoadedPlugin>> getPendingLoad(String jarName) {
        ListenableFuture load = this.loader.getFeatureLoadFuture(new ClassKey(jarName, DynamicActivityFactory.class));
        boolean z = this.preloadEnabled && !load.isDone();
        return Pair.create(Boolean.valueOf(z), load);
    }

    @Override
    protected final LoadedPlugin createHost(String featureName, ListenableFuture<LoadedPlugin> featureFuture, PluginHost pluginHost) {
        // Brackets the wait with the blocking-call markers; the finally closes the bracket even if
        // waiting on the future throws.
        DebugLevels.beginBlockingCall();
        LoadedPlugin hostInstance;
        try {
            hostInstance = (LoadedPlugin) ExtraDexRegistry.awaitFuture(featureFuture, true);
        } finally {
            DebugLevels.endBlockingCall();
        }
        FeatureHandle descriptor = hostInstance.descriptor;
        // The context carries the descriptor's jar handle, this loader's host and the registry, so
        // the created activity can reach all three.
        DynamicHostContext activityContext = new DynamicHostContext(descriptor.jarHandle, this.host, this.loader);
        try {
            // Lets the compiler accept the checked catch below.
            if (false) {
                throw (ActionState) null;
            }
            // The loaded plugin must be a DynamicActivityFactory, or this cast throws
            // ClassCastException.
            DynamicActivity activity = ((DynamicActivityFactory) hostInstance.plugin).createActivity(featureName, activityContext);
            return new LoadedPlugin(descriptor, activity);
        } catch (ActionState e) {
            throw new RuntimeException("Failed to create activity", e);
        }
    }
}
