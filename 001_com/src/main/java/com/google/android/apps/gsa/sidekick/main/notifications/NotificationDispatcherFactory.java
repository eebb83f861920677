package com.google.android.apps.gsa.sidekick.main.notifications;

import a.a.d_2;
import d.a.a_2;

import com.google.android.libraries.audio.AudioEventBus;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;

public final class NotificationDispatcherFactory
  implements d_2
{
  private final a_2 bootstrapProvider;
  private final a_2 clockProvider;
  private final a_2 notificationSenderProvider;
  
  /**
   * Builds a new dispatcher on every call; nothing is cached.
   */
  @Override
  public final Object get()
  {
    // bootstrapProvider is called, but its result does not reach the dispatcher.
    this.bootstrapProvider.get();
    AudioEventBus localAudioEventBus = (AudioEventBus)this.clockProvider.get();
    ExecutedUserActionStore localExecutedUserActionStore = (ExecutedUserActionStore)this.notificationSenderProvider.get();
    return new NotificationDispatcher(localAudioEventBus, localExecutedUserActionStore);
  }
  
  /**
   * Arguments must come in the order bootstrap, clock, sender. The casts in get() depend on that
   * order and throw ClassCastException if it is swapped.
   */
  public NotificationDispatcherFactory(a_2 paramProvider1, a_2 paramProvider2, a_2 paramProvider3)
  {
    this.bootstrapProvider = paramProvider1;
    this.clockProvider = paramProvider2;
    this.notificationSenderProvider = paramProvider3;
  }
}
