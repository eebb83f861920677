/*
 * Serves an extra-dex feature whose code is already in the app's main dex, so no jar is loaded.
 * The entry point class name is looked up in the registry's entryPointNames by the ClassKey name,
 * then instantiated by reflection, cast to the key's type and cached. getFuture returns that
 * instance in a completed future. getLoadFuture wraps it, once, in a LoadedPlugin whose
 * FeatureHandle uses a fixed main-dex storage directory. loadEntryPoint and getLoadFuture
 * synchronize on this loader, so concurrent first calls build one instance.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUtil;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

class ExtraDexMainDexLoader extends ExtraDexFeature {
    private Object entryPoint;
    private TaskRunnerUtil featureFuture;
    private final ClassKey dexSpec;
    final ExtraDexRegistry registry;

    public ExtraDexMainDexLoader(ExtraDexRegistry extraDexRegistry, ClassKey classKey) {
        super(extraDexRegistry);
        this.registry = extraDexRegistry;
        this.dexSpec = classKey;
    }

    @Override
    public final ListenableFuture getFuture() {
        // This future is always already complete. The entry point is built synchronously on the
        // calling thread; an entry point class that the app does not hold fails the future.
        try {
            return Futures.immediateFuture(loadEntryPoint());
        } catch (StorageException e) {
            return Futures.immediateFailedFuture(e);
        }
    }

    /**
     * A null entryPoint means not yet built. A failed attempt leaves it null, so the next call
     * tries again.
     */
    private final synchronized Object loadEntryPoint() {
        if (this.entryPoint != null) {
            return this.entryPoint;
        }
        String str = (String) this.registry.entryPointNames.get(this.dexSpec.name);
        try {
            // newInstance needs an accessible no-argument constructor. type.cast throws
            // ClassCastException, which is not caught here, when the instance is not of the key's
            // type; entryPoint then stays null.
            this.entryPoint = this.dexSpec.type.cast(Class.forName(str).newInstance());
            if (this.entryPoint instanceof Dumpable) {
                this.registry.dumpRegistry.add((Dumpable) this.entryPoint);
            }
            return this.entryPoint;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // Capacity 48 covers the fixed text: 33 for the prefix and 15 for " from main dex.".
            StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 48);
            sb.append("Failed to load entry point class ");
            sb.append(str);
            sb.append(" from main dex.");
            throw ExtraDexFeature.loadFailure(sb.toString(), e);
        }
    }

    /**
     * Built once and cached. If loadEntryPoint throws, nothing is cached and a later call retries.
     */
    @Override
    public final synchronized TaskRunnerUtil getLoadFuture() {
        if (this.featureFuture != null) {
            return this.featureFuture;
        }
        String str = (String) this.registry.entryPointNames.get(this.dexSpec.name);
        Object loadEntryPoint = loadEntryPoint();
        JarHandle create = JarHandle.create(this.registry.mainDexConfig, this.registry.mContext, "extradex_jars/maindex_jarhandle_storagedir");
        FeatureHandle featureHandle = new FeatureHandle(create, str, "extradex");
        featureHandle.load();
        if (loadEntryPoint instanceof Dumpable) {
            this.registry.dumpRegistry.add((Dumpable) loadEntryPoint);
        }
        this.featureFuture = TaskRunnerUtil.completed(new LoadedPlugin(featureHandle, loadEntryPoint));
        return this.featureFuture;
    }

    @Override
    public final String getJarName() {
        return "";
    }

    @Override
    public String toString() {
        String str = String.valueOf(this.dexSpec.name);
        // Capacity 37 is 36 for "ExtraDex merged into maindex [load: " plus 1 for "]".
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 37);
        sb.append("ExtraDex merged into maindex [load: ");
        sb.append(str);
        sb.append("]");
        return sb.toString();
    }
}
