package com.google.android.apps.gsa.shared.util.view;

import com.google.android.apps.gsa.shared.util.flags.FeatureFlags;

/**
 * The feature flags that a screen hands its searchbox (the searchbox reads them as FeatureFlags).
 */
public class ServiceLocator extends FeatureFlags {}
