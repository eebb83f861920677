/*
 * Holds the state of one speech recognition session, bridging a TranscriptionController to an
 * Android RecognitionService.Callback. The controller reports through a
 * RecognitionSessionListener, which updates the public fields here and calls deliverResults or
 * deliverPartialText; these pack hypotheses into Bundles for the callback. The callback field must
 * be set before the controller reports, since every delivery dereferences it. cancel stops both
 * the controller and the level updates.
 */
package com.google.android.apps.gsa.recognitionservice;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.RecognitionService;

import com.google.android.apps.gsa.search.shared.actions.errors.VoiceSearchError;
import com.google.android.apps.gsa.shared.speech.Hypothesis;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.voiceime.TranscriptionController;

import java.util.ArrayList;
import java.util.List;

public class RecognitionSession {
    public RecognitionService.Callback callback;
    public TranscriptionController recognizer;
    private final RecognitionSessionListener listener;
    public final LevelsGenerator levels;
    private final ChangeNotifier lock;
    /**
     * When true, deliverResults adds results_language if a language string is supplied.
     */
    public final boolean includeLanguage;
    /**
     * Starts true and is set true on final results; at state 9 the listener reports error 7 only
     * while this is false.
     */
    public boolean resultsReported;
    public String language;
    public boolean partialResultsEnabled;
    public VoiceSearchError lastError;
    /**
     * Last state accepted by the listener's showRecognitionState; starts at 0.
     */
    public int recognitionState;

    public RecognitionSession(Context context, LevelsGenerator levelsGenerator, boolean includeLanguage, TaskRunnerUi taskRunnerUi, HotwordFlagReader hotwordFlagReader) {
        this.listener = new RecognitionSessionListener(this);
        this.recognizer = new TranscriptionController(context, 1, "google-recognition-service", this.listener, taskRunnerUi, hotwordFlagReader);
        this.levels = levelsGenerator;
        this.lock = new ChangeNotifier();
        this.includeLanguage = includeLanguage;
        this.resultsReported = true;
        this.recognitionState = 0;
    }

    public final void cancel() {
        this.recognizer.cancel(true);
        this.levels.stop();
    }

    final void deliverResults(List list, boolean isFinal, String str) {
        // An empty hypothesis list sends nothing, not even a final result, so resultsReported is
        // left as it was.
        if (!list.isEmpty()) {
            int size = list.size();
            ArrayList texts = new ArrayList(size);
            float[] confidences = new float[size];
            // Texts and confidences are parallel: entry i of both comes from hypothesis i, so two
            // hypotheses give a two-entry list and a two-element float array.
            for (int i = 0; i < size; i++) {
                texts.add(((Hypothesis) list.get(i)).text);
                confidences[i] = ((Hypothesis) list.get(i)).confidence;
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("results_recognition", texts);
            bundle.putFloatArray("confidence_scores", confidences);
            if (this.includeLanguage && str != null) {
                bundle.putString("results_language", str);
            }
            // Final results always go out; non-final ones only when partial results are enabled.
            if (isFinal) {
                this.resultsReported = true;
                try {
                    this.callback.results(bundle);
                } catch (RemoteException e) {
                    Logger2.logWarning("GRecognitionServiceImpl", e, "#results remote callback failed %s", e.getMessage());
                }
            } else if (this.partialResultsEnabled) {
                try {
                    this.callback.partialResults(bundle);
                } catch (RemoteException e) {
                    Logger2.logWarning("GRecognitionServiceImpl", e, "#partialResults remote callback failed %s", e.getMessage());
                }
            }
        }
    }

    /**
     * Sends one stable and one unstable text as partial results without checking
     * partialResultsEnabled, and takes the language from the language field instead of a
     * parameter.
     */
    final void deliverPartialText(String str, String unstableStr) {
        ArrayList stableTexts = new ArrayList(1);
        stableTexts.add(str);
        ArrayList unstableTexts = new ArrayList(1);
        unstableTexts.add(unstableStr);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("results_recognition", stableTexts);
        bundle.putStringArrayList("android.speech.extra.UNSTABLE_TEXT", unstableTexts);
        bundle.putString("results_language", this.language);
        try {
            this.callback.partialResults(bundle);
        } catch (RemoteException e) {
            Logger2.logWarning("GRecognitionServiceImpl", e, "#partialResults remote callback failed %s", e.getMessage());
        }
    }
}
