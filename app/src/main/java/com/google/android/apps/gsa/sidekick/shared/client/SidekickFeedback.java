/*
 * Adds two debug entries to a feedback report, a dogfood flag and the device's build fingerprint,
 * writing each into both the product-specific and the extra product data.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.os.Build;

import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;

/** Debug details that dogfood feedback reports carry, in both kinds of product data. */
public final class SidekickFeedback {
    private SidekickFeedback() {
    }

    public static void addDebugData(FeedbackDataBuilder feedbackDataBuilder) {
        feedbackDataBuilder.addProductSpecificData("DOGFOOD", "true");
        feedbackDataBuilder.addExtraProductData("DOGFOOD", "true");
        // String.valueOf writes a null fingerprint as the text null.
        feedbackDataBuilder.addProductSpecificData("BUILD_FINGERPRINT", String.valueOf(Build.FINGERPRINT));
        feedbackDataBuilder.addExtraProductData("BUILD_FINGERPRINT", String.valueOf(Build.FINGERPRINT));
    }
}
