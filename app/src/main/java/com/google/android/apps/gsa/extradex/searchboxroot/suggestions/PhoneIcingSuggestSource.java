/*
 * Icing suggest source whose per-request settings all come from SearchSessionState: whether to
 * accept the request, how many results to return, which filters to apply, the offset and the extra
 * parameters. Each request-taking hook casts the RootRequest to GsaRootRequest, so it must be
 * given that subtype. Suggestions it produces get group ids from the
 * SEARCH_PHONE_ICING_GROUP_RANGE range.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.android.apps.gsa.extradex.searchboxroot.GsaRootRequest;
import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.sources.RangeBasedSuggestionGroupIdAssigner;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestionGroupIdAssigner;
import com.google.android.apps.gsa.searchbox.root.sources.icing.IcingFetchComponent;
import com.google.android.apps.gsa.searchbox.root.sources.icing.IcingSuggestSource;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;

public class PhoneIcingSuggestSource extends IcingSuggestSource {
    private final GsaConfigFlags configFlags;
    private final SearchSessionState ipaHelper;

    public PhoneIcingSuggestSource(IcingFetchComponent icingFetchComponent, SearchSessionState searchSessionState, GsaConfigFlags gsaConfigFlags) {
        super(icingFetchComponent, 1);
        this.ipaHelper = searchSessionState;
        this.configFlags = gsaConfigFlags;
    }

    @Override
    public boolean acceptRequest(RootRequest rR) {
        return ipaHelper.acceptsRequest((GsaRootRequest) rR);
    }

    @Override
    protected final int getMaxResults(RootRequest gsaRequest) {
        return ipaHelper.getMaxResults((GsaRootRequest) gsaRequest);
    }

    @Override
    protected final ImmutableList getResultFilters(RootRequest gsaRequest) {
        return ipaHelper.getResultFilters((GsaRootRequest) gsaRequest);
    }

    @Override
    protected final int getResultOffset() {
        // The offset and extra parameters take no request, so they depend only on the session
        // state's current values.
        return ipaHelper.getResultOffset();
    }

    @Override
    protected final ImmutableMap getExtraParams() {
        return ipaHelper.getExtraParams();
    }

    @Override
    public final SuggestionGroupIdAssigner createGroupIdAssigner() {
        return new RangeBasedSuggestionGroupIdAssigner(SuggestionGroup.SEARCH_PHONE_ICING_GROUP_RANGE);
    }
}
