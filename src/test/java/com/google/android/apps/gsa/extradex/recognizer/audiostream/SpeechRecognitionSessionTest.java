/*
 * Checks that a recognition starts only for a language whose model folder exists under the
 * engine's models directory. session() builds a SpeechRecognitionSession over a RecognitionEngine
 * pointed at that directory, with a callback that keeps every error in one list. The single test
 * runs two sessions against the same folder and list, so the second session's error is found at
 * index 1.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.shared.speech.exceptions.UnsupportedLanguageException;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.engine.core.ModelSelector;
import com.google.android.apps.gsa.speech.engine.core.RecognitionEngine;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A recognition starts only for a language whose model is installed. */
public class SpeechRecognitionSessionTest {
    @Rule
    public TemporaryFolder models = new TemporaryFolder();

    /**
     * Shared by every session the test builds; only onError adds to it.
     */
    private final List<SpeechError> errors = new ArrayList<>();

    private SpeechRecognitionSession session(File modelsDirectory) {
        RecognitionCallback callback = new RecognitionCallback() {
            @Override
            public void onEvent(DetectionResult event) {
            }

            @Override
            public void onError(SpeechError error) {
                errors.add(error);
            }

            @Override
            public void onWarning(SpeechError warning) {
            }
        };
        return new SpeechRecognitionSession(new RecognitionEngine(modelsDirectory), callback, null, null, null,
                new ModelSelector());
    }

    private static RecognitionRequest request(String language) {
        RecognitionRequest request = new RecognitionRequest();
        request.language = language;
        return request;
    }

    @Test
    public void anotherInstalledVariantIsUnsupportedAndAMissingModelEndsWithNoRecognizer() throws Exception {
        // Only en-US is installed, so en-GB is another variant of an installed language and fr-FR
        // has nothing.
        models.newFolder("en-US");
        // An empty stream is enough, since both starts end without reading audio.
        AudioSource audio = new AudioSource(new ByteArrayInputStream(new byte[0]));

        ListenableFuture variant = session(models.getRoot()).startRecognition(audio, request("en-GB"));
        // The future is already done when startRecognition returns, so the refusal happens
        // synchronously.
        assertTrue(variant.isDone());
        assertEquals(Optional.absent(), variant.get());
        assertTrue(errors.get(0) instanceof UnsupportedLanguageException);

        ListenableFuture missing = session(models.getRoot()).startRecognition(audio, request("fr-FR"));
        assertEquals(Optional.absent(), missing.get());
        // The missing-model start reports its own code, and together the two starts leave exactly
        // two errors.
        assertEquals(458755, errors.get(1).getErrorCode());
        assertEquals(2, errors.size());
        // A failed start must not create the missing language's folder.
        assertFalse(new File(models.getRoot(), "fr-FR").exists());
    }
}
