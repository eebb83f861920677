/*
 * Supplies OAuthCookieFetcher instances for dependency injection. The constructor only stores six
 * providers, and each call to get() builds a new fetcher from them, so this factory never hands
 * out the same fetcher twice.
 */
package com.google.android.apps.gsa.search.core.google;

import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/**
 * Dagger factory for OAuthCookieFetcher. The required dependencies are taken from their providers
 * on each get(). The error reporter is not resolved here: its provider is passed on as a Lazy,
 * which the fetcher only asks for on error paths.
 */
public final class OAuthCookieFetcherFactory implements Factory<OAuthCookieFetcher> {
   private final Provider<RoutingHttpEngine> networkClientProvider;
   private final Provider<AccountProvider> gaiaTokenProviderProvider;
   private final Provider<SearchUrlHelper> endpointResolverProvider;
   private final Provider<SearchCore> cookieStoreProvider;
   private final Provider<GsaConfigFlags> configFlagsProvider;
   private final Provider<ErrorReporter> errorReporterProvider;

   @Override
   public final OAuthCookieFetcher get() {
      // The arguments follow the fetcher constructor's order. DoubleCheck.lazy wraps the reporter
      // provider so that each fetcher resolves the reporter at most once, on its first use, and
      // reuses it after that.
      return new OAuthCookieFetcher(this.networkClientProvider.get(), this.gaiaTokenProviderProvider.get(), this.endpointResolverProvider.get(), this.cookieStoreProvider.get(), this.configFlagsProvider.get(), DoubleCheck.lazy(this.errorReporterProvider));
   }

   /**
    * The providers are stored without being called, so no dependency is created until get() runs.
    * A provider that fails therefore surfaces at get(), not here.
    */
   public OAuthCookieFetcherFactory(Provider<RoutingHttpEngine> networkClientProvider, Provider<AccountProvider> gaiaTokenProviderProvider, Provider<SearchUrlHelper> endpointResolverProvider, Provider<SearchCore> cookieStoreProvider, Provider<GsaConfigFlags> configFlagsProvider, Provider<ErrorReporter> errorReporterProvider) {
      this.networkClientProvider = networkClientProvider;
      this.gaiaTokenProviderProvider = gaiaTokenProviderProvider;
      this.endpointResolverProvider = endpointResolverProvider;
      this.cookieStoreProvider = cookieStoreProvider;
      this.configFlagsProvider = configFlagsProvider;
      this.errorReporterProvider = errorReporterProvider;
   }
}
