package com.google.android.apps.gsa.shared.feedback;

/** Details that a screen adds to each feedback report started from it. */
public interface AdditionalFeedbackData {
    /** Adds nothing. */
    AdditionalFeedbackData NONE = new AdditionalFeedbackData() {
        @Override
        public void addTo(FeedbackDataBuilder builder) {
        }
    };

    void addTo(FeedbackDataBuilder builder);
}
