package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * What a fetch knows of its request: the id of the request, the id of the suggestions request it
 * came from (0 for none), when it started, and whether it fetches suggestions only.
 */
public class SearchResponse implements Dumpable {
    public final long id;

    public final long suggestionsId;

    public final long startTime;

    public final boolean suggestionsOnly;

    /** What the suggest response adds for the searchbox (its hotword promo); null without one. */
    public com.google.protos.search.hotword.promo.SuggestResponseExtension responseExtension;

    public SearchResponse(long id, long suggestionsId, long startTime, boolean suggestionsOnly) {
        this.id = id;
        this.suggestionsId = suggestionsId;
        this.startTime = startTime;
        this.suggestionsOnly = suggestionsOnly;
    }

    @Override
    public String toString() {
        return "SearchResponse[id=" + id + ", suggestionsId=" + suggestionsId
                + ", suggestionsOnly=" + suggestionsOnly + "]";
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.forKey("id").dumpValue(Redactable.nonSensitive(String.valueOf(id)));
        dumper.forKey("suggestions id").dumpValue(Redactable.nonSensitive(String.valueOf(suggestionsId)));
        dumper.forKey("start time").dumpValue(Redactable.nonSensitive(String.valueOf(startTime)));
        dumper.forKey("suggestions only").dumpValue(Redactable.of(Boolean.valueOf(suggestionsOnly)));
    }
}
