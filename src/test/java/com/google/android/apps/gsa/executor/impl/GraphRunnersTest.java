/*
 * Tests SlowRunner and UiRunner, which run submitted tasks on a shared cached thread pool under
 * one TaskGraph and report each task to a GraphListener that records strings into heard. The first
 * test checks that a value or an exception comes back through the returned future, and that the
 * listener hears exactly a start and an end per task. The second calls graph.shutdown while one
 * task of each runner is blocked. Both futures read as cancelled at once and the slow task is
 * interrupted, but the UI task keeps running, and the shutdown future completes only once it
 * returns. Later submits are cancelled without running.
 */
package com.google.android.apps.gsa.executor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.tasks.graph.TaskDescription;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.producers.GraphListener;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tasks of a task graph run through the slow and UI runners, and end with the graph. */
@RunWith(RobolectricTestRunner.class)
public class GraphRunnersTest {
    /**
     * A cached pool gives each blocked task its own thread, so the two tasks in the second test
     * can wait at the same time; tearDown stops it after each test.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final TaskGraph graph = new TaskGraph("test");
    /**
     * Listener calls arrive on executor threads while the test thread reads, hence a copy-on-write
     * list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final GraphListener listener = new GraphListener() {
        public void onTaskAdded(TaskDescription d) {
            heard.add("added " + d.taskType);
        }

        public void onTaskStarted(TaskDescription d) {
            heard.add("started " + d.taskType);
        }

        public void onTaskSucceeded(TaskDescription d) {
            heard.add("succeeded " + d.taskType);
        }

        public void onTaskCancelled(TaskDescription d) {
            heard.add("cancelled " + d.taskType);
        }

        public void onTaskFailed(TaskDescription d, Throwable e) {
            heard.add("failed " + d.taskType + " " + e.getMessage());
        }
    };

    @After
    public void tearDown() {
        executor.shutdownNow();
    }

    @Test
    public void tasksRunOnTheExecutorAndTellTheListenerHowTheyEnded() throws Exception {
        SlowRunner slow = new SlowRunner(executor, graph, listener);
        // The callable's result comes back unchanged through the runner's future.
        assertEquals(42, slow.submit(() -> 42).get(1, TimeUnit.SECONDS));
        ListenableFuture failing = new UiRunner(executor, graph, listener).submit(() -> {
            throw new IllegalStateException("boom");
        });
        try {
            failing.get(1, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException expected) {
            // The task's own exception arrives as the cause of the ExecutionException, and the
            // listener records its message.
            assertEquals("boom", expected.getCause().getMessage());
        }
        // With both tasks done nothing keeps the graph alive.
        graph.shutdown().get(1, TimeUnit.SECONDS);
        // Each task is heard of when it starts and when it ends (the two tasks may interleave).
        assertEquals(java.util.Set.of("started SLOW", "succeeded SLOW", "started UI", "failed UI boom"),
                new java.util.HashSet<>(heard));
        assertEquals(4, heard.size());
        // Within one task, the start must be heard before the success.
        assertTrue(heard.indexOf("started SLOW") < heard.indexOf("succeeded SLOW"));
    }

    @Test
    public void shutdownInterruptsSlowTasksLetsUiTasksFinishAndRefusesNewOnes() throws Exception {
        // Shutdown must come while both bodies are inside their waits, otherwise nothing would be
        // left to interrupt or to wait for.
        final CountDownLatch bothRunning = new CountDownLatch(2);
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicBoolean slowInterrupted = new AtomicBoolean();
        final AtomicBoolean uiFinished = new AtomicBoolean();
        ListenableFuture slowTask = new SlowRunner(executor, graph, listener).submit(() -> {
            bothRunning.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                slowInterrupted.set(true);
            }
        });
        UiRunner ui = new UiRunner(executor, graph, listener);
        ListenableFuture uiTask = ui.submit(() -> {
            bothRunning.countDown();
            try {
                // A bounded wait keeps the UI thread from hanging past 5 s if release never comes;
                // uiFinished is set either way, unless the thread is interrupted.
                release.await(5, TimeUnit.SECONDS);
                uiFinished.set(true);
            } catch (InterruptedException e) {
                // Not expected: UI tasks are not interrupted.
            }
        });
        assertTrue(bothRunning.await(1, TimeUnit.SECONDS));

        ListenableFuture shutdown = graph.shutdown();
        // Both futures read as cancelled as soon as shutdown is called, even though the UI body is
        // still running.
        assertTrue(slowTask.isCancelled());
        assertTrue(uiTask.isCancelled());
        // Shutdown is not done while the UI task is still inside its body.
        assertFalse(shutdown.isDone());
        // Releasing lets the UI task return, which is what lets the shutdown future complete.
        release.countDown();
        shutdown.get(1, TimeUnit.SECONDS);
        assertTrue(slowInterrupted.get());
        assertTrue(uiFinished.get());

        final AtomicBoolean ran = new AtomicBoolean();
        // The same UiRunner, now past its graph's shutdown, cancels the task and never runs it.
        ListenableFuture late = ui.submit(() -> ran.set(true));
        assertTrue(late.isCancelled());
        assertFalse(ran.get());
    }
}
