/*
 * Callback run before a feature loads from a jar other than the main manifest's.
 */
package com.google.android.apps.gsa.shared.velour;

public interface FeatureStateListener {
    void prepareFeature(String featureName);
}
