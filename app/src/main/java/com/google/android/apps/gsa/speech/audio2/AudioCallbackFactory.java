/*
 * Dagger factory that passes a DoubleCheck.lazy wrapper of the source provider to h$2, so that
 * provider is resolved at most once and only when the wrapper is first asked. The result is
 * returned as a FutureSource.
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.g.FutureSource;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioCallbackFactory
	implements Factory {

	private final Provider sourceProviderDep;
	
   @Override
   public final Object get() {
	   return (FutureSource) Preconditions.checkNotNull(
			   new h$2(DoubleCheck.lazy(sourceProviderDep)), 
			   "Cannot return null from a non-@Nullable @Provides method");
   }
   
   	public AudioCallbackFactory(Provider sourceProvider) {
   		this.sourceProviderDep = sourceProvider;
   	}
}
