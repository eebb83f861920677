/*
 * Hands back the GoogleNowCardSetItem from the wrapped provider typed as a CardModule and fails on
 * null, reading the provider afresh each time get is called and caching nothing.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;
import com.google.android.apps.gsa.extradex.nowcards.googlenow.GoogleNowCardSetItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GoogleNowCardSetProvider
  implements Factory
{
  private final Provider provider;

  public GoogleNowCardSetProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    GoogleNowCardSetItem googleNowCardSetItem = (GoogleNowCardSetItem)provider.get();
    // If the provider returns null, checkNotNull throws a NullPointerException that carries this
    // message.
    return (CardModule)Preconditions.checkNotNull(googleNowCardSetItem, "Cannot return null from a non-@Nullable @Provides method");
  }
}
