package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.libraries.common.TextSource;

public final class SharedWrapperProvider implements a.a.d_2 {
  private final SharedWrapperModule module;
  private final d.a.a_2 sourceProvider;
  
  public SharedWrapperProvider(SharedWrapperModule module, d.a.a_2 sourceProvider)
  {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }
  
  @Override
  public final Object get()
  {
    SharedWrapperModule sharedModule = module;
    // Each get() fetches the source again and builds a new TextResolver around it, so this class
    // keeps no instance between calls.
    TextSource source = (TextSource)sourceProvider.get();
    return (TextResolver)a.a.k_2.b(new TextResolver(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
