/*
 * Dagger producer that waits for eight upstream producers and then starts the recognition session
 * on the executor from executorProvider. Futures.allAsList combines their futures in a fixed
 * order, and startSession reads that list by index, casting each element back to its type. It
 * calls start() on the RecognitionSession, then picks one of two paths. If the Optional is empty,
 * it submits SessionTasks.audioTask to the DecoratingRunner; otherwise it submits
 * SessionTasks.callbackTask to the TaskRunner2. The returned future is whatever that runner's
 * submit returns.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.extradex.recognizer.pipeline.ForwardingRecognizerCallback;
import com.google.android.apps.gsa.extradex.recognizer.audiostream.SpeechRecognitionSession;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * This task gathers all of the dependant components and gets the session going.
 */
public final class SessionStartTask extends AbstractProducer {
  private final Provider<Executor> executorProvider;
  private final Provider<Executor> backgroundExecutor;

  /**
   * These eight producers appear in the same order as in the allAsList call, which fixes their
   * indices 0 to 7 in startSession. Reordering one side without the other makes the casts there
   * fail at run time.
   */
  private final Producer<DecoratingRunner> audioSourceProvider;
  private final Producer<TaskRunner2> listenerProvider;
  private final Producer<Optional> recognizerProvider;
  private final Producer<AudioSource> queryProvider;
  private final Producer<RecognitionRequest> configProvider;
  private final Producer<ForwardingRecognizerCallback> timeoutProvider;
  private final Producer<SpeechRecognitionSession> sessionProvider;
  private final Producer<RecognitionSession> loggerProvider;
  
  public SessionStartTask(
      Provider<Executor> executorProvider,
      Provider<Executor> backgroundExecutor,
      Producer<DecoratingRunner> audioSourceProvider,
      Producer<TaskRunner2> listenerProvider,
      Producer<Optional> recognizerProvider,
      Producer<AudioSource> queryProvider,
      Producer<RecognitionRequest> configProvider,
      Producer<ForwardingRecognizerCallback> timeoutProvider,
      Producer<SpeechRecognitionSession> sessionProvider,
      Producer<RecognitionSession> loggerProvider) {
    super(backgroundExecutor, ProducerToken.create(SessionStartTask.class));
    this.executorProvider = executorProvider;
    this.backgroundExecutor = backgroundExecutor;
    this.audioSourceProvider = audioSourceProvider;
    this.listenerProvider = listenerProvider;
    this.recognizerProvider = recognizerProvider;
    this.queryProvider = queryProvider;
    this.configProvider = configProvider;
    this.timeoutProvider = timeoutProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  protected final ListenableFuture compute(final ProducerMonitor taskContext) {
    // allAsList fails as a whole if any one input fails; apply then never runs and that failure
    // reaches the returned future.
    return Futures.transformAsync(Futures.allAsList(audioSourceProvider.get(),  listenerProvider.get(), 
        recognizerProvider.get(),  queryProvider.get(), 
        configProvider.get(), timeoutProvider.get(), 
        sessionProvider.get(), loggerProvider.get()),
       new AsyncFunction() { 
           @Override
       public ListenableFuture apply(Object input) {
         return startSession((List) input);
       }
       
       public ListenableFuture startSession(List components) {
           // The monitor is told the method started before the casts and submit, and the finally
           // block reports it finished even when a cast or submit throws.
           taskContext.methodStarting();
           try {
         	   DecoratingRunner resourceFuture = (DecoratingRunner) components.get(0);
         	   TaskRunner2 listenerFuture = (TaskRunner2) components.get(1);
         	   Optional recognizerFuture = (Optional) components.get(2);
         	   AudioSource queryFuture = (AudioSource) components.get(3);
         	   RecognitionRequest configFuture = (RecognitionRequest) components.get(4);
         	   ForwardingRecognizerCallback timeoutFuture = (ForwardingRecognizerCallback) components.get(5);
         	   SpeechRecognitionSession sessionFuture = (SpeechRecognitionSession) components.get(6);
         	   RecognitionSession loggerFuture = (RecognitionSession) components.get(7);
         	 
         	   // start() runs before either task is submitted; its body in RecognitionSession is
         	   // empty.
         	   loggerFuture.start();
         	  
         	   // Now start the session
         	  
               if (!recognizerFuture.isPresent()) {
            	   	 // Empty Optional: the DecoratingRunner runs the audio task built from the
            	   	 // session tracker, audio source, request and session.
            	   	 return resourceFuture.submit(
                		   SessionTasks.audioTask(
                				   	sessionFuture,
                				   	queryFuture,
                				   	configFuture, 
                				   	loggerFuture));
               } else {
            	    // Present Optional: the TaskRunner2 runs the callback task with the forwarding
            	    // callback, the Optional itself and the session; the audio source and request
            	    // go unused on this path.
            	    return listenerFuture.submit(
            	    		SessionTasks.callbackTask(
            	    				timeoutFuture,
            	    				recognizerFuture,
            	    				loggerFuture
            	    				));
               }
         } finally {
           taskContext.methodFinished();
         }
       }
      }, 
     executorProvider.get());
  }
}
