/*
 * Exercises the speech engine callback, the search tasks it feeds and the recognition timeout
 * under Robolectric. The first test puts one ProxyFetchTask in the handlers array and another in
 * the callback's proxyTask field, then sends an error through onRecognitionResult. It checks that
 * both tasks fail, that both references are cleared and that the errors list holds a single entry.
 * The second pushes events into a ProxyFetchTask before and during the attach of the UiFetchTask
 * that wraps it, and checks that observers see them in order. The third fakes API level 21 while
 * scheduling the timeout, then checks the spinner track's stream.
 */
package com.google.android.apps.gsa.speech.engine.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.search.core.http.FetchTasks;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.search.core.http.ProxyFetchTask;
import com.google.android.apps.gsa.search.core.http.UiFetchTask;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.RequestIdentifier;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.NetworkError;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.audio.sound.AudioTrackFactory;
import com.google.android.apps.gsa.speech.audio.sound.SoundManagers;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protos.action.response.nano.types.ActionResponse;
import com.google.speech.f.a.z;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EngineCallbackTest {
    /**
     * Collects every exception the listener receives, so a test can check that the callback
     * reported an error exactly once and passed the same instance.
     */
    private final List<RecognizeException> errors = new ArrayList<>();

    private final AudioEventListener listener = new AudioEventListener() {
        @Override public void onRecognitionStarted() {}
        @Override public void onRecognitionStopped() {}
        @Override public void onRecognitionFinished() {}
        @Override public void onQuery(Query query, ObservableUiTask task) {}
        @Override public void onException(RecognizeException exception) { errors.add(exception); }
        @Override public void onAudio(byte[] audio) {}
    };

    /**
     * Builds a bare ProxyFetchTask with only a request identifier and a clock. The id becomes the
     * identifier's second value, so tasks in one test can be told apart.
     */
    private static ProxyFetchTask fetchTask(long id) {
        return new ProxyFetchTask(null, null, null, new RequestIdentifier(1L, id), null, null, new SystemClock());
    }

    /** An error fails the keyed and the unkeyed search tasks before the session drops them. */
    @Test
    public void aRecognitionErrorFailsEveryPendingSearchTask() {
        Bundle extras = new Bundle();
        extras.putBoolean("android.speech.extra.BEEP_SUPPRESSED", true);
        Query query = Query.EMPTY.voiceSearchWithExtras(null, extras, 0);
        SparseArray handlers = new SparseArray();
        // Only the listener, the query, the handlers array and the request string are given. The
        // test keeps its own reference to handlers so it can register a task there and later see
        // it emptied.
        EngineCallback callback = new EngineCallback(null, null, listener, null, query, null, false, handlers, null, null, null, null, null, null, null, null, "request", null, null);
        ProxyFetchTask keyed = fetchTask(2L);
        ProxyFetchTask unkeyed = fetchTask(3L);
        // One task is reached through key 2 of the handlers array, wrapped with the query; the
        // other sits directly in the proxyTask field. The error path has to reach both.
        handlers.append(2, new PendingRecognition(keyed, query));
        callback.proxyTask = unkeyed;

        // The assertions compare by identity only, so the error code passed here does not affect
        // the outcome.
        NetworkError error = new NetworkError(0x00020000);
        callback.onRecognitionResult(error);

        assertSame(error, keyed.getError());
        assertSame(error, unkeyed.getError());
        assertTrue(keyed.isDone() && unkeyed.isDone());
        // Both holders are emptied after the tasks fail. The single entry in errors shows the
        // listener is told once for the session, not once per task.
        assertEquals(0, handlers.size());
        assertNull(callback.proxyTask);
        assertEquals(1, errors.size());
        assertSame(error, errors.get(0));
    }

    /** What arrives while the result task attaches reaches its observers after the items before it. */
    @Test
    public void anEventArrivingWhileTheResultTaskAttachesComesAfterTheEarlierOnes() throws Exception {
        ProxyFetchTask proxy = fetchTask(4L);
        z response = new z();
        ActionResponse earlier = new ActionResponse();
        ActionResponse later = new ActionResponse();
        // Both items reach the proxy before any UiFetchTask exists, so the expected list shows
        // they are replayed to observers once the task attaches.
        proxy.onServerResponse(response);
        proxy.onSearchEvent(earlier);
        VelvetApplication app = (VelvetApplication) RuntimeEnvironment.getApplication();
        UiFetchTask task = FetchTasks.create(Query.EMPTY, 0L, proxy,
                ((AppComponent) app.getComponentGraph()).taskRunner(), new FileStore(app));
        // Copy-on-write because observer calls can come from the starting thread, the recognizer
        // thread and the main looper.
        List<Object> seen = new CopyOnWriteArrayList<>();
        task.addObserver((observable, item) -> seen.add(item));
        // The later event comes from the recognizer's own thread as the first response is handed on.
        Thread[] recognizer = new Thread[1];
        // With the direct executor, this listener runs on the thread that completes the loaded
        // future, inside onStart. It spins until the new thread blocks on a monitor or ends, so
        // the later event is sent while the attach is still under way.
        task.getLoadedFuture().addListener(() -> {
            recognizer[0] = new Thread(() -> proxy.onSearchEvent(later));
            recognizer[0].start();
            while (recognizer[0].isAlive() && recognizer[0].getState() != Thread.State.BLOCKED) {
                Thread.yield();
            }
        }, MoreExecutors.directExecutor());

        Thread starting = new Thread(task::onStart);
        starting.start();
        starting.join();
        recognizer[0].join();
        // Runs anything posted to the main looper, so every delivery is in seen before the order
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(response, earlier, later), seen);
    }

    /** At API 21 and below the spinner plays on the router's stream, as other sounds do. */
    @Test
    public void theTimeoutSpinnerPlaysOnTheRoutersStreamBeforeApi22() {
        Context context = RuntimeEnvironment.getApplication();
        // No route is up (connection type 1); sounds then go to the music stream.
        AudioRouter router = (AudioRouter) Proxy.newProxyInstance(AudioRouter.class.getClassLoader(), new Class<?>[] {AudioRouter.class},
                (proxy, method, args) -> method.getName().equals("getConnectionType") ? Integer.valueOf(1)
                        : method.getName().equals("getStreamType") ? Integer.valueOf(AudioManager.STREAM_MUSIC) : null);
        // Runs the spinner at once instead of after its delay.
        TaskRunner runner = (TaskRunner) Proxy.newProxyInstance(TaskRunner.class.getClassLoader(), new Class<?>[] {TaskRunner.class},
                (proxy, method, args) -> {
                    ((Runnable) args[0]).run();
                    return null;
                });
        TaskDispatcher dispatcher = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        GsaConfigFlags flags = new GsaConfigFlags(new ConfigProvider(context, dispatcher, null, null), Collections.emptySet(), dispatcher);
        RecognitionTimeout timeout = new RecognitionTimeout(Query.EMPTY, SoundManagers.at16kHz(new AudioTrackFactory(context), router, runner,
                new HotwordFlagReader(flags), (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE),
                new AccessibilityState((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE))), false, runner, flags);
        int sdk = Build.VERSION.SDK_INT;
        // The level is faked only around scheduleTimeout, where the spinner track gets built. The
        // finally block restores it, so later tests in the same run see the real value even if
        // scheduling throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            timeout.scheduleTimeout();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        AudioTrack track = ReflectionHelpers.getField(timeout.timeoutTask, "spinnerTrack");
        assertEquals(AudioManager.STREAM_MUSIC, track.getAudioAttributes().getVolumeControlStream());
        timeout.cancelTimeout();
    }
}
