/*
 * Fetches Icing suggestions for non-empty requests in suggest mode 1, taking limits, filters,
 * offset and extra parameters from the session state. When a second source is given and accepts
 * the request, an Icing response that is null or has no suggestions is replaced by that source's
 * own fetch. Every response, whether fallback or not, then passes through EmptyResultFallback,
 * which may append a device-search entry.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import android.content.Context;

import com.google.android.apps.gsa.extradex.searchboxroot.GsaRootRequest;
import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestionGroupIdAssigner;
import com.google.android.apps.gsa.searchbox.root.sources.icing.IcingFetchComponent;
import com.google.android.apps.gsa.searchbox.root.sources.icing.IcingSuggestSource;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtil;
import com.google.common.util.concurrent.ListenableFuture;

public class LocationOracle extends IcingSuggestSource {
  final Context context;
  private final SearchSessionState provider;
  /**
   * When this is null, or rejects a request, the fallback step is skipped for that request.
   */
  final SuggestSource suggestSource;
  /**
   * One instance is shared by every fetch made by this source, and it holds no per-request state.
   */
  private final AsyncFunction fallbackCallback = new EmptyResultFallback(this);

  /**
   * @param fetcher Data flow component for fetching raw icing data.
   * @param suggestSource source queried instead when icing returns no suggestions.
   */
  public LocationOracle(IcingFetchComponent fetcher, Context context, SearchSessionState provider, SuggestSource suggestSource) {
    super(fetcher, 1);
    this.context = context;
    this.provider = provider;
    this.suggestSource = suggestSource;
  }

  @Override
  public boolean acceptRequest(RootRequest request) {
    // Mode and input are both required, so an empty input in suggest mode 1 is refused.
    return request.getSuggestMode() == 1
        && !request.getInput().isEmpty();
  }

  @Override
  protected final int getMaxResults(RootRequest request) {
    return provider.getMaxResults((GsaRootRequest)request);
  }

  @Override
  protected final ImmutableList getResultFilters(RootRequest request) {
    return provider.getResultFilters((GsaRootRequest)request);
  }

  @Override
  protected final int getResultOffset() {
    return provider.getResultOffset();
  }

  @Override
  protected final ImmutableMap getExtraParams() {
    return provider.getExtraParams();
  }

  @Override
  protected final SuggestionGroupIdAssigner createGroupIdAssigner() {
    // A new assigner is built for each call, so the app-strip setting is read again each time
    // rather than fixed when the source is created.
    return new ConfigurableGroupIdAssigner(provider.isAppStripEnabled());
  }

  @Override
  public ListenableFuture fetchSuggestionsThrottled(final RootRequest request) {
    ListenableFuture icingFetcher = super.fetchSuggestionsThrottled(request);
    // Whether to fall back is decided when the fetch is started, before the Icing result is known.
    // The check of the result itself happens later, inside the async step.
    ListenableFuture fallbackFetcher =
        suggestSource != null && suggestSource.acceptRequest(request)
            ? FutureUtil.transformAsync(icingFetcher, new AsyncFunction() {
              @Override
              public ListenableFuture apply(Object baseResp) {
                RootResponse returned = (RootResponse) baseResp;
                // A response counts as empty when it is null or has no suggestions. The fallback
                // source's result is then passed on as it is, even if it is empty too.
                boolean use_fallback = (returned == null || returned.getSuggestions().isEmpty());
                return use_fallback
                    ? suggestSource.fetchSuggestionsThrottled(request)
                    : Futures.immediateFuture(returned);
              }})
            : icingFetcher;
    // This step runs on both paths, so fallback responses can also get the device-search entry.
    return FutureUtil.transformAsync(fallbackFetcher, fallbackCallback);
  }
}
