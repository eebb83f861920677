package com.google.android.apps.gsa.shared.extradex;

import android.content.Context;

import com.google.android.apps.gsa.nativecrashreporter.GsaNativeCrashHandler;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFunction;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.libraries.velour.dynloader.JarLoader;
import com.google.android.libraries.velour.dynloader.JarManager;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;

import java.util.Collections;

/**
 * Instantiates a feature for a loader whose jar name was already claimed by an earlier loader. It
 * reuses that loader's loaded jar instead of loading the jar again.
 */
class ExtraDexJarLoader$3 extends NamedFunction {
    final ExtraDexJarLoader loader;

    ExtraDexJarLoader$3(ExtraDexJarLoader extraDexJarLoader, String str, int i, int i2) {
        super(str, i, i2);
        this.loader = extraDexJarLoader;
    }

    @Override
    public Object apply(Object obj) {
        return instantiateFeature((LoadedPlugin) obj);
    }

    public final LoadedPlugin instantiateFeature(LoadedPlugin loadedPlugin) {
        try {
            // The jar handle comes from the earlier loader's result, so both features share one
            // loaded jar.
            JarHandle jarHandle = loadedPlugin.descriptor.jarHandle;
            ExtraDexJarLoader extraDexJarLoader = this.loader;
            JarLoader jarLoader = new JarLoader(extraDexJarLoader.registry.mContext, extraDexJarLoader.registry.mContext.getClassLoader(), null, Collections.emptySet(), GsaNativeCrashHandler.nativeLibraryLoader);
            String jarName = extraDexJarLoader.jarName;
            String prefix = String.valueOf("extradex_jars/");
            String jarFileName = extraDexJarLoader.jarName;
            // The asset path is "extradex_jars/" + jarName + ".jar". For jarName "foo" that is
            // "extradex_jars/foo.jar", with a capacity of 14 + 4 + 3.
            StringBuilder sb = new StringBuilder(prefix.length() + 4 + String.valueOf(jarFileName).length());
            sb.append(prefix);
            sb.append(jarFileName);
            sb.append(".jar");
            String assetPath = sb.toString();
            Context context = extraDexJarLoader.registry.mContext;
            ClassKey classKey = extraDexJarLoader.dexSpec;
            Object feature = new JarManager(jarName, assetPath, ExtraDexRegistry.getFingerprintDirectory(context), context, jarLoader, classKey.name, "extradex", classKey.type).createFeature(jarHandle, classKey.name);
            FeatureHandle featureHandle = new FeatureHandle(jarHandle, extraDexJarLoader.dexSpec.name, "extradex");
            // Dumpable features are added to the registry's dump list so they show up in dumps.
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
