/*
 * Dagger factory that, on each get, reads its provider's FutureSource, passes its future to
 * FutureHelper.getResult and casts the outcome to RecognitionController, failing with
 * NullPointerException when that outcome is null. RecognizerComponent memoizes it with
 * DoubleCheck, so the future is resolved once per component.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.FutureHelper;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Adapts a FutureSource into the RecognitionController it produces. The provider passed in must
 * yield a FutureSource.
 */
public final class FutureResultProvider
  implements Factory
{
  private final Provider sessionProvider;

  @Override
  public final Object get()
  {
    return Preconditions.checkNotNull((RecognitionController)FutureHelper.getResult(((FutureSource)sessionProvider.get()).getFuture()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public FutureResultProvider(Provider sessionProvider)
  {
    this.sessionProvider = sessionProvider;
  }

  /**
   * Returns a new instance, exactly as the constructor does.
   */
  public static Factory create(Provider sessionProvider)
  {
    return new FutureResultProvider(sessionProvider);
  }
}
