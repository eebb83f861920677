/*
 * Dagger factory that gets an Executor from the TaskExecutor by calling createExecutor with the
 * name "AudioRouter" and the flag true.
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioRouterExecutorFactory 
	implements Factory {

	private final Provider threadPoolProviderDep;

   @Override
   public final Object get() {
	   // The request goes to the TaskExecutor again on every get call.
	   return (Executor)Preconditions.checkNotNull(((TaskExecutor) threadPoolProviderDep.get())
			   .createExecutor("AudioRouter", true), 
			   "Cannot return null from a non-@Nullable @Provides method");
   }

	public AudioRouterExecutorFactory(Provider threadPoolProvider) {
		this.threadPoolProviderDep = threadPoolProvider;
	}
}
