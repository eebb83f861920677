/*
 * Dagger factory like the CorpusConfig$1 one, but it wraps the flags in CorpusConfig$2: each get()
 * fetches GsaConfigFlags from the provider and returns a new Supplier built around them.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.common.base.Supplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigSupplierProvider2 implements Factory {
  private final Provider flagsProvider;

  public ConfigSupplierProvider2(Provider flagsProvider) {
    this.flagsProvider = flagsProvider;
  }

  @Override
  public final Object get() {
    // Flags are fetched on every get(), so each supplier holds whatever instance the provider
    // yields at that moment.
    GsaConfigFlags flags = (GsaConfigFlags) flagsProvider.get();
    return (Supplier) Preconditions.checkNotNull(
                    new CorpusConfig$2(flags), "Cannot return null from a non-@Nullable @Provides method");
  }
}
