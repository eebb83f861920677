/*
 * Dagger singleton factory that returns a new RecognizerCallback on every get(). Its onResult and
 * onReady do nothing, so results and readiness signals sent to it are dropped.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.speech.recognizer.api.proto.RecognizerResult;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides a no-op stub for the {@link RecognizerCallback}. */
public enum NoOpListenerFactory implements Factory<RecognizerCallback> {

  INSTANCE;

  private NoOpListenerFactory() {}

  @Override
  public final RecognizerCallback get() {
    return (RecognizerCallback) Preconditions.checkNotNull(
        new RecognizerCallback() {
          @Override
          public void onResult(RecognizerResult result) {}
          @Override
          public void onReady() {}
        },
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
