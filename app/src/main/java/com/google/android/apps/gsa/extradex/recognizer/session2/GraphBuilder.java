/*
 * Package-private, mutable holder of the parts a RecognitionGraph is built from.
 * EmbeddedRecognizerTask assigns the fields directly, gives defaults to unset optional ones and
 * rejects unset required ones before handing it on.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.common.markers.Marker;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultHolder;
import com.google.android.apps.gsa.extradex.recognizer.audiostream.PendingResult;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.apps.gsa.speech.recognition.session.ActionFutures;
import com.google.android.apps.gsa.executor.impl.CoreComponent;

import java.util.concurrent.Executor;

public final class GraphBuilder {
   CoreComponent sessionManager;
   Executor executor;
   RecognizerEnvironment speechFactory;
   ProviderHolder providerHolder;
   ActionFutures sessionRunner;
   RecognizerConfig config;
   PendingResult sessionModule;
   ResultHolder pipelineModule;
   Marker marker;

   /**
    * Package-private constructor, so builders are only created inside this package.
    */
   GraphBuilder() {
   }
}
