package com.google.android.apps.gsa.sidekick.shared.training;

import android.view.View;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;

/**
 * The card list that training questions are answered in: once a question is answered, its card
 * gives way to the card that follows from the answer.
 */
public interface TrainingSession {
    /**
     * Replaces the view that shows newCard; with blockCleanup set the old view is only removed.
     * endAction runs once the change is done.
     */
    void replaceCard(View sourceView, Card2 newCard, boolean blockCleanup, NamedUiRunnable endAction);
}
