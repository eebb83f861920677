package com.google.android.apps.gsa.shared.extradex;

import android.content.Context;

import com.google.android.apps.gsa.nativecrashreporter.GsaNativeCrashHandler;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.libraries.velour.dynloader.JarLoader;
import com.google.android.libraries.velour.dynloader.JarManager;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;

import java.util.Collections;

/**
 * Loads the jar for the first loader registered under a jar name. Later loaders with that name
 * build on this result through ExtraDexJarLoader$3.
 */
class ExtraDexJarLoader$4 extends NamedCallable {
    final ExtraDexJarLoader loader;

    ExtraDexJarLoader$4(ExtraDexJarLoader extraDexJarLoader, String str, String str2, int i, int i2) {
        super(str, str2, i, i2);
        this.loader = extraDexJarLoader;
    }

    @Override
    public Object call() {
        return createJarFeature();
    }

    public final LoadedPlugin createJarFeature() {
        ExtraDexJarLoader extraDexJarLoader = this.loader;
        JarLoader jarLoader = new JarLoader(extraDexJarLoader.registry.mContext, extraDexJarLoader.registry.mContext.getClassLoader(), null, Collections.emptySet(), GsaNativeCrashHandler.nativeLibraryLoader);
        String jarName = extraDexJarLoader.jarName;
        String prefix = String.valueOf("extradex_jars/");
        String jarFileName = extraDexJarLoader.jarName;
        // Same asset path as in ExtraDexJarLoader$3: "extradex_jars/" + jarName + ".jar".
        StringBuilder sb = new StringBuilder(prefix.length() + 4 + String.valueOf(jarFileName).length());
        sb.append(prefix);
        sb.append(jarFileName);
        sb.append(".jar");
        String assetPath = sb.toString();
        Context context = extraDexJarLoader.registry.mContext;
        ClassKey classKey = extraDexJarLoader.dexSpec;
        JarManager jarManager = new JarManager(jarName, assetPath, ExtraDexRegistry.getFingerprintDirectory(context), context, jarLoader, classKey.name, "extradex", classKey.type);
        LoadedPlugin loadedPlugin = null;
        // A PluginRuntimeException from the verified jar counts the same as no verified jar.
        // Failures from copyJarFromAssets are not caught and fail the task.
        try {
            loadedPlugin = jarManager.getVerifiedJar();
        } catch (PluginRuntimeException ignored) {
        }
        // Without a usable verified jar, fall back to the copy from the assets.
        try {
            return loadedPlugin == null ? jarManager.copyJarFromAssets() : loadedPlugin;
        } catch (PluginRuntimeException e) {
            throw ExtraDexFeature.loadFailure("No code for feature " + classKey.name, e);
        }
    }
}
