/*
 * Worker factory that builds a VoiceSearchWorker from a SearchServiceComponent, passing its
 * states, flags, runners and services straight through. Several services are passed as Lazy or
 * Provider method references, so they are fetched from the component only when invoked. Each
 * worker also gets a parser component built from the component's own query task handler.
 */
package com.google.android.apps.gsa.extradex.voicesearch;

import dagger.internal.Preconditions;

import com.google.android.apps.gsa.executor.impl.request.CorpusConfig;
import com.google.android.apps.gsa.executor.impl.TaskHandler;
import com.google.android.apps.gsa.parser.api.ParserComponent;
import com.google.android.apps.gsa.parser.impl.ParserComponentBuilder;
import com.google.android.apps.gsa.parser.impl.ParserComponentImpl;
import com.google.android.apps.gsa.parser.impl.ParserModule;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.shared.task.QueryTaskHandler;

import com.google.android.apps.gsa.shared.g.FutureSource;

import dagger.Lazy;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public class EntryPoint implements WorkerFactory {
  public EntryPoint() {}
  
  /**
   * The executor and task handler both come from the query task handler for the corpus config
   * named pumpkinParserComponent; the cast to TaskHandler fails with ClassCastException for any
   * other implementation.
   */
  private ParserComponent createEmbeddedParserComponent(SearchServiceComponent who){
    QueryTaskHandler taskHandler = who.getQueryTaskHandler(new CorpusConfig("pumpkinParserComponent"));
    
    ParserComponentBuilder builder = new ParserComponentBuilder();
    builder.executor = Preconditions.checkNotNull(taskHandler.getExecutor());
    builder.taskHandler = (TaskHandler) Preconditions.checkNotNull(taskHandler);
    builder.searchServiceComponent = Preconditions.checkNotNull(who);
    // Supplies a default ParserModule when the builder holds none.
    if (builder.parserModule == null) {
      builder.parserModule = new ParserModule();
    }
    // Each required part must be present before ParserComponentImpl is built; a missing one raises
    // IllegalStateException naming its type.
    if (builder.searchServiceComponent == null) {
      throw new IllegalStateException(
          String.valueOf(SearchServiceComponent.class.getCanonicalName()).concat(" must be set"));
    }
    if (builder.taskHandler == null) {
      throw new IllegalStateException(
          String.valueOf(TaskHandler.class.getCanonicalName()).concat(" must be set"));
    }
    if (builder.executor == null) {
      throw new IllegalStateException(
          String.valueOf(Executor.class.getCanonicalName()).concat(" must be set"));
    }
  
    return new ParserComponentImpl(builder);
  }
  
  @Override
  public ServiceWorker createWorker(SearchServiceComponent who) {
    return new VoiceSearchWorker(
        who.context(),
        who.actionState(),
        who.hotwordController(),
        who.searchState(),
        who.getStateRouter(),
        who.pumpkinState(),
        who.searchPlateState(),
        who.serviceState(),
        who.streamParsingState(),
        who.ttsState(),
        who.voiceSearchState(),
        who.intentDispatcher(),
        who.taskRunner(),
        who.gsaConfigFlags(),
        who.hotwordFlagReader(),
        who.coreComponent().getSearchSettings(),
        who.coreComponent().getSpeechUtils(),
        who.searchServiceFactory(),
        who.getHostedModuleD(),
        who.getHostedModuleR(),
        who.getHostedModuleS(),
        (Lazy) who::searchUrlHelper,
        (Lazy) who::audioRouter,
        (Lazy) who::soundManager,
        who.lazyRecognitionEventHandlers(),
        (Lazy) who::audioSessionConfig,
        who.getHostedModuleM(),
        (FutureSource) () -> who.sharedFutureSource().getFuture(),
        who.audioEventBus(),
        who.coreComponent().getSharedReference(),
        (Lazy) who.coreComponent()::getMicroDetector,
        (Provider) who.coreComponent()::getMicroDetector,
        who.lazyStreamingRecognitionListener(),
        who.lazyVoiceSearchController(),
        who.extraDexRegistry(),
        createEmbeddedParserComponent(who),
        who.audioState()
        );
  }
}
