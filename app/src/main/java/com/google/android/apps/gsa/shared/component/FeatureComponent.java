package com.google.android.apps.gsa.shared.component;

/**
 * Marks the components the app graph builds for one Velour feature (the results-page and shared
 * components), each created over that feature's ApiProxyHandler.
 */
public interface FeatureComponent {
}
