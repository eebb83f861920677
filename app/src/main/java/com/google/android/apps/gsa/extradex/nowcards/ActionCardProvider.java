/*
 * Supplies a CardModule by taking an ActionCardModule from the wrapped provider and rejecting a
 * null result; each get call asks the provider again, so nothing is cached here.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.actions.ActionCardModule;
import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActionCardProvider
  implements Factory
{
  private final Provider provider;

  public ActionCardProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    ActionCardModule actionCardModule = (ActionCardModule)provider.get();
    // A null module makes checkNotNull throw a NullPointerException carrying this message.
    return (CardModule)Preconditions.checkNotNull(actionCardModule, "Cannot return null from a non-@Nullable @Provides method");
  }
}
