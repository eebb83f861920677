/*
 * Returns the ActionModule from the wrapped provider typed as a CardModule and fails on null;
 * every get call reads the provider anew, so no instance is kept.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.actions.ActionModule;
import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActionProvider
  implements Factory
{
  private final Provider provider;

  public ActionProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    ActionModule actionModule = (ActionModule)provider.get();
    // If the provider yields null, checkNotNull throws a NullPointerException with this message.
    return (CardModule)Preconditions.checkNotNull(actionModule, "Cannot return null from a non-@Nullable @Provides method");
  }
}
