package com.google.android.apps.gsa.shared.util;

/**
 * Marks words of a query that can be corrected: tapping the span in the search box replaces its
 * text with the replacement (see CorrectionSpanHandler).
 */
public class CorrectionSpan {
    public final String replacement;

    public CorrectionSpan(String replacement) {
        this.replacement = replacement;
    }
}
