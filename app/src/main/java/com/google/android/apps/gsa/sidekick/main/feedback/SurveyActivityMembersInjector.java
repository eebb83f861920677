/*
 * Fills the injectable fields of a survey activity from five providers captured at construction.
 * Each call to injectMembers asks every provider for a value and assigns it to the matching
 * activity field, cast to that field's type.
 */
package com.google.android.apps.gsa.sidekick.main.feedback;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.clock.Clock;
import com.google.common.util.concurrent.ListenableFuture;

public final class SurveyActivityMembersInjector implements
    MembersInjector {
  private final Provider taskRunnerProvider;
  private final Provider clientProvider;
  private final Provider clientFutureProvider;
  private final Provider identityProvider;
  private final Provider backgroundFutureProvider;

  @Override
  public final void injectMembers(Object object) {
    // The cast lets null through, so the explicit check below is what rejects a missing activity.
    SurveyActivity activity = (SurveyActivity) object;
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each get happens once per injection, so a provider that builds new objects gives every
      // injected activity its own instance.
      activity.taskRunner = (TaskRunner) taskRunnerProvider
          .get();
      activity.client = (NowRemoteClient) clientProvider.get();
      activity.clientFuture = (ListenableFuture) clientFutureProvider
          .get();
      activity.identity = (Clock) identityProvider
          .get();
      activity.backgroundFuture = (ListenableFuture) backgroundFutureProvider
          .get();
    }
  }

  public SurveyActivityMembersInjector(Provider taskRunnerProvider, Provider clientProvider,
      Provider clientFutureProvider, Provider identityProvider, Provider backgroundFutureProvider) {
    this.taskRunnerProvider = taskRunnerProvider;
    this.clientProvider = clientProvider;
    this.clientFutureProvider = clientFutureProvider;
    this.identityProvider = identityProvider;
    this.backgroundFutureProvider = backgroundFutureProvider;
  }
}
