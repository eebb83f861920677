package com.google.android.apps.gsa.shared.feedback;

import android.net.Uri;
import android.os.Bundle;

/**
 * What goes into one feedback report: product-specific key/value data, the string that names where
 * feedback was started, and the page to open when no feedback client can take the report.
 */
public class FeedbackDataBuilder {
    /** The product-specific data, in the order it was added; a later value replaces an earlier one. */
    public final Bundle productSpecificData = new Bundle();
    /** The string resource naming where feedback was started; 0 when not set. */
    public int entryPointResId;
    public Uri fallbackUri;

    public static FeedbackDataBuilder create() {
        return new FeedbackDataBuilder();
    }

    public FeedbackDataBuilder addProductSpecificData(String key, String value) {
        productSpecificData.putString(key, value);
        return this;
    }

    public FeedbackDataBuilder setFallbackUri(Uri fallbackUri) {
        this.fallbackUri = fallbackUri;
        return this;
    }
}
