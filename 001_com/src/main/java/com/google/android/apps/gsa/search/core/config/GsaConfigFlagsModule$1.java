package com.google.android.apps.gsa.search.core.config;

import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Supplier;
import dagger.Lazy;

/**
 * Reads hide_dogfood_indicator on every get() rather than once at construction.
 */
final class GsaConfigFlagsModule$1 implements Supplier {
    final Lazy phenotypeProvider;

    GsaConfigFlagsModule$1(Lazy phenotypeProvider) {
        this.phenotypeProvider = phenotypeProvider;
    }

    @Override
    public final Object get() {
        return Boolean.valueOf(((PhenotypeSettings) this.phenotypeProvider.get()).getBoolean(R.bool.hide_dogfood_indicator));
    }
}
