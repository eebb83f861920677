package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.knowledge.KnowledgeSetItem;

import java.util.Collections;

public final class KnowledgeSetProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public KnowledgeSetProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    // Each call makes a new immutable one-element set; a null from the provider becomes a set
    // holding null.
    return Collections.singleton((KnowledgeSetItem)provider.get());
  }
}
