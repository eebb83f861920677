package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;

public final class FeedbackDataHelper {
    /**
     * Adds GEL=true to both the product-specific and the extra product data.
     */
    public static void addGelTag(FeedbackDataBuilder feedbackDataBuilder) {
        feedbackDataBuilder.addProductSpecificData("GEL", "true");
        feedbackDataBuilder.addExtraProductData("GEL", "true");
    }

    /** Marks the report as one sent from the Now cards, in both kinds of product data. */
    public static void addCardData(FeedbackDataBuilder feedbackDataBuilder) {
        feedbackDataBuilder.addProductSpecificData("NOW_CARDS", "true");
        feedbackDataBuilder.addExtraProductData("NOW_CARDS", "true");
    }
}
