/*
 * Provides the Icing suggestions shown in the app strip. It takes part only for non-empty input
 * that the session state approves for the strip. Its result count comes from a resource, while the
 * filters, offset and extra parameters come from the session state. Every result is assigned the
 * APP_STRIP group.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import android.content.Context;

import com.google.android.apps.gsa.extradex.searchboxroot.GsaRootRequest;
import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.sources.FixedSuggestionGroupIdAssigner;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestionGroupIdAssigner;
import com.google.android.apps.gsa.searchbox.root.sources.icing.IcingFetchComponent;
import com.google.android.apps.gsa.searchbox.root.sources.icing.IcingSuggestSource;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.googlequicksearchbox.R;

public class AppStripSuggestSource extends IcingSuggestSource {
  /**
   * A single static assigner is shared by all instances, because its answer never depends on the
   * request or on the source name.
   */
  private static final SuggestionGroupIdAssigner appStripGroupIdAssigner =
      new FixedSuggestionGroupIdAssigner(SuggestionGroup.APP_STRIP);
  private final Context context;
  private final SearchSessionState provider;

  public AppStripSuggestSource(IcingFetchComponent fetcher, Context context, SearchSessionState provider) {
    super(fetcher, 1);
    this.context = context;
    this.provider = provider;
  }

  @Override
  public boolean acceptRequest(RootRequest request) {
    // The empty-input check comes first, so shouldShowAppStrip is never asked about an empty
    // query. Every request passed to that method is cast to GsaRootRequest.
    return !request.getInput().isEmpty() && provider.shouldShowAppStrip((GsaRootRequest) request);
  }

  @Override
  protected final int getMaxResults(RootRequest request) {
    // The limit is read from resources on each request instead of being cached.
    return context.getResources().getInteger(R.integer.suggestion_strip_count);
  }

  @Override
  protected final ImmutableList getResultFilters(RootRequest request) {
    return provider.getAppStripResultFilters();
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
    return appStripGroupIdAssigner;
  }
}
