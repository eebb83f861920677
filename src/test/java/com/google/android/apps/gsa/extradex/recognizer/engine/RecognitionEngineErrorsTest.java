/*
 * Starts the on-device recognition engine and the hotword engine for requests they cannot serve
 * and records every error, warning and event through Reports. Each engine gets collaborators built
 * as RecognizerImpl builds them, with no model installed, and the tests check that
 * startRecognition reports exactly one expected error code. The hotword test then writes an empty
 * model file, loads it, and checks that a second start fails with a different code and raises no
 * events.
 */
package com.google.android.apps.gsa.extradex.recognizer.engine;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.apps.gsa.extradex.recognizer.input.AudioInputFactory;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.config.RecognitionEventSink;
import com.google.android.apps.gsa.speech.embedded.language.DefaultLanguageResolver;
import com.google.android.apps.gsa.speech.embedded.model.LanguageResolver;
import com.google.android.apps.gsa.speech.embedded.recognizer.RecognizerFactory;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The engines that RecognizerImpl builds for a session end a recognition they cannot run with
 * exactly one error, before any audio is read.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionEngineErrorsTest {
    /**
     * Keeps error and warning codes as plain integers, so a test compares whole lists with
     * List.of, and counts events.
     */
    static final class Reports implements RecognitionCallback {
        final List<Integer> errors = new ArrayList<>();
        final List<Integer> warnings = new ArrayList<>();
        int events;

        @Override
        public void onEvent(DetectionResult event) {
            events++;
        }

        @Override
        public void onError(SpeechError error) {
            errors.add(error.getErrorCode());
        }

        @Override
        public void onWarning(SpeechError warning) {
            warnings.add(warning.getErrorCode());
        }
    }

    /**
     * Sets only the fields these engines read in the tests: locale, mode, endpointer type and a
     * 16000 Hz sample rate.
     */
    private static RecognitionRequest request(String locale, EndpointerType type) {
        RecognitionRequest request = new RecognitionRequest();
        request.locale = locale;
        request.mMode = 2;
        request.endpointerType = type;
        request.params = new RecognitionRequestParams();
        request.params.sampleRate = 16000;
        return request;
    }

    @Test
    public void onDeviceEngineWithoutAModelReportsNoRecognizerAndReadsNoAudio() throws Exception {
        // As RecognizerImpl builds it: no on-device model is installed in this build.
        ClientRecognitionEngine engine = new ClientRecognitionEngine(new RecognizerFactory(), 8000, 16,
                null, new AudioInputFactory(), new LanguageResolver(), new DefaultLanguageResolver());
        Reports reports = new Reports();
        // 3200 zero bytes give the engine audio it could read, so reading nothing is a real
        // outcome and not an empty stream.
        AudioSource audio = new AudioSource(new ByteArrayInputStream(new byte[3200]));
        engine.startRecognition(audio, reports, request("fr-FR", EndpointerType.GRAMMAR));
        // Comparing against a one-element list also proves the error was not reported twice.
        assertEquals(List.of(458755), reports.errors);
        assertEquals(0, reports.warnings.size());
        // The audio is still there for another engine: its one reader was not taken.
        audio.createReader(16000);
        engine.close(false);
    }

    @Test
    public void hotwordEngineReportsAMissingOrBadModel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DetectionListener models = new DetectionListener(context);
        TaskExecutor executor = null;
        MicroRecognitionEngine engine = new MicroRecognitionEngine(models, new RecognitionEventSink(null),
                executor, new AudioPreferences());

        Reports notLoaded = new Reports();
        // No model has been loaded into the DetectionListener yet.
        engine.startRecognition(new AudioSource(new ByteArrayInputStream(new byte[0])), notLoaded,
                request("en-US", EndpointerType.SPEECH_DETECTION));
        assertEquals(List.of(524296), notLoaded.errors);

        // A model file that is there but empty loads, and the hotword library refuses it.
        File modelFile = new File(context.getDir("micro_models", Context.MODE_PRIVATE), "en-US.model");
        // try-with-resources closes the stream, so the zero-length file exists on disk before
        // loadModel reads it.
        try (FileOutputStream out = new FileOutputStream(modelFile)) {
            out.write(new byte[0]);
        }
        models.loadModel("en-US");
        Reports badModel = new Reports();
        engine.startRecognition(new AudioSource(new ByteArrayInputStream(new byte[0])), badModel,
                request("en-US", EndpointerType.SPEECH_DETECTION));
        // The empty model loads but is refused when recognition starts, giving a code different
        // from the unloaded case.
        assertEquals(List.of(524304), badModel.errors);
        assertEquals(0, badModel.events);
    }
}
