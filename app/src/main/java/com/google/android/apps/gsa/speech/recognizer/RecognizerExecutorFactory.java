/*
 * Dagger provides-method factory that exposes an injected ListenableFuture through a FutureSource,
 * putting off the provider call until getFuture() is first invoked.
 */
package com.google.android.apps.gsa.speech.recognizer;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecognizerExecutorFactory
  implements Factory
{
  public RecognizerExecutorFactory(Provider executorProvider)
  {
	this.executorProvider = executorProvider;
  }

  @Override
  public final Object get()
  {
    // DoubleCheck.lazy calls the provider at most once, so repeated getFuture() calls on one
    // FutureSource return the same future; each get() call builds a new Lazy.
    final Lazy futureLazy = DoubleCheck.lazy(this.executorProvider);
    return (FutureSource)Preconditions.checkNotNull(new FutureSource() {
    	
    	@Override
    	public final ListenableFuture getFuture()
    	{
    		return (ListenableFuture)futureLazy.get();
    	}
    }, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  private final Provider executorProvider;
}
