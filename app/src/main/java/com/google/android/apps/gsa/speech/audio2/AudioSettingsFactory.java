/*
 * Dagger factory that resolves the ExtraDexRegistry on each get call and passes it to h$3,
 * returning the result as a FutureSource. Unlike AudioCallbackFactory, it does not wrap the
 * provider lazily.
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioSettingsFactory 
	implements Factory {
	
	private final Provider schedulerProviderDep;

   @Override
   public final Object get() {
	   return (FutureSource) Preconditions.checkNotNull(
			   new h$3((ExtraDexRegistry) schedulerProviderDep.get()), 
			   "Cannot return null from a non-@Nullable @Provides method");
   }
	
	public AudioSettingsFactory(Provider schedulerProvider) {
		this.schedulerProviderDep = schedulerProvider;
	}
}
