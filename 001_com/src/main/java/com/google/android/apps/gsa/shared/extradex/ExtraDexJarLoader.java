package com.google.android.apps.gsa.shared.extradex;

import com.google.android.apps.gsa.shared.util.concurrent.FutureTransforms;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUtil;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Loads one extradex feature from the jar named jarName. The load future is chosen once, in the
 * constructor, and never replaced.
 */
class ExtraDexJarLoader extends ExtraDexFeature {
    final Function jarFeatureExtractor = new ExtraDexJarLoader$1(this);
    final TaskRunnerUtil jarFeatureFuture;
    final String jarName;
    final ClassKey dexSpec;
    final ExtraDexRegistry registry;

    public ExtraDexJarLoader(ExtraDexRegistry extraDexRegistry, ClassKey classKey, String str) {
        super(extraDexRegistry);
        this.registry = extraDexRegistry;
        this.dexSpec = classKey;
        this.jarName = str;
        // A shared registry loads the jar directly; otherwise the dex is first fetched through
        // localRegistry and loaded only after that fetch completes.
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

    @Override
    public final ListenableFuture getFuture() {
        // Both branches yield the plugin object of the loaded jar; a pending load is wrapped so
        // the extraction runs only when requested.
        if (this.jarFeatureFuture.isDone()) {
            return FutureTransforms.transform(this.jarFeatureFuture, this.jarFeatureExtractor);
        }
        return new TaskRunnerUtil(new ExtraDexJarLoader$2(this));
    }

    @Override
    public String toString() {
        String str = String.valueOf(this.dexSpec.name);
        String valueOf = String.valueOf(this.jarFeatureFuture);
        // 37 is the fixed text: 15 for "ExtraDex[load: ", 21 for ", mJarFeatureFuture: " and 1 for
        // "]".
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 37 + String.valueOf(valueOf).length());
        sb.append("ExtraDex[load: ");
        sb.append(str);
        sb.append(", mJarFeatureFuture: ");
        sb.append(valueOf);
        sb.append("]");
        return sb.toString();
    }
}
