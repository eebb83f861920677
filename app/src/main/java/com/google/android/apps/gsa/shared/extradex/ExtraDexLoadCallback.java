/*
 * Base for UI callbacks of extra-dex loads, keeping the dex name for logging. onFailure logs and
 * swallows failures in which ExtraDexRegistry.findLoadException finds a StorageException, and
 * rethrows any other failure wrapped in a RuntimeException.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

public abstract class ExtraDexLoadCallback extends NamedUiFutureCallback {
    final String dexName;

    public ExtraDexLoadCallback(String str) {
        super(str);
        this.dexName = str;
    }

    @Override
    public void onFailure(Throwable th) {
        StorageException loadException = ExtraDexRegistry.findLoadException(th);
        if (loadException == null) {
            throw new RuntimeException(th);
        }
        Logger2.warning("ExtraDexUtil", loadException, "Could not load dex: %s.", this.dexName);
    }
}
