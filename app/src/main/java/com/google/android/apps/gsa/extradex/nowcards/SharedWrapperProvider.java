/*
 * Creates a new TextResolver around the TextSource from the wrapped provider on each get call, and
 * rejects a null result with the standard message.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.libraries.common.TextSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedWrapperProvider implements Factory {
  private final SharedWrapperModule module;
  private final Provider sourceProvider;
  
  public SharedWrapperProvider(SharedWrapperModule module, Provider sourceProvider)
  {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }
  
  @Override
  public final Object get()
  {
    SharedWrapperModule sharedModule = module;
    // The source is fetched again on each call, so every resolver wraps whatever TextSource the
    // provider yields at that moment.
    TextSource source = (TextSource)sourceProvider.get();
    return Preconditions.checkNotNull(new TextResolver(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
