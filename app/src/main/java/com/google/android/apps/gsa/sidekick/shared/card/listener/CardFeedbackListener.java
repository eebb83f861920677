package com.google.android.apps.gsa.sidekick.shared.card.listener;

/** Told how a feedback report started from a card ended. */
public interface CardFeedbackListener {
    void onFeedbackSubmitted();

    void onFeedbackDismissed();
}
