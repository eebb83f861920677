package com.google.android.apps.gsa.shared.extradex;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

class ExtraDexJarLoadSupplier implements Supplier {
    final ExtraDexJarLoader loader;

    ExtraDexJarLoadSupplier(ExtraDexJarLoader extraDexJarLoader) {
        this.loader = extraDexJarLoader;
    }

    @Override
    public Object get() {
        return loadJarFuture();
    }

    public final ListenableFuture loadJarFuture() {
        // The first loader registered for a jar loads it; later ones instantiate from its loaded jar.
        ExtraDexFeature existingFeature = null;
        // The check and the put happen under one lock, so two loaders with the same jar name
        // cannot both become the first. This class never removes an entry.
        synchronized (this.loader.registry.pendingLoaders) {
            if (!this.loader.registry.pendingLoaders.containsKey(this.loader.jarName)) {
                this.loader.registry.pendingLoaders.put(this.loader.jarName, this.loader);
            } else {
                existingFeature = (ExtraDexFeature) this.loader.registry.pendingLoaders.get(this.loader.jarName);
            }
        }
        if (existingFeature != null) {
            ExtraDexJarLoader extraDexJarLoader = this.loader;
            // The follower waits on the first loader's load future, not its own, then instantiates
            // its own class from that jar. Should the first loader's own feature fail, the
            // follower loads the jar itself, so each feature of a jar loads or fails on its own.
            SettableFuture jarFuture = SettableFuture.create();
            Futures.addCallback(existingFeature.getLoadFuture(), new FutureCallback() {
                @Override
                public void onSuccess(Object loadedPlugin) {
                    jarFuture.set(loadedPlugin);
                }

                @Override
                public void onFailure(Throwable error) {
                    jarFuture.setFuture(loadJar());
                }
            });
            return extraDexJarLoader.registry.taskRunner.transformFutureNonUi(jarFuture, new ExtraDexJarLoader.SharedJarFeatureFunction(extraDexJarLoader, "Instantiating ".concat(String.valueOf(extraDexJarLoader.dexSpec.name)), 1, 0));
        }
        return loadJar();
    }

    private ListenableFuture loadJar() {
        return this.loader.registry.taskRunner.runNonUiTask(new ExtraDexJarLoader.JarLoadCallable(this.loader, "ExtraDexRegistry", "Jar loading for ".concat(String.valueOf(this.loader.dexSpec.name)), 1, 8));
    }
}
