/*
 * Delivers the outcome of a feature's load future to an ExtraDexLoadCallback. If the future has
 * already finished, the callback runs at once on the calling thread; otherwise it runs later
 * through the UI task runner. The two add methods differ only in where the future comes from: a
 * registry lookup by ClassKey, or a FutureSource. loadBlocking instead makes the calling thread
 * wait for the registry future.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class ExtraDexCallbacks {
    public static void addLoadCallback(ExtraDexRegistry extraDexRegistry, ClassKey classKey, TaskRunnerUi ui, ExtraDexLoadCallback extraDexLoadCallback) {
        dispatchCallback(extraDexRegistry.getFeatureFuture(classKey), ui, extraDexLoadCallback);
    }

    public static void addFutureCallback(FutureSource futureSource, TaskRunnerUi ui, ExtraDexLoadCallback extraDexLoadCallback) {
        dispatchCallback(futureSource.getFuture(), ui, extraDexLoadCallback);
    }

    private static void dispatchCallback(ListenableFuture listenableFuture, TaskRunnerUi ui, ExtraDexLoadCallback extraDexLoadCallback) {
        // A finished future is handled inline, so the callback runs before the add method returns
        // and get() cannot block. An ExecutionException reaches onFailure as the wrapper, not its
        // cause.
        if (listenableFuture.isDone()) {
            try {
                Object[] successArgs = {extraDexLoadCallback.dexName};
                extraDexLoadCallback.onSuccess(listenableFuture.get());
            } catch (InterruptedException | ExecutionException e) {
                Object[] failureArgs = {extraDexLoadCallback.dexName};
                extraDexLoadCallback.onFailure(e);
            }
        } else {
            Object[] pendingArgs = {extraDexLoadCallback.dexName};
            ui.addUiCallback(listenableFuture, extraDexLoadCallback);
        }
    }

    public static Object loadBlocking(ExtraDexRegistry extraDexRegistry, ClassKey classKey) {
        return FutureDescriber.await(extraDexRegistry.getFeatureFuture(classKey), null);
    }
}
