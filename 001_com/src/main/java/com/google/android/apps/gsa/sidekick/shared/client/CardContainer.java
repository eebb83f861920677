package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Builds the views of the cards of one card list: each card inflates its layouts through this
 * container and gets the list's host as the listener of its clicks.
 */
public class CardContainer {
    private final Context context;
    private final LayoutInflater layoutInflater;
    final TaskRunnerUi taskRunner;
    final SuggestionGridLayout gridLayout;
    public final CardActionListener actionListener;
    final TextResolver textResolver;
    /** Gives the task factory that expands the entry tree of a card. */
    final ListenableFuture expandTreeTaskFactory;

    public CardContainer(Context context, TaskRunnerUi taskRunner, SuggestionGridLayout gridLayout,
            CardActionListener actionListener, TextResolver textResolver, ListenableFuture expandTreeTaskFactory) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.taskRunner = taskRunner;
        this.gridLayout = gridLayout;
        this.actionListener = actionListener;
        this.textResolver = textResolver;
        this.expandTreeTaskFactory = expandTreeTaskFactory;
    }

    public Context getContext() {
        return this.context;
    }

    public LayoutInflater getLayoutInflater() {
        return this.layoutInflater;
    }

    /** Inflates a layout of a card's content, not yet attached to the list. */
    public View inflate(int layoutResId) {
        return this.layoutInflater.inflate(layoutResId, null, false);
    }

    /** Inflates the frame of a card, not yet attached to the list. */
    public View inflateCard(int layoutResId) {
        return inflate(layoutResId);
    }

    /** Builds the view of the card; clicks on it go to this list's host. */
    public View createCardView(Card2 card) {
        return card.createView(this);
    }
}
