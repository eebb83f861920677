package com.google.android.apps.gsa.sidekick.shared.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModuleInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

/**
 * UI component control interface responsible for rendering an entry or a card.
 */
public interface Card2 {
	/**
	 * BaseCard implements most of this interface as final methods that do nothing or return fixed
	 * values. Its subclasses supply only buildView and may override onBindView and handleClick. In
	 * BaseCard, getCardData and getCurrentCardData return the same entry, saveState and
	 * getEntryTree return null, isSameCard is always false, and every card is dismissible.
	 */
	public void onAttach(Context context);

	/** Get current data for the card. */
	public Entry getCurrentCardData();

	/** Set updated data for the card. */
	public void setCardData(Entry newData);

	/** Get data for the card. */
	public Entry getCardData();

	/** 
	 * Get the node tree of entries that make up this card or {@code null} if
	 * there is none.
	 */
	public EntryTreeNode getEntryTree();

	/** @return {@code true} iff the two Entry instances represent the same card. */
	public boolean isSameCard(Entry anEntry, Entry anotherEntry);

	/**
	 * Get the fallback data for this card, if any, and null otherwise.
	 */
	public Entry getFallbackCardData();

	/**
	 * Return a view that represents this card.
	 */
	View createView(CardContainer cardContainer);

	/**
	 * Used to perform view actions on the card's view.
	 */
	void onBindView(Context context, CardActionListener actionContext,
			LayoutInflater inflater, ViewGroup parent, View card);

	/**
	 * Applies a content description to the main card view.
	 *
	 * @param mainView that should get the content description.
	 * @param resolver The resolver to fetch strings needed to compute the
	 *                 content description.
	 */
	void applyContentDescription(View mainView, TextResolver resolver);

	/**
	 * Signal that the card was dismissed.
	 */
	void onCardDismissed();

	/** @return {@code true} iff the card can be dismissed by a user. */
	boolean isDismissible();

	/**
	 * @return a custom bottom bar for the card, or null if it has none.
	 */
	ModuleInfo createBottomBar(Context context,
			CardActionListener actionContext);

	/**
	 * Notify the card about visibility changes.
	 */
	void onVisibilityChanged(boolean isVisible);

	/**
	 * Reports the card's data through the given listener.
	 */
	void reportCard(CardActionListener context, boolean onClick);

	/**
	 * Restores card to the state from the {@link Bundle} produced by the
	 * {@link #saveState()} call.
	 *
	 * @param state Bundle to restore state from
	 */
	void restoreState(Bundle state);

	/**
	 * Saves card state into a {@link Bundle}.
	 *
	 * @return Bundle with card state, or null if there was no state to save
	 */
	Bundle saveState();

	/**
	 * Returns true when the card has an identifier.
	 */
	boolean isIdentified();

	/** Returns a textual identifier of this card or null if not present. */
	String getIdentifier();

	/**
	 * Check whether this card has a child view that is associated with the
	 * provided entry and get it if there is one.
	 *
	 * @return The child view corresponding to the entry, if any is found. Null
	 *         is returned otherwise.
	 */
	View findChildViewForCard(View parentView, Entry entry);
}
