/*
 * Supplies a CardModule by reading a CardModuleSource from the wrapped provider and refusing null,
 * so the module is fetched again on each get call and nothing is cached.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.cardtype.CardModuleSource;
import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardTypeProvider
  implements Factory
{
  private final Provider provider;
  
  public CardTypeProvider(Provider provider)
  {
    this.provider = provider;
  }
  
  @Override
  public final Object get()
  {
    CardModuleSource source = (CardModuleSource)provider.get();
    // A null source makes checkNotNull throw a NullPointerException with this message.
    return (CardModule)Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }
}
