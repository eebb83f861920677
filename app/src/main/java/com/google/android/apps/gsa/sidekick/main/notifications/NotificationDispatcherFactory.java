/*
 * A Dagger factory that makes a new NotificationDispatcher on each get(), using the clock and
 * executed-action store providers.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.android.libraries.clock.Clock;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;

public final class NotificationDispatcherFactory
  implements Factory
{
  private final Provider bootstrapProvider;
  private final Provider clockProvider;
  private final Provider notificationSenderProvider;
  
  @Override
  public final Object get()
  {
    // The bootstrap provider is queried first, so any work its get() starts happens before the
    // clock and store are resolved.
    this.bootstrapProvider.get();
    Clock clock = (Clock)this.clockProvider.get();
    ExecutedUserActionStore notificationSender = (ExecutedUserActionStore)this.notificationSenderProvider.get();
    return new NotificationDispatcher(clock, notificationSender);
  }
  
  /**
   * The providers are stored as given and resolved only when get() is called.
   */
  public NotificationDispatcherFactory(Provider bootstrapProvider, Provider clockProvider, Provider notificationSenderProvider)
  {
    this.bootstrapProvider = bootstrapProvider;
    this.clockProvider = clockProvider;
    this.notificationSenderProvider = notificationSenderProvider;
  }
}
