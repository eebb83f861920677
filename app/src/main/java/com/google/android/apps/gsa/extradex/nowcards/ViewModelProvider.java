package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.base.EmbeddedCardControllerFactory;
import com.google.android.apps.gsa.extradex.nowcards.embeddable.EmbeddableCardFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelProvider
  implements Factory
{
  private final Provider provider;

  public ViewModelProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    EmbeddableCardFactory embeddableCardFactory = (EmbeddableCardFactory)provider.get();
    // The EmbeddableCardFactory is passed on with the null message, so callers see it only as an
    // EmbeddedCardControllerFactory.
    return (EmbeddedCardControllerFactory)Preconditions.checkNotNull(embeddableCardFactory, "Cannot return null from a non-@Nullable @Provides method");
  }
}
