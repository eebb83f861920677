/*
 * Submits callables and runnables for execution and returns a future for each; post is only an
 * alias of the Runnable form of submit.
 */
package com.google.android.apps.gsa.executor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

public interface TaskRunner2 {

    ListenableFuture submit(Callable callable);

    ListenableFuture submit(Runnable runnable);

    /** Same as submit(Runnable). */
    default ListenableFuture post(Runnable runnable) {
        return submit(runnable);
    }
}
