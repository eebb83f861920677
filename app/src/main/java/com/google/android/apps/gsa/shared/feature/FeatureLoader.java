package com.google.android.apps.gsa.shared.feature;

import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.util.concurrent.ListenableFuture;

/** Loads the features (extra dex jars) of the app by key; ExtraDexRegistry is the loader. */
public interface FeatureLoader {
    /** The feature's entry point once its jar is loaded. */
    ListenableFuture getFeatureFuture(ClassKey key);
}
