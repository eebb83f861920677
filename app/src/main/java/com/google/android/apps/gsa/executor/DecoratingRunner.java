/*
 * Runs callables and runnables as futures, and wraps a Source so that its subscription work runs
 * through this same runner.
 */
package com.google.android.apps.gsa.executor;

import com.google.android.apps.gsa.sink.Source;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

public interface DecoratingRunner {


    ListenableFuture submit(Callable callable);

    ListenableFuture submit(Runnable runnable);

    Source decorate(Source source);
}
