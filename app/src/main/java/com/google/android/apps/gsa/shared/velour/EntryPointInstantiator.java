/*
 * Wraps one call to the dynamic loader's instantiateFeature as a named task, so FeatureLoader can
 * run it through a FutureTask and share its result among callers asking for the same jar and
 * feature.
 */
package com.google.android.apps.gsa.shared.velour;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.dynloader.exceptions.PluginException;

final class EntryPointInstantiator extends NamedCallable {
    private final JarHandle jarHandle;
    private final String featureName;
    private final com.google.android.libraries.velour.dynloader.JarLoader dynLoader;

    public EntryPointInstantiator(JarHandle jarHandle, String featureName, com.google.android.libraries.velour.dynloader.JarLoader dynLoader) {
        // The task name embeds the feature; for example, "maps" gives "InstantiateEp[maps]", and
        // the builder is presized to the 15 fixed characters plus the name.
        super(new StringBuilder(15 + String.valueOf(featureName).length()).append("InstantiateEp[").append(featureName).append("]").toString(), 1, 12);
        this.jarHandle = jarHandle;
        this.featureName = featureName;
        this.dynLoader = dynLoader;
    }

    @Override
    public final Object call() throws PluginException {
        // Asks only for Object; FeatureLoader checks the contract type afterwards.
        return this.dynLoader.instantiateFeature(this.jarHandle, this.featureName, Object.class);
    }
}
