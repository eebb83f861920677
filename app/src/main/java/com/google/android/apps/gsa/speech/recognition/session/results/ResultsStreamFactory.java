/*
 * A Dagger factory that picks a session's endpointer type from its query; each get() asks the
 * query provider again, so the result follows whatever query that provider returns at the time.
 */
package com.google.android.apps.gsa.speech.recognition.session.results;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the kind of endpointing that the session's results stream takes: voice actions for an
 * actions query, general voice search otherwise.
 */
public final class ResultsStreamFactory implements Factory {
  private final Provider queryProvider;
  private final Provider dispatcherProvider;
  private final Provider sourceProvider;

  public ResultsStreamFactory(Provider queryProvider, Provider dispatcherProvider, Provider sourceProvider) {
    this.queryProvider = queryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public final Object get() {
    // The provider must return a non-null Query, or the call below throws NullPointerException
    // before the null check is reached.
    Query query = (Query) this.queryProvider.get();
    // Both branches yield enum constants, so this check never fails; it keeps the rule that the
    // provider never returns null.
    return Preconditions.checkNotNull(
        query.isActionsQuery() ? EndpointerType.VOICE_ACTIONS : EndpointerType.ENDPOINTER_VOICESEARCH,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
