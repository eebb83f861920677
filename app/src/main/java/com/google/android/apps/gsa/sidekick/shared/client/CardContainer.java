package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.Context;
import android.view.LayoutInflater;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingSession;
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

    /** The card list's settings controller, which turns cards to their backs. */
    public CardSettingsController flipController;
    /** The training session that the cards of the current transaction were built for. */
    TrainingSession trainingSession;
    private int cardsBuilt;

    /** Readies the container for a new set of cards. */
    public void prepare() {
        this.cardsBuilt = 0;
        this.trainingSession = null;
    }

    /**
     * Builds the view of the card for a set of cards being added, tagged with its adapter so the
     * list can find the card of a view.
     */
    public View createCardView(Card2 card, TrainingSession session) {
        this.trainingSession = session;
        View view = createCardView(card);
        view.setTag(com.google.android.googlequicksearchbox.R.id.entry_card_view_adapter, card);
        this.cardsBuilt++;
        return view;
    }

    /** How many card views were built since the last prepare. */
    public int getCardsBuilt() {
        return this.cardsBuilt;
    }

    /** A one-column grid has no room beside its cards, so cards get no side views there. */
    public boolean omitsSideViews(Card2 card) {
        return this.gridLayout.columnCount <= 1;
    }

    /** The view beside the card on its left, in a grid with more than one column. */
    public View createLeftView(Card2 card) {
        return new View(this.context);
    }

    /** The view beside the card on its right, in a grid with more than one column. */
    public View createRightView(Card2 card, View cardView) {
        return new View(this.context);
    }

    /** An empty view that keeps the replaced card's place until its replacement is laid out. */
    public View createPlaceholderView(Card2 card) {
        View placeholder = new View(this.context);
        placeholder.setTag(com.google.android.googlequicksearchbox.R.id.entry_card_view_adapter, card);
        return placeholder;
    }

    /**
     * The view shown while the card changes into its replacement; none here, so the replacement
     * takes the old card's place at once.
     */
    public View createTransitionView(Card2 card, View newCardView) {
        return null;
    }
}
