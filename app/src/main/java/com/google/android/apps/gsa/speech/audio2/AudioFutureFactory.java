/*
 * Dagger factory that produces a ListenableFuture by transforming the ExtraDexRegistry's feature
 * future for AudioControllerFactory.audioControllerLoader with an h$1 instance. Context,
 * TaskExecutor, ExtraDexRegistry, FutureSource and AudioPreferences are resolved on every get
 * call, before the feature future completes. The cache, session, clock, router and settings
 * providers are handed to h$1 unresolved.
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.common.util.concurrent.Futures;
import android.content.Context;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioFutureFactory 
	implements Factory {
	
	/**
	 * The providers are raw types, so only the casts in get fix what each must supply.
	 * schedulerProviderDep, for example, must yield an ExtraDexRegistry and threadPoolProviderDep
	 * a TaskExecutor.
	 */
	private final Provider contextProviderDep;
	private final Provider cacheProviderDep;
	private final Provider sessionProviderDep;
	private final Provider clockProviderDep;
	private final Provider routerProviderDep;
	private final Provider settingsProviderDep;
	private final Provider threadPoolProviderDep;
	private final Provider schedulerProviderDep;
	private final Provider audioSettingsProviderDep;
	private final Provider preferencesProviderDep;
	
   @Override
   public final Object get() {
	   Context context = (Context) contextProviderDep.get();
	   TaskExecutor taskExecutor = (TaskExecutor) threadPoolProviderDep.get();
	   ExtraDexRegistry registry = (ExtraDexRegistry) schedulerProviderDep.get();
	   FutureSource audioSettings = (FutureSource) audioSettingsProviderDep.get();
	   AudioPreferences preferences = (AudioPreferences) preferencesProviderDep.get();
	   // checkNotNull tests only the future that transform returns, not the value it later
	   // completes with.
	   return Preconditions.checkNotNull(Futures.transform(
			   registry.getFeatureFuture(
					   AudioControllerFactory.audioControllerLoader),
			   new h$1(context, 
					   cacheProviderDep, 
					   sessionProviderDep, 
					   clockProviderDep, 
					   routerProviderDep, 
					   settingsProviderDep, 
					   taskExecutor, 
					   audioSettings, 
					   preferences
			   ))
			   , "Cannot return null from a non-@Nullable @Provides method");
   }
	
	/**
	 * Every parameter is an untyped Provider, so callers that swap two arguments still compile and
	 * fail only with a ClassCastException or a wrong value once get runs.
	 */
	public AudioFutureFactory(Provider contextProvider, Provider cacheProvider, 
			Provider sessionProvider, Provider clockProvider, 
			Provider routerProvider, Provider settingsProvider, 
			Provider threadPoolProvider, Provider schedulerProvider, 
			Provider audioSettingsProvider, Provider preferencesProvider) {
		this.contextProviderDep = contextProvider;
		this.cacheProviderDep = cacheProvider;
		this.sessionProviderDep = sessionProvider;
		this.clockProviderDep = clockProvider;
		this.routerProviderDep = routerProvider;
		this.settingsProviderDep = settingsProvider;
		this.threadPoolProviderDep = threadPoolProvider;
		this.schedulerProviderDep = schedulerProvider;
		this.audioSettingsProviderDep = audioSettingsProvider;
		this.preferencesProviderDep = preferencesProvider;
	}
}
