package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.google.DomainUrlRewriter;
import com.google.android.apps.gsa.shared.io.UrlRewriter;

public final class BackgroundProvider implements a.a.d_2 {
   private final d.a.a_2 domainUrlRewriter;

   public BackgroundProvider(d.a.a_2 domainUrlRewriter) {
      this.domainUrlRewriter = domainUrlRewriter;
   }

   @Override
   public final Object get() {
      DomainUrlRewriter rewriter = (DomainUrlRewriter)this.domainUrlRewriter.get();
      // No wrapper is created. The DomainUrlRewriter itself is handed out typed as a UrlRewriter.
      return (UrlRewriter)a.a.k_2.b(rewriter, "Cannot return null from a non-@Nullable @Provides method");
   }
}
