/*
 * Holds two bindings used by factories in this package. GsaConfigFlagsFactory calls createFlags to
 * build registered GsaConfigFlags, and DogfoodIndicatorSupplierFactory constructs the
 * hide-dogfood-indicator supplier.
 */
package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

import java.util.Set;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Supplier;
import dagger.Lazy;

public class GsaConfigFlagsModule {
    /**
     * Every instance built here is registered with dumpableRegistry before it is returned.
     */
    protected final GsaConfigFlags createFlags(ConfigProvider configProvider, Set set, TaskRunnerNonUi taskRunnerNonUi, DumpableRegistry dumpableRegistry) {
        GsaConfigFlags gsaConfigFlags = new GsaConfigFlags(configProvider, set, taskRunnerNonUi);
        dumpableRegistry.register(gsaConfigFlags);
        return gsaConfigFlags;
    }

    /**
     * Reads hide_dogfood_indicator on every get() rather than once at construction.
     */
    static final class HideDogfoodIndicatorSupplier implements Supplier {
        /**
         * Built with DoubleCheck.lazy, so PhenotypeSettings is first resolved on the first get()
         * and reused after that.
         */
        final Lazy phenotypeProvider;

        HideDogfoodIndicatorSupplier(Lazy phenotypeProvider) {
            this.phenotypeProvider = phenotypeProvider;
        }

        @Override
        public final Object get() {
            // Each call reads the flag again, so a changed value shows up on the next call. The
            // cast throws if the lazy value is not a PhenotypeSettings.
            return Boolean.valueOf(((PhenotypeSettings) this.phenotypeProvider.get()).getBoolean(R.bool.hide_dogfood_indicator));
        }
    }
}
