/*
 * Holds the inputs of one recognizer session, all set once at construction: the query,
 * connectivity context, session type, speech listener and audio listener. The package-private
 * fields are read directly by providers in this package, such as QueryProvider and
 * ConnectivityContextProvider.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;

public abstract class RecognizerSessionArgs {
    final AudioEventListener callback;
    final ConnectivityContext connectivity;
    final Query query;
    final SpeechEventListener recognizerConfig;
    private final int sessionType;

    public RecognizerSessionArgs(Query query, ConnectivityContext connectivity, int sessionType, SpeechEventListener recognizerConfig, AudioEventListener callback) {
        this.query = query;
        this.connectivity = connectivity;
        this.sessionType = sessionType;
        this.recognizerConfig = recognizerConfig;
        this.callback = callback;
    }
}
