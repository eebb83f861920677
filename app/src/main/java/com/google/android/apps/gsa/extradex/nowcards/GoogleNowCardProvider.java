/*
 * Returns the GoogleNowCardSource from the wrapped provider typed as a CardModule and refuses
 * null, so the provider is asked again on each get call and no instance is kept.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;
import com.google.android.apps.gsa.extradex.nowcards.googlenow.GoogleNowCardSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GoogleNowCardProvider
  implements Factory
{
  private final Provider provider;

  public GoogleNowCardProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    GoogleNowCardSource googleNowCardSource = (GoogleNowCardSource)provider.get();
    // checkNotNull throws a NullPointerException with this message when the source is null.
    return (CardModule)Preconditions.checkNotNull(googleNowCardSource, "Cannot return null from a non-@Nullable @Provides method");
  }
}
