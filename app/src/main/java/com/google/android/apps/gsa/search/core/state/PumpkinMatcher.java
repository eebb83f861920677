/*
 * Decides whether a typed query's normalized text fits a language string, comparing the two
 * strings only up to their first hyphens.
 */
package com.google.android.apps.gsa.search.core.state;

import android.text.TextUtils;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.SpanUtils;

public class PumpkinMatcher {
    public final boolean matchesQuery(Query query, String str) {
        boolean z = false;
        // Non-text queries, queries without characters and rewritten queries never match.
        if (!query.isTextQuery() || !query.hasQueryChars() || query.isRewritten()) {
            return false;
        }
        String normalize = SpanUtils.normalize(query.getQueryChars());
        // Text that normalizes to empty matches any language string.
        if (TextUtils.isEmpty(normalize)) {
            return true;
        }
        // Compare only the parts before the first '-' of both strings.
        if (normalize == null) {
            z = str == null;
        } else if (str != null) {
            int indexOf = normalize.indexOf('-');
            if (indexOf == -1) {
                indexOf = normalize.length();
            }
            int indexOf2 = str.indexOf('-');
            // The prefix lengths must be equal before regionMatches compares them. For example,
            // text "ab-x" and language "ab-yz" both have prefix length 2 and match on "ab", while
            // "ab" against "abc" fails because the lengths are 2 and 3.
            if (indexOf == (indexOf2 == -1 ? str.length() : indexOf2)) {
                z = normalize.regionMatches(0, str, 0, indexOf);
            }
        }
        return z;
    }
}
