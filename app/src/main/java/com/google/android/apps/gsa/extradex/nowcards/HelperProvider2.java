/*
 * Exposes the CardHelper held by a NowCardsModule and throws if that field is null; the field is
 * final, so every call returns the same helper object.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperProvider2
  implements Factory
{
  private final NowCardsModule module;
  
  public HelperProvider2(NowCardsModule module)
  {
    this.module = module;
  }
  
  @Override
  public final Object get()
  {
    return Preconditions.checkNotNull(module.cardHelper, "Cannot return null from a non-@Nullable @Provides method");
  }
}
