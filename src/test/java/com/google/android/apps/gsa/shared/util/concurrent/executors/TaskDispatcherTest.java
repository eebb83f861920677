/*
 * Tests the task dispatcher and its helpers. Background work runs off the main thread, and its
 * callback and UI tasks are delivered on the main looper. A delayed UI task can be cancelled
 * before it runs. CombinedExecutor picks a pool from a task's priority and permissions, and
 * DebugPrinter parses looper log lines. The dispatcher is built over the main looper's queue, so
 * UI work runs only when a test idles that looper.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiTask;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.common.e.a.aj;
import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    @Test
    public void runsBackgroundWorkThenItsCallbackOnTheUiThread() throws Exception {
        TaskDispatcher dispatcher = TaskDispatcher.createDefault(new SystemClock(), Looper.getMainLooper().getQueue());
        final AtomicReference<Thread> worker = new AtomicReference<>();
        ListenableFuture<?> future = dispatcher.runNonUiTask(new NamedRunnable("test", 2, 0) {
            @Override
            public void run() {
                worker.set(Thread.currentThread());
            }
        });
        // Waiting on the future first makes sure the worker thread has been recorded before it is
        // compared.
        future.get(5, TimeUnit.SECONDS);
        assertTrue(worker.get() != Looper.getMainLooper().getThread());

        final AtomicReference<Thread> callbackThread = new AtomicReference<>();
        // The callback is added after the future has completed, so this also checks that an
        // already done future still gets its callback.
        dispatcher.addUiCallback(future, new NamedUiFutureCallback<Object>("callback") {
            @Override
            public void onSuccess(Object result) {
                callbackThread.set(Thread.currentThread());
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        final boolean[] ran = new boolean[1];
        dispatcher.runUiTask(new NamedUiRunnable("ui") {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        // The callback may reach the UI thread through a background hop: idle until it has run.
        for (int i = 0; i < 500 && (callbackThread.get() == null || !ran[0]); i++) {
            // Each round idles the main looper, then sleeps 10 ms so a background hop can post;
            // 500 rounds cap the wait at roughly five seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ran[0]);
        // The callback thread is compared with the main looper's thread only once the loop has
        // seen it run.
        assertEquals(Looper.getMainLooper().getThread(), callbackThread.get());
    }

    @Test
    public void aUiTaskCancelledBeforeItRunsEndsCancelledAndTellsItsListeners() throws Exception {
        TaskDispatcher dispatcher = TaskDispatcher.createDefault(new SystemClock(), Looper.getMainLooper().getQueue());
        final boolean[] ran = new boolean[1];
        // The task is delayed by 60000 ms, so it is still pending when it is cancelled right
        // after.
        ListenableFuture<?> future = dispatcher.runUiDelayedWithFuture(new NamedUiRunnable("later") {
            @Override
            public void run() {
                ran[0] = true;
            }
        }, 60000);
        final boolean[] told = new boolean[1];
        // The direct executor runs the listener inside cancel itself, which is why told is already
        // true without idling.
        future.addListener(() -> told[0] = true, com.google.common.util.concurrent.MoreExecutors.directExecutor());

        assertTrue(future.cancel(false));
        assertTrue(future.isCancelled());
        assertTrue(told[0]);
        // Idling two minutes passes the one-minute delay, yet ran stays false, so the cancelled
        // task never ran.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        assertTrue(!ran[0]);
        try {
            // get on a cancelled future throws CancellationException at once instead of waiting
            // out the timeout.
            future.get(1, TimeUnit.SECONDS);
            throw new AssertionError("a cancelled task gave a value");
        } catch (java.util.concurrent.CancellationException expected) {
        }
    }

    @Test
    public void priorityAndPermissionsPickThePool() {
        // With priority 1 the pool is 2, or 3 with permissions 8; with priority 2 it is 0, or 1
        // with permissions 8, so permissions 8 moves a task up by one within each pair.
        assertEquals(2, CombinedExecutor.priorityOf(task(1, 0)));
        assertEquals(3, CombinedExecutor.priorityOf(task(1, 8)));
        assertEquals(0, CombinedExecutor.priorityOf(task(2, 0)));
        assertEquals(1, CombinedExecutor.priorityOf(task(2, 8)));
        // A plain Runnable is not a NonUiTask and goes to the background non-blocking pool.
        assertEquals(0, CombinedExecutor.priorityOf((Runnable) () -> { }));
        try {
            // Priority 3 is outside the accepted values and is refused with
            // IllegalArgumentException rather than given a pool.
            CombinedExecutor.priorityOf(task(3, 0));
            throw new AssertionError("priority 3 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void parsesUiTaskLogLines() {
        // A dispatch start line as the main looper logs it; the parsed hMm is "Handler", and the
        // 5L passed in is kept as hMk.
        String start = ">>>>> Dispatching to Handler (android.os.Handler) {1} com.example.Callback: 0";
        aj parsed = DebugPrinter.parseTaskLabel(5L, start);
        assertEquals("Handler", parsed.hMm);
        assertEquals(5L, parsed.hMk);
        // Lines that are neither dispatch start nor end lines, and lines too short to hold the
        // marker, give null.
        assertNull(DebugPrinter.parseTaskLabel(1L, "neither start nor end"));
        assertNull(DebugPrinter.parseTaskLabel(1L, ">short"));
    }

    /**
     * Builds a NonUiTask with fixed values so the pool mapping can be checked without a
     * dispatcher.
     */
    private static NonUiTask task(final int priority, final int permissions) {
        return new NonUiTask() {
            @Override
            public int getTaskPriority() {
                return priority;
            }

            @Override
            public int getResourcePermissions() {
                return permissions;
            }
        };
    }
}
