package com.google.android.apps.gsa.search.core.http;

import com.google.speech.correction.voice.proto.VoiceCorrection;
import com.google.srp.metadata.update.proto.MetadataEoc;

/**
 * What a search results page says about itself: the event id of the search, the query as the
 * server corrected it (null if it did not), the corrections it offers for a voice query, and the
 * page's metadata, which end-of-call updates are merged into.
 */
public class SrpMetadata {
    public final String eventId;

    public final String correctedQuery;

    public final VoiceCorrection correction;

    public final MetadataEoc metadata;

    public SrpMetadata(String eventId, String correctedQuery, VoiceCorrection correction, MetadataEoc metadata) {
        this.eventId = eventId;
        this.correctedQuery = correctedQuery;
        this.correction = correction;
        this.metadata = metadata == null ? new MetadataEoc() : metadata;
    }

    @Override
    public String toString() {
        return "SrpMetadata[eventId=" + eventId + ", correctedQuery=" + correctedQuery + "]";
    }
}
