package com.google.android.apps.gsa.shared.ui.drawer;

import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.libraries.velour.ActivityHost;

/**
 * Builds an AccountDrawer$Factory from five providers; each get call creates a new factory and
 * asks every provider once.
 */
public final class AccountDrawerFactoryProvider
    implements a.a.d_2 {
  private final d.a.a_2 host;
  private final d.a.a_2 preferences;
  private final d.a.a_2 feedbackHelper;
  private final d.a.a_2 sidekickClient;
  private final d.a.a_2 taskExecutor;

  @Override
  public final Object get() {
    // The casts assume each provider yields the type it is named for; a mismatch throws
    // ClassCastException here, not when the provider is built.
    return new AccountDrawer$Factory((ActivityHost) this.host.get(),
        (UserPreferences2) this.preferences.get(),
        (FeedbackHelper) this.feedbackHelper.get(),
        (NowRemoteClient) this.sidekickClient.get(),
        (TaskExecutor) this.taskExecutor.get());
  }

  public AccountDrawerFactoryProvider(d.a.a_2 hostProvider,
      d.a.a_2 preferencesProvider,
      d.a.a_2 feedbackHelperProvider,
      d.a.a_2 sidekickClientProvider,
      d.a.a_2 taskExecutorProvider)
  {
    this.host = hostProvider;
    this.preferences = preferencesProvider;
    this.feedbackHelper = feedbackHelperProvider;
    this.sidekickClient = sidekickClientProvider;
    this.taskExecutor = taskExecutorProvider;
  }

  /**
   * Equivalent to calling the constructor with the same providers.
   */
  public static a.a.d_2 create(d.a.a_2 hostProvider,
      d.a.a_2 preferencesProvider,
      d.a.a_2 feedbackHelperProvider,
      d.a.a_2 sidekickClientProvider,
      d.a.a_2 taskExecutorProvider)
  {
    return new AccountDrawerFactoryProvider(hostProvider,
        preferencesProvider,
        feedbackHelperProvider,
        sidekickClientProvider,
        taskExecutorProvider);
  }
}
