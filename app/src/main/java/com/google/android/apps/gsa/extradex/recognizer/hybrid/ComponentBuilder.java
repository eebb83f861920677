/*
 * Holds the dependencies that HybridVoiceSearchTask gathers before building its recognizer. The
 * task assigns the fields directly, defaults or rejects any that are still null, and then passes
 * the whole builder to SpeechRecognizerComponentImpl.
 */
package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import com.google.android.apps.gsa.common.markers.Marker;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.QuerySession;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultHolder;
import com.google.android.apps.gsa.speech.recognition.session.ActionFutures;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.apps.gsa.executor.impl.CoreComponent;

import java.util.concurrent.Executor;

public final class ComponentBuilder {
    CoreComponent sessionFactory;
    Executor executor;
    RecognizerEnvironment taskRunnerFactory;
    ActionFutures recognitionConfig;
    ResultHolder modelConfig;
    Marker connectivityProvider;
    SharedState sharedState;
    QuerySession recognizerConfig;

    /**
     * Package-private, so only this package creates builders. Every field starts null until
     * assigned.
     */
    ComponentBuilder() {}
}
