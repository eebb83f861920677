/*
 * Dagger factory that assembles an AudioRouterImpl from five provided dependencies plus two
 * ChangeNotifier instances it creates itself. The value from eventBusProviderDep is cast to Clock,
 * so that provider must supply a Clock despite its name. The result is returned as an AudioRouter
 * after a null check.
 */
package com.google.android.apps.gsa.speech.audio2;

import android.media.AudioManager;

import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.audio.router.AudioRouterImpl;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.libraries.clock.Clock;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioRouterFactory
	implements Factory {

	private final Provider eventBusProviderDep;
	private final Provider sessionProviderDep;
	private final Provider managerProviderDep;
	private final Provider executorProviderDep;
	private final Provider routeConfigProviderDep;

   @Override
   public final Object get() {
	   // Each get call resolves all five providers, so every router built here gets whatever those
	   // providers return at that moment.
	   Clock eventBus = (Clock) eventBusProviderDep.get();
	   AudioSessionConfig sessionConfig = (AudioSessionConfig) sessionProviderDep.get();
	   AudioManager manager = (AudioManager) managerProviderDep.get();
	   Executor executor = (Executor) executorProviderDep.get();
	   AudioRouteConfig routeConfig = (AudioRouteConfig) routeConfigProviderDep.get();
	   // The array is built but never used.
	   (new String[1])[0] = "AudioRouter";
	   // A separate ChangeNotifier is made for each constructor slot. Their position in the
	   // argument list alone decides which role each plays, so swapping them compiles silently.
	   ChangeNotifier firstNotifier = new ChangeNotifier();
	   (new String[1])[0] = "AudioRouter";
	   ChangeNotifier secondNotifier = new ChangeNotifier();
	   return (AudioRouter) Preconditions.checkNotNull(
			   new AudioRouterImpl(eventBus, 
				   sessionConfig, 
				   manager, 
				   executor, 
				   firstNotifier, 
				   secondNotifier, 
				   routeConfig), 
			   	   "Cannot return null from a non-@Nullable @Provides method");
   }
	
	/**
	 * The providers are raw types, so argument order must match the casts in get. A swap compiles
	 * and then fails with a ClassCastException.
	 */
	public AudioRouterFactory(Provider eventBusProvider , Provider sessionProvider, 
			Provider managerProvider, Provider executorProvider, 
			Provider routeConfigProvider) {
		this.eventBusProviderDep = eventBusProvider;
		this.sessionProviderDep = sessionProvider;
		this.managerProviderDep = managerProvider;
		this.executorProviderDep = executorProvider;
		this.routeConfigProviderDep = routeConfigProvider;
	}
}
