package com.google.android.apps.gsa.shared.components;

import com.google.android.apps.gsa.shared.api.SharedApi;
import com.google.android.apps.gsa.shared.component.FeatureComponent;

/**
 * The feature component that carries only the shared plugin API, which
 * ComponentGraph.createSharedComponent builds.
 */
public interface SharedDependencies extends SharedApi, FeatureComponent {
}
