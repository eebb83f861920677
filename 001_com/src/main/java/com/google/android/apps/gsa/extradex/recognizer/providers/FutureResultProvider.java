package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.FutureHelper;
import com.google.android.apps.gsa.speech.runtime.RecognizerCallbackHolder;

/**
 * Adapts a FutureSource into the RecognizerCallbackHolder it produces. The provider passed in must
 * yield a FutureSource.
 */
public final class FutureResultProvider
  implements a.a.d_2
{
  private final d.a.a_2 sessionProvider;

  @Override
  public final Object get()
  {
    // Each get() reads the source's future again through FutureHelper.getResult.
    return (RecognizerCallbackHolder)a.a.k_2.b((RecognizerCallbackHolder)FutureHelper.getResult(((FutureSource)sessionProvider.get()).getFuture()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public FutureResultProvider(d.a.a_2 sessionProvider)
  {
    this.sessionProvider = sessionProvider;
  }

  public static a.a.d_2 create(d.a.a_2 sessionProvider)
  {
    return new FutureResultProvider(sessionProvider);
  }
}
