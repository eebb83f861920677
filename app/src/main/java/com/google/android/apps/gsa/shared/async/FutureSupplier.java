package com.google.android.apps.gsa.shared.async;

import com.google.common.util.concurrent.ListenableFuture;

/** Hands out the future of a value that is loaded later, such as a module's object. */
public interface FutureSupplier {
    ListenableFuture getFuture();
}
