/*
 * Supplies the plugin that a dynamic host activity runs. Subclasses report whether a load is
 * pending for a feature and build the real host. loadHost returns a placeholder while that load is
 * still running and otherwise defers to createHost.
 */
package com.google.android.apps.gsa.shared.velour;

import android.content.Context;
import android.util.Pair;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.libraries.velour.PluginHost;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class PluginHostProvider {
    private final Context context;
    private final TaskRunnerUi uiTaskRunner;

    public PluginHostProvider(Context context, TaskRunnerUi taskRunnerUi) {
        this.context = context;
        this.uiTaskRunner = taskRunnerUi;
    }

    protected abstract LoadedPlugin createHost(String str, ListenableFuture<LoadedPlugin> listenableFuture, PluginHost dynamicHost);

    protected abstract Pair<Boolean, ListenableFuture<LoadedPlugin>> getPendingLoad(String str);

    public final LoadedPlugin loadHost(PluginHost dynamicHost, String str, String str2) {
        Pair pendingLoad = getPendingLoad(str);
        boolean booleanValue = ((Boolean) pendingLoad.first).booleanValue();
        ListenableFuture listenableFuture = (ListenableFuture) pendingLoad.second;
        // No pending flag, or a pending flag with a finished future, goes straight to createHost
        // below.
        if (booleanValue && !listenableFuture.isDone()) {
            // Still loading: show a placeholder and recreate the activity once loading ends.
            this.uiTaskRunner.addUiCallback(listenableFuture, new RecreateActivityCallback(dynamicHost.getActivity()));
            // The placeholder handle gets a throwaway manifest and a jar id built from the first
            // argument, so "foo" becomes "foo_placeholder"; init runs before the handle is
            // wrapped.
            FeatureHandle featureHandle = new FeatureHandle(JarHandle.create(new JarManifest().setName("fake-placeholder-dynamic-activity-jar"), this.context, String.valueOf(str).concat("_placeholder")), str, "maindex");
            featureHandle.init();
            return new LoadedPlugin(featureHandle, new PlaceholderHost());
        }
        // createHost receives str2, not str, as its name.
        return createHost(str2, listenableFuture, dynamicHost);
    }
}
