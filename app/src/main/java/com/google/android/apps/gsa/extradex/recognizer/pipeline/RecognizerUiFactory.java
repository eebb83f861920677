/*
 * Dagger factory that builds the RecognitionListener used for recognition. It fetches an
 * EngineCallback, a TaskRunnerUi and RecognitionCallbacks, then wraps the EngineCallback in a
 * RecognitionListener proxy. It pairs that proxy with the callbacks in a
 * RecognitionListenerAdapter. A new proxy and a new adapter are built on every get call.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.session.RecognitionListenerAdapter;
import com.google.android.apps.gsa.shared.util.Proxies;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.engine.callback.EngineCallback;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecognizerUiFactory implements Factory {
   private final Provider sessionProvider;
   private final Provider uiProvider;
   private final Provider resultProvider;

   @Override
   public final Object get() {
      EngineCallback engineCallback = (EngineCallback)this.sessionProvider.get();
      TaskRunnerUi ui = (TaskRunnerUi)this.uiProvider.get();
      RecognitionCallbacks decoderContext = (RecognitionCallbacks)this.resultProvider.get();
      // Calls to the listener are dispatched through the UI task runner.
      RecognitionListener listener = (RecognitionListener)Proxies.create(ui, RecognitionListener.class, engineCallback);
      // Callers receive the adapter built from the proxied listener and the RecognitionCallbacks,
      // not the bare proxy.
      RecognitionListenerAdapter adapter = new RecognitionListenerAdapter(listener, decoderContext);
      // The adapter was just constructed, so this null check always passes.
      Object checked = Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
      return (RecognitionListener)checked;
   }

   public RecognizerUiFactory(Provider sessionProvider, Provider uiProvider, Provider resultProvider) {
      this.sessionProvider = sessionProvider;
      this.uiProvider = uiProvider;
      this.resultProvider = resultProvider;
   }

   public static Factory create(Provider sessionProvider, Provider uiProvider, Provider resultProvider) {
      return new RecognizerUiFactory(sessionProvider, uiProvider, resultProvider);
   }
}
