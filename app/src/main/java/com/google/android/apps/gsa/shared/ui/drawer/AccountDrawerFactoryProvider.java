/*
 * Adapts five raw javax.inject Providers into a dagger.internal.Factory that produces
 * AccountDrawer.Factory objects. The static create method and the public constructor build the
 * same object, and the values are fetched only when get is called.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.libraries.velour.ActivityHost;
import javax.inject.Provider;

/**
 * Builds an AccountDrawer.Factory from five providers; each get call creates a new factory and
 * asks every provider once.
 */
public final class AccountDrawerFactoryProvider
    implements dagger.internal.Factory {
  private final Provider host;
  private final Provider preferences;
  private final Provider feedbackHelper;
  private final Provider sidekickClient;
  private final Provider taskExecutor;

  @Override
  public final Object get() {
    // The providers are raw, so each result is cast to the type the Factory constructor expects,
    // and a provider yielding another type fails here with a ClassCastException.
    return new AccountDrawer.Factory((ActivityHost) this.host.get(),
        (UserPreferences2) this.preferences.get(),
        (FeedbackHelper) this.feedbackHelper.get(),
        (NowRemoteClient) this.sidekickClient.get(),
        (TaskExecutor) this.taskExecutor.get());
  }

  public AccountDrawerFactoryProvider(Provider hostProvider,
      Provider preferencesProvider,
      Provider feedbackHelperProvider,
      Provider sidekickClientProvider,
      Provider taskExecutorProvider)
  {
    this.host = hostProvider;
    this.preferences = preferencesProvider;
    this.feedbackHelper = feedbackHelperProvider;
    this.sidekickClient = sidekickClientProvider;
    this.taskExecutor = taskExecutorProvider;
  }

  /**
   * Returns the adapter typed only as the dagger.internal.Factory interface.
   */
  public static dagger.internal.Factory create(Provider hostProvider,
      Provider preferencesProvider,
      Provider feedbackHelperProvider,
      Provider sidekickClientProvider,
      Provider taskExecutorProvider)
  {
    return new AccountDrawerFactoryProvider(hostProvider,
        preferencesProvider,
        feedbackHelperProvider,
        sidekickClientProvider,
        taskExecutorProvider);
  }
}
