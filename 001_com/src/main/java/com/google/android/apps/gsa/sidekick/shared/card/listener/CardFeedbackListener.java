package com.google.android.apps.gsa.sidekick.shared.card.listener;

/** x */
public interface CardFeedbackListener {
}
