package com.google.android.apps.gsa.search.core.results;

import android.text.TextUtils;

import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.audio.ears.proto.nano.MatchDetails;

/** Turns what sound searches hear into the results that clients get. */
public final class SoundSearchResults {
    private SoundSearchResults() {
    }

    /**
     * The result for a heard match: its title and artist. With titleOnly set the artist is left
     * out. A match without a title gives no result.
     */
    public static SoundSearchResult fromMatch(MatchDetails match, boolean titleOnly) {
        if (match == null || TextUtils.isEmpty(match.title)) {
            return null;
        }
        return new SoundSearchResult(match.title, titleOnly ? null : match.artist);
    }
}
