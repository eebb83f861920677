/*
 * Starts loads of plugin classes off the UI thread. Each load call builds a fresh FeatureLoader
 * from the collaborators held here plus the requested class, a name and an int. It hands the
 * loader to the task runner and returns the future of that task. dump exposes the shared cache and
 * config for debugging.
 */
package com.google.android.apps.gsa.shared.velour;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.velour.dynloader.JarLoader;
import com.google.android.libraries.velour.internal.ReloadingLock;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.common.util.concurrent.ListenableFuture;

public class PluginLoader implements Dumpable {
    private final Context mContext;
    private final ReloadingLock reloadingLock;
    private final TaskRunner taskRunner;
    private final JarStorage serviceConnector;
    private final JarManifest loaderConfig;
    private final FeatureStateListener jarInfoSource;
    public final JarLoadingCache jarCache;
    public final PluginConfig pluginMapper;
    private final PluginConnection jarServiceAccess;
    private final JarLoader dynamicLoader;

    PluginLoader(Context context, TaskRunner taskRunner, JarStorage jarStorage, JarLoadingCache jarLoadingCache, PluginConfig pluginConfig,
            PluginConnection pluginConnection, JarLoader jarLoader, ReloadingLock reloadingLock, FeatureStateListener jarInfoSource,
            JarManifest loaderConfig) {
        this.mContext = context;
        this.taskRunner = taskRunner;
        this.serviceConnector = jarStorage;
        this.jarCache = jarLoadingCache;
        this.pluginMapper = pluginConfig;
        this.jarServiceAccess = pluginConnection;
        this.dynamicLoader = jarLoader;
        this.reloadingLock = reloadingLock;
        this.jarInfoSource = jarInfoSource;
        this.loaderConfig = loaderConfig;
    }

    /**
     * No work is done on the calling thread; the outcome arrives only through the returned future.
     */
    public ListenableFuture load(Class cls, String str, int i) {
        return this.taskRunner.runNonUiTask(new FeatureLoader(this.mContext, this.serviceConnector, this.jarCache, this.pluginMapper, this.jarServiceAccess,
                this.dynamicLoader, str, cls, this.reloadingLock, this.jarInfoSource, this.loaderConfig, i));
    }

    /**
     * Defaults the int argument to 0.
     */
    public ListenableFuture load(Class cls, String str) {
        return load(cls, str, 0);
    }

    public ListenableFuture load(Class cls) {
        // Uses the class's fully qualified name as the name, so loading com.example.Foo passes
        // "com.example.Foo".
        return load(cls, cls.getName());
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpDumpable("JarLoadingCache", this.jarCache);
        dumper.dumpDumpable("PluginMapper", this.pluginMapper);
    }
}
