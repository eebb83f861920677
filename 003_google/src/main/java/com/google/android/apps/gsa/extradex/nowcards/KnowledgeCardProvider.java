package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;
import com.google.android.apps.gsa.extradex.nowcards.knowledge.KnowledgeCardSource;

public final class KnowledgeCardProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public KnowledgeCardProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    KnowledgeCardSource knowledgeCardSource = (KnowledgeCardSource)provider.get();
    // The KnowledgeCardSource is passed on with the null message, so callers see it only as a
    // CardModule.
    return (CardModule)a.a.k_2.b(knowledgeCardSource, "Cannot return null from a non-@Nullable @Provides method");
  }
}
