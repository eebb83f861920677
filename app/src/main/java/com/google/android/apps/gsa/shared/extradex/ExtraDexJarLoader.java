/*
 * Represents one extra-dex feature loaded from a jar, holding a single future of the LoadedPlugin
 * for its class. The constructor fixes how that future is produced: straight from the jar-load
 * path when the registry is shared, or after a fetch through the local registry otherwise.
 * getLoadFuture exposes the LoadedPlugin future, which later loaders of the same jar wait on,
 * while getFuture maps it to the plugin object alone. The nested callable loads the jar for the
 * first loader of a jar name; the nested function builds a further feature from a jar already
 * loaded.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.android.apps.gsa.shared.util.concurrent.FutureTransforms;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUtil;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;
import android.content.Context;
import com.google.android.apps.gsa.nativecrashreporter.GsaNativeCrashHandler;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFunction;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.dynloader.JarLoader;
import com.google.android.libraries.velour.dynloader.JarManager;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Futures;
import java.util.Collections;

class ExtraDexJarLoader extends ExtraDexFeature {
    /**
     * Used by both branches of getFuture, so each branch unwraps the LoadedPlugin the same way.
     */
    final Function jarFeatureExtractor = new PluginExtractor(this);
    final TaskRunnerUtil jarFeatureFuture;
    /**
     * Key under which the registry's pendingLoaders groups loaders, so loaders with equal names
     * share one jar load. It is also the base of the asset path.
     */
    final String jarName;
    final ClassKey dexSpec;
    final ExtraDexRegistry registry;

    public ExtraDexJarLoader(ExtraDexRegistry extraDexRegistry, ClassKey classKey, String str) {
        super(extraDexRegistry);
        this.registry = extraDexRegistry;
        this.dexSpec = classKey;
        this.jarName = str;
        // registry.shared is read only here, so the supplier choice is fixed for the life of this
        // loader.
        if (extraDexRegistry.shared) {
            this.jarFeatureFuture = new TaskRunnerUtil(new ExtraDexJarLoadSupplier(this));
        } else {
            this.jarFeatureFuture = new TaskRunnerUtil(new ExtraDexFetchSupplier(this));
        }
    }

    @Override
    public final String getJarName() {
        return this.jarName;
    }

    @Override
    public final TaskRunnerUtil getLoadFuture() {
        return this.jarFeatureFuture;
    }

    /**
     * Both branches yield a future of the plugin object. A finished load is transformed at once;
     * while the load is pending, each call returns a new TaskRunnerUtil built from
     * DeferredPluginSupplier.
     */
    @Override
    public final ListenableFuture getFuture() {
        if (this.jarFeatureFuture.isDone()) {
            return FutureTransforms.transform(this.jarFeatureFuture, this.jarFeatureExtractor);
        }
        return new TaskRunnerUtil(new DeferredPluginSupplier(this));
    }

    @Override
    public String toString() {
        String str = String.valueOf(this.dexSpec.name);
        String valueOf = String.valueOf(this.jarFeatureFuture);
        // Capacity 37 counts the fixed text: 15 for "ExtraDex[load: ", 21 for ",
        // mJarFeatureFuture: " and 1 for "]".
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 37 + String.valueOf(valueOf).length());
        sb.append("ExtraDex[load: ");
        sb.append(str);
        sb.append(", mJarFeatureFuture: ");
        sb.append(valueOf);
        sb.append("]");
        return sb.toString();
    }

    static class PluginExtractor implements Function {
        final ExtraDexJarLoader loader;

        PluginExtractor(ExtraDexJarLoader extraDexJarLoader) {
            this.loader = extraDexJarLoader;
        }

        /**
         * The input must be a LoadedPlugin; any other object throws ClassCastException.
         */
        @Override
        public Object apply(Object obj) {
            return ((LoadedPlugin) obj).plugin;
        }
    }

    static class DeferredPluginSupplier implements Supplier {
        final ExtraDexJarLoader loader;

        DeferredPluginSupplier(ExtraDexJarLoader extraDexJarLoader) {
            this.loader = extraDexJarLoader;
        }

        @Override
        public Object get() {
            // directExecutor runs the unwrap on whichever thread completes the load future, which
            // suits a step that is only a field read.
            return Futures.transform(this.loader.jarFeatureFuture, this.loader.jarFeatureExtractor,
                    com.google.common.util.concurrent.MoreExecutors.directExecutor());
        }
    }

    /**
     * Used for a loader that found another loader already registered under its jar name. It turns
     * that loader's LoadedPlugin into a LoadedPlugin for this loader's own class.
     */
    static class SharedJarFeatureFunction extends NamedFunction {
        final ExtraDexJarLoader loader;

        SharedJarFeatureFunction(ExtraDexJarLoader extraDexJarLoader, String str, int i, int i2) {
            super(str, i, i2);
            this.loader = extraDexJarLoader;
        }

        @Override
        public Object apply(Object obj) {
            return instantiateFeature((LoadedPlugin) obj);
        }

        public final LoadedPlugin instantiateFeature(LoadedPlugin loadedPlugin) {
            try {
                // The JarHandle comes from the first loader's result, so this feature is created
                // in the jar that is already loaded. getVerifiedJar and copyJarFromAssets are not
                // called on this path.
                JarHandle jarHandle = loadedPlugin.descriptor.jarHandle;
                ExtraDexJarLoader extraDexJarLoader = this.loader;
                JarLoader jarLoader = new JarLoader(extraDexJarLoader.registry.mContext, extraDexJarLoader.registry.mContext.getClassLoader(), null, Collections.emptySet(), GsaNativeCrashHandler.nativeLibraryLoader);
                String jarName = extraDexJarLoader.jarName;
                String prefix = String.valueOf("extradex_jars/");
                String jarFileName = extraDexJarLoader.jarName;
                // For a jarName of "search" the asset path is "extradex_jars/search.jar"; the
                // extra 4 in the capacity is for ".jar".
                StringBuilder sb = new StringBuilder(prefix.length() + 4 + String.valueOf(jarFileName).length());
                sb.append(prefix);
                sb.append(jarFileName);
                sb.append(".jar");
                String assetPath = sb.toString();
                Context context = extraDexJarLoader.registry.mContext;
                ClassKey classKey = extraDexJarLoader.dexSpec;
                Object feature = new JarManager(jarName, assetPath, ExtraDexRegistry.getFingerprintDirectory(context), context, jarLoader, classKey.name, "extradex", classKey.type).createFeature(jarHandle, classKey.name);
                FeatureHandle featureHandle = new FeatureHandle(jarHandle, extraDexJarLoader.dexSpec.name, "extradex");
                // Dumpable features join the registry's dump list, as main-dex entry points do.
                if (feature instanceof Dumpable) {
                    extraDexJarLoader.registry.dumpRegistry.add((Dumpable) feature);
                }
                return new LoadedPlugin(featureHandle, feature);
            } catch (PluginRuntimeException e) {
                // Function.apply declares no checked exceptions, so the failure leaves unchecked: a
                // feature with no code as a StorageException, any other with the
                // PluginRuntimeException as its cause.
                throw ExtraDexFeature.loadFailure("No code for feature " + this.loader.dexSpec.name, new RuntimeException(e));
            }
        }
    }

    /**
     * Loads the jar for the first loader registered under a jar name. Later loaders with that name
     * build on this result through SharedJarFeatureFunction.
     */
    static class JarLoadCallable extends NamedCallable {
        final ExtraDexJarLoader loader;

        JarLoadCallable(ExtraDexJarLoader extraDexJarLoader, String str, String str2, int i, int i2) {
            super(str, str2, i, i2);
            this.loader = extraDexJarLoader;
        }

        @Override
        public Object call() {
            return createJarFeature();
        }

        /**
         * Submitted through the registry task runner's runNonUiTask. Its result is the
         * LoadedPlugin that later loaders of the same jar name wait on.
         */
        public final LoadedPlugin createJarFeature() {
            ExtraDexJarLoader extraDexJarLoader = this.loader;
            JarLoader jarLoader = new JarLoader(extraDexJarLoader.registry.mContext, extraDexJarLoader.registry.mContext.getClassLoader(), null, Collections.emptySet(), GsaNativeCrashHandler.nativeLibraryLoader);
            String jarName = extraDexJarLoader.jarName;
            String prefix = String.valueOf("extradex_jars/");
            String jarFileName = extraDexJarLoader.jarName;
            // Same asset path as in SharedJarFeatureFunction: "extradex_jars/" + jarName + ".jar".
            StringBuilder sb = new StringBuilder(prefix.length() + 4 + String.valueOf(jarFileName).length());
            sb.append(prefix);
            sb.append(jarFileName);
            sb.append(".jar");
            String assetPath = sb.toString();
            Context context = extraDexJarLoader.registry.mContext;
            ClassKey classKey = extraDexJarLoader.dexSpec;
            JarManager jarManager = new JarManager(jarName, assetPath, ExtraDexRegistry.getFingerprintDirectory(context), context, jarLoader, classKey.name, "extradex", classKey.type);
            // A PluginRuntimeException from verification is dropped and treated like a missing
            // verified jar, so only a failure of the asset copy reaches the caller.
            LoadedPlugin loadedPlugin = null;
            try {
                loadedPlugin = jarManager.getVerifiedJar();
            } catch (PluginRuntimeException ignored) {
            }
            // Without a usable verified jar, fall back to the copy from the assets.
            try {
                return loadedPlugin == null ? jarManager.copyJarFromAssets() : loadedPlugin;
            } catch (PluginRuntimeException e) {
                // Unlike SharedJarFeatureFunction, this passes the PluginRuntimeException to
                // loadFailure directly rather than wrapping it in a RuntimeException.
                throw ExtraDexFeature.loadFailure("No code for feature " + classKey.name, e);
            }
        }
    }
}
