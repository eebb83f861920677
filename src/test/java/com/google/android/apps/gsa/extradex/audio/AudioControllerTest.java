/*
 * Checks AudioController.createAudioSource, which turns a RecognitionRequestParams into an
 * AudioSource or null. setUp builds the controller with a real AudioRouterImpl, a FileStore, a
 * TaskDispatcher on the main looper and AudioPreferences, whose state the tests flip between
 * calls. The tests show three rules. Microphone capture depends on the RECORD_AUDIO grant. With
 * preference state 1 a same-rate request reuses the live source, while state 0 replaces it. Bytes
 * given in the request are served to readers.
 */
package com.google.android.apps.gsa.extradex.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.speech.audio.router.AudioRouterImpl;
import com.google.android.apps.gsa.speech.audio2.AudioInputReader;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audio2.MultipleReaderAudioSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.libraries.clock.impl.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The audio controller: which audio source a recognition request gets, and when one is reused. */
@RunWith(RobolectricTestRunner.class)
public class AudioControllerTest {
    private Application context;
    private AudioPreferences preferences;
    private AudioController controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        preferences = new AudioPreferences();
        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        // Runnable::run runs any task passed through that parameter at once, on the caller's
        // thread.
        AudioRouterImpl router = new AudioRouterImpl(new SystemClock(context), null,
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE), Runnable::run, null, null, null);
        // As the audio entry point builds it for each recognizer.
        controller = new AudioController(context, null, new SpeechLevelSource(), null, router,
                new FileStore(context), runner, null, preferences);
    }

    /**
     * Builds a request with 16000 in both sampleRate and language; a later test changes only
     * language to make a request at another rate.
     */
    private static RecognitionRequestParams microphone() {
        RecognitionRequestParams params = new RecognitionRequestParams();
        params.sampleRate = 16000;
        params.language = 16000;
        params.mode = 6;
        params.bufferSize = 3200;
        return params;
    }

    @Test
    public void theMicrophoneNeedsTheRecordPermission() {
        // No permission has been granted yet in this test, so a microphone request yields null
        // instead of a source.
        assertNull(controller.createAudioSource(microphone(), () -> { }));

        shadowOf(context).grantPermissions("android.permission.RECORD_AUDIO");
        AudioSource source = controller.createAudioSource(microphone(), () -> { });
        // After the grant, the same request returns a MultipleReaderAudioSource whose rates
        // include the request's 16000.
        assertTrue(source instanceof MultipleReaderAudioSource);
        assertTrue(source.rates.contains(16000));
    }

    @Test
    public void aSourceIsReusedOnlyWhileDetectionHoldsTheMicrophone() {
        shadowOf(context).grantPermissions("android.permission.RECORD_AUDIO");
        // first is the only open source; the calls that follow compare against it by identity.
        AudioSource first = controller.createAudioSource(microphone(), () -> { });
        // With a detection mode set, a request at the same rate shares the running source.
        preferences.setState(1);
        assertSame(first, controller.createAudioSource(microphone(), () -> { }));
        // Without one, the old source is closed and a new one is opened.
        preferences.setState(0);
        // With state 0 the request does not reuse first, even though its parameters are identical.
        AudioSource second = controller.createAudioSource(microphone(), () -> { });
        assertNotNull(second);
        assertNotSame(first, second);
        // A request at another rate never shares it.
        preferences.setState(1);
        RecognitionRequestParams other = microphone();
        other.language = 8000;
        // other differs from second's request only in language (8000 against 16000), and even with
        // state 1 it gets a distinct source.
        assertNotSame(second, controller.createAudioSource(other, () -> { }));
    }

    @Test
    public void givenBytesComeBeforeTheMicrophone() throws Exception {
        RecognitionRequestParams params = microphone();
        params.audioBytes = new byte[] {1, 2, 3, 4};
        // This test never grants RECORD_AUDIO, yet a source comes back, so bytes given in
        // audioBytes are served without the microphone.
        AudioSource source = controller.createAudioSource(params, () -> { });
        AudioInputReader reader = source.createReader(16000);
        byte[] buffer = new byte[8];
        // The 8-byte buffer asks for more than was supplied; the read returns just the 4 given
        // bytes, and buffer[2] being 3 shows they keep their order.
        assertEquals(4, reader.stream.read(buffer, 0, buffer.length));
        assertEquals(3, buffer[2]);
    }
}
