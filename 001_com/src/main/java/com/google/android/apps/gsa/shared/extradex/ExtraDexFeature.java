package com.google.android.apps.gsa.shared.extradex;

/**
 * The feature handle that the extra-dex loaders extend: the registry keeps one FeatureHandle per
 * feature, and these loaders are those handles.
 */
abstract class ExtraDexFeature extends FeatureHandle {
    ExtraDexFeature(ExtraDexRegistry registry) {
        super(registry);
    }
}
