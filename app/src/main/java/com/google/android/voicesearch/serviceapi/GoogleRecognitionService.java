package com.google.android.voicesearch.serviceapi;

import android.content.Intent;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.recognitionservice.LevelsGenerator;
import com.google.android.apps.gsa.recognitionservice.RecognitionSession;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.velvet.VelvetInjectorComponent;

/**
 * The speech recognizer that other apps reach through android.speech.SpeechRecognizer: each
 * listening request is one recognition session, which runs a voice search through the search
 * service and reports its states, levels and results to the caller's callback.
 */
public class GoogleRecognitionService extends RecognitionService {
    TaskRunnerUi taskRunner;
    HotwordFlagReader hotwordFlagReader;
    SpeechLevelSource speechLevelSource;
    /** The running session, or null between sessions. */
    RecognitionSession session;

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentLocator.get(this, VelvetInjectorComponent.class).injectGoogleRecognitionService(this);
    }

    @Override
    protected void onStartListening(Intent recognizerIntent, Callback listener) {
        if (this.session != null) {
            this.session.cancel();
        }
        LevelsGenerator levels = new LevelsGenerator(this.taskRunner, this.speechLevelSource);
        RecognitionSession session = new RecognitionSession(this, levels,
                recognizerIntent.getBooleanExtra(RecognizerIntent.EXTRA_ENABLE_LANGUAGE_DETECTION, false),
                this.taskRunner, this.hotwordFlagReader);
        session.callback = listener;
        levels.callback = listener;
        session.partialResultsEnabled = recognizerIntent.getBooleanExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);
        session.language = recognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
        // Until final results arrive, the end of the session reports an error.
        session.resultsReported = false;
        this.session = session;
        session.recognizer.startListening(Query.EMPTY.asVoiceSearch());
        levels.scheduleRmsUpdate();
    }

    @Override
    protected void onStopListening(Callback listener) {
        if (this.session != null) {
            this.session.recognizer.stopListening();
        }
    }

    @Override
    protected void onCancel(Callback listener) {
        if (this.session != null) {
            this.session.cancel();
            this.session = null;
        }
    }

    @Override
    public void onDestroy() {
        onCancel(null);
        super.onDestroy();
    }
}
