package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.core.EmbeddableCardModule;
import com.google.android.apps.gsa.extradex.nowcards.embeddable.EmbeddableCardFactory;

public final class ViewModelProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public ViewModelProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    EmbeddableCardFactory embeddableCardFactory = (EmbeddableCardFactory)provider.get();
    // The EmbeddableCardFactory is passed on with the null message, so callers see it only as an
    // EmbeddableCardModule.
    return (EmbeddableCardModule)a.a.k_2.b(embeddableCardFactory, "Cannot return null from a non-@Nullable @Provides method");
  }
}
