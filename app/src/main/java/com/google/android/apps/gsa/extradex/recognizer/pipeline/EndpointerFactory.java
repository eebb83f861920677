/*
 * Each get() call reads all seven providers in field order, casts each value to the parameter type
 * that createRecognizerPipeline expects, and returns the resulting pipeline as a Decoder. Nothing
 * is cached, so every call fetches fresh provider values and calls createRecognizerPipeline again.
 * The providers are fixed once in the constructor. The static create method only forwards its
 * arguments to the constructor.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.session.SessionDefaults;
import com.google.android.apps.gsa.extradex.recognizer.session.RecognizerEngine;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the recognizer Decoder by passing seven provided dependencies to
 * RecognizerEngine.createRecognizerPipeline.
 */
public final class EndpointerFactory implements Factory {
   private final Provider micProvider;
   private final Provider endpointerProvider;
   private final Provider logProvider;
   private final Provider clockProvider;
   private final Provider configProvider;
   private final Provider eventProvider;
   private final Provider resultProvider;

   @Override
   public final Object get() {
      // Field names do not match their values: micProvider gives the RecognitionRequest and
      // endpointerProvider the PipelineConfig. logProvider gives the Endpointer and clockProvider
      // the RecognitionListener. configProvider gives the AudioPreferences, eventProvider the
      // RecognitionResultSource, and resultProvider the DecoderContext.
      RecognitionRequest request = (RecognitionRequest)this.micProvider.get();
      // Any of these casts throws ClassCastException if a provider supplies the wrong type, and
      // then createRecognizerPipeline is never called.
      SessionDefaults pipelineConfig = (SessionDefaults)this.endpointerProvider.get();
      Endpointer endpointer = (Endpointer)this.logProvider.get();
      RecognitionListener listener = (RecognitionListener)this.clockProvider.get();
      AudioPreferences audioPreferences = (AudioPreferences)this.configProvider.get();
      RecognitionResultSource resultSource = (RecognitionResultSource)this.eventProvider.get();
      RecognitionCallbacks decoderContext = (RecognitionCallbacks)this.resultProvider.get();
      // The arguments go in the same order the values were read: request, config, endpointer,
      // listener, preferences, result source, then decoder context.
      Object pipeline = RecognizerEngine.createRecognizerPipeline(request, pipelineConfig, endpointer, listener, audioPreferences, resultSource, decoderContext);
      // A null pipeline fails here with this message. A non-Decoder result fails at the cast below
      // with ClassCastException.
      Object checked = Preconditions.checkNotNull(pipeline, "Cannot return null from a non-@Nullable @Provides method");
      return (Decoder)checked;
   }

   /**
    * Binding is purely positional: the value type behind each position is the one documented in
    * get(), not the one the parameter name suggests, so callers must pass providers in that order.
    */
   public EndpointerFactory(Provider micProvider, Provider endpointerProvider, Provider logProvider, Provider clockProvider, Provider configProvider, Provider eventProvider, Provider resultProvider) {
      this.micProvider = micProvider;
      this.endpointerProvider = endpointerProvider;
      this.logProvider = logProvider;
      this.clockProvider = clockProvider;
      this.configProvider = configProvider;
      this.eventProvider = eventProvider;
      this.resultProvider = resultProvider;
   }

   /**
    * Uses the same positional order as the constructor, so a change to the parameter order must be
    * made in both places.
    */
   public static Factory create(Provider micProvider, Provider endpointerProvider, Provider logProvider, Provider clockProvider, Provider configProvider, Provider eventProvider, Provider resultProvider) {
      return new EndpointerFactory(micProvider, endpointerProvider, logProvider, clockProvider, configProvider, eventProvider, resultProvider);
   }
}
