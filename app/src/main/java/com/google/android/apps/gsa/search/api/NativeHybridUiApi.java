package com.google.android.apps.gsa.search.api;

import com.google.android.libraries.velour.api.JarHandle;
import com.google.common.base.Supplier;

/**
 * The API of a native hybrid UI controller plugin: the jar it runs from (the kontiki worker dumps
 * its name) and the supplier of the image viewer it opens results in.
 */
public interface NativeHybridUiApi extends SearchProcessApi {
    JarHandle jarHandle();

    Supplier imageViewerFutureSupplier();
}
