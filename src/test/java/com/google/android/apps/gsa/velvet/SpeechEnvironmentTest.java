/*
 * Checks the RecognizerEnvironment that the core component hands out as its speech session
 * factory. Each createRequestHandler call yields a CoreComponent scope with its own task graph,
 * executors that run work off the caller's thread, and a graph listener listed in the app's
 * dumpable registry. Shutting a graph down cancels later submissions and removes its listener,
 * while other scopes keep running.
 */
package com.google.android.apps.gsa.velvet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.apps.gsa.executor.graph.impl.TaskRequest;
import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.shared.request.RequestHandler;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The speech environment that the recognizer sessions get from the app, and its request scopes. */
@RunWith(RobolectricTestRunner.class)
public class SpeechEnvironmentTest {

    /**
     * Read from the application, which the cast takes to be a CoreComponentHolder under
     * Robolectric.
     */
    private static RecognizerEnvironment environment() {
        return ((CoreComponentHolder) RuntimeEnvironment.getApplication()).getCoreComponent()
                .getSpeechSessionFactory();
    }

    @Test
    public void aRequestScopeRunsItsTasksInItsOwnGraphUntilTheGraphShutsDown() throws Exception {
        RecognizerEnvironment environment = environment();
        assertSame(RuntimeEnvironment.getApplication(), environment.getContext());
        // Two scopes made from the same request name still get separate graphs. Each scope is also
        // a RequestHandler whose request() is its own graph.
        CoreComponent scope = environment.createRequestHandler(new TaskRequest("NetworkSpeechieVoiceSearch"));
        CoreComponent other = environment.createRequestHandler(new TaskRequest("NetworkSpeechieVoiceSearch"));
        assertNotSame(scope.taskGraph(), other.taskGraph());
        assertSame(scope.taskGraph(), ((RequestHandler) scope).request());

        ListenableFuture<?> result = scope.taskExecutor().submit(() -> Thread.currentThread().getName());
        // The task returns its thread's name, which differs from the test thread's, so submit runs
        // work on another thread.
        assertFalse(Thread.currentThread().getName().equals(result.get(5, TimeUnit.SECONDS)));
        CountDownLatch ran = new CountDownLatch(1);
        // The latch shows getExecutor also ran its runnable within 5 seconds.
        scope.getExecutor().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        scope.taskGraph().shutdown().get(5, TimeUnit.SECONDS);
        // After shutdown completes, a new submission comes back already cancelled instead of
        // running.
        ListenableFuture<?> late = scope.taskExecutor().submit(() -> "late");
        assertTrue(late.isCancelled());
        // The other request goes on.
        assertEquals("still", other.taskExecutor().submit(() -> "still").get(5, TimeUnit.SECONDS));
    }

    @Test
    public void aRequestShowsInTheDumpWhileItRunsAndATaskFailureStaysWithItsFuture() throws Exception {
        DumpableRegistry registry = ((CoreComponentHolder) RuntimeEnvironment.getApplication())
                .getCoreComponent().dumpableRegistry();
        CoreComponent scope = environment().createRequestHandler(new TaskRequest("PushToTalkSpeechieVoiceSearch"));
        Object listener = scope.graphListener();
        // The scope's graph listener is in the registry as soon as the scope exists.
        assertTrue(registry.getDumpables().contains(listener));

        // The task's exception does not escape submit; it surfaces only as the cause of the
        // future's ExecutionException.
        ListenableFuture<?> failed = scope.taskExecutor().submit(() -> {
            throw new IllegalStateException("no audio");
        });
        try {
            failed.get(5, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertEquals("no audio", e.getCause().getMessage());
        }
        scope.taskGraph().shutdown().get(5, TimeUnit.SECONDS);
        // Shutdown takes the listener out of the registry again.
        assertFalse(registry.getDumpables().contains(listener));
    }
}
