/*
 * Supplies a UrlRewriter for injection by taking the DomainUrlRewriter from its provider on every
 * get() and failing fast if that provider yields null.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.google.DomainUrlRewriter;
import com.google.android.apps.gsa.shared.io.UrlRewriter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BackgroundProvider implements Factory {
   private final Provider domainUrlRewriter;

   public BackgroundProvider(Provider domainUrlRewriter) {
      this.domainUrlRewriter = domainUrlRewriter;
   }

   @Override
   public final Object get() {
      // The cast throws ClassCastException if the provider yields another type, while a null
      // passes the cast and is caught by the check below.
      DomainUrlRewriter rewriter = (DomainUrlRewriter)this.domainUrlRewriter.get();
      // No wrapper is created. The DomainUrlRewriter itself is handed out typed as a UrlRewriter.
      return (UrlRewriter)Preconditions.checkNotNull(rewriter, "Cannot return null from a non-@Nullable @Provides method");
   }
}
