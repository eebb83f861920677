/*
 * Supplies the KnowledgeCardSource from the wrapped provider typed as a CardModule and rejects
 * null, so each get call reads the provider again and no instance is cached.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;
import com.google.android.apps.gsa.extradex.nowcards.knowledge.KnowledgeCardSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class KnowledgeCardProvider
  implements Factory
{
  private final Provider provider;

  public KnowledgeCardProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    KnowledgeCardSource knowledgeCardSource = (KnowledgeCardSource)provider.get();
    // A null source makes checkNotNull throw a NullPointerException with this message.
    return (CardModule)Preconditions.checkNotNull(knowledgeCardSource, "Cannot return null from a non-@Nullable @Provides method");
  }
}
