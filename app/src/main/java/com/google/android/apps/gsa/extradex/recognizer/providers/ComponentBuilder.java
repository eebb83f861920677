/*
 * Holds one RecognizerComponent's inputs in package-private fields with no setters or checks, so
 * they are assigned from within this package. The component reads executor, recognizerParams,
 * metricsModule, sessionState and speechOptions; a null executor makes its construction throw
 * NullPointerException.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.QuerySession;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultHolder;
import com.google.android.apps.gsa.speech.recognition.session.ActionFutures;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.apps.gsa.executor.impl.CoreComponent;

import java.util.concurrent.Executor;

public final class ComponentBuilder
{
  Executor executor;
  RecognizerEnvironment taskRunnerSource;
  CoreComponent recognizerScope;
  QuerySession recognizerParams;
  ResultHolder metricsModule;
  SessionState sessionState;
  ActionFutures speechOptions;

  ComponentBuilder()
  {
  }
}
