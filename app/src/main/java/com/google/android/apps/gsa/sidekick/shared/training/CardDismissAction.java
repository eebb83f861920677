package com.google.android.apps.gsa.sidekick.shared.training;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;

/**
 * What follows the closing of a card's back when the user chose to dismiss the card there:
 * action 1 dismisses the card's entry (undo allowed) and announces it; other actions dismiss it
 * without undo.
 */
public class CardDismissAction implements Runnable {
    final int action;
    private final Context context;
    private final CardActionListener actionListener;
    private final Card2 card;
    private final AccessibilityEvent announcement;

    public CardDismissAction(int action, Context context, CardActionListener actionListener, Card2 card, AccessibilityEvent announcement) {
        this.action = action;
        this.context = context;
        this.actionListener = actionListener;
        this.card = card;
        this.announcement = announcement;
    }

    @Override
    public void run() {
        actionListener.dismissEntry(card.getCardData(), action == 1);
        if (announcement != null) {
            AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (manager != null && manager.isEnabled()) {
                manager.sendAccessibilityEvent(announcement);
            }
        }
    }
}
