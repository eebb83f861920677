/*
 * Supplies shared Card2 behaviour: the card's Entry lives in a volatile field that setCardData
 * replaces, and most interface calls get fixed answers. Subclasses supply only buildView.
 * createView wraps that view with a click listener that runs the entry's ClickAction and shows a
 * toast when nothing handles it. Whether a card is identified is fixed at construction.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.apps.gsa.sidekick.shared.helper.CardActionHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.CardClickListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModuleInfo;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.ClickAction;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.List;

/*
 * Base class of {@link Card2}, providing implementations of some methods.
 */
public abstract class BaseCard implements Card2 {
	private final boolean hasIdentifier;
	private final String identifier;
	/**
	 * Readers that test and then use this field should copy it first. reportCard does this, so its
	 * null check and its report see the same entry even if setCardData runs in between.
	 */
	volatile Entry cardData;

	/** Creates a card; it is identified iff {@code identifier} is non-null. */
	public BaseCard(Entry data, String identifier) {
		// A null entry is replaced by an empty Entry, so cardData starts non-null; setCardData can
		// still store null later.
		cardData = data != null ? data : new Entry();
		hasIdentifier = identifier != null;
		this.identifier = identifier;
	}

	@Override
	public final void setCardData(Entry newData) {
		cardData = newData;
	}

	@Override
	public final Entry getCardData() {
		return cardData;
	}

	@Override
	public final Bundle saveState() {
		return null;
	}

	@Override
	public final void restoreState(Bundle state) {
	}

	@Override
	public final boolean isIdentified() {
		return hasIdentifier;
	}

	@Override
	public final String getIdentifier() {
		return identifier;
	}

	@Override
	public final boolean isSameCard(Entry anEntry, Entry anotherEntry) {
		return false;
	}

	@Override
	public final void onAttach(Context context) {
	}

	@Override
	public void onBindView(Context context, CardActionListener card,
			LayoutInflater inflater, ViewGroup parent, View v) {
	}

	@Override
	public final void applyContentDescription(View view,
			TextResolver textResolver) {
		// The resolved text is applied only when non-empty, so a null or empty description leaves
		// the view's existing content description in place.
		String contentDescription = textResolver.resolveToString(view.getContext(), cardData.contentDescription, null);
		if (!TextUtils.isEmpty(contentDescription)) {
			view.setContentDescription(contentDescription);
		}
	}

	@Override
	public final EntryTreeNode getEntryTree() {
		return null;
	}

	@Override
	public final Entry getFallbackCardData() {
		return null;
	}

	@Override
	public final void onCardDismissed() {
	}

	@Override
	public final boolean isDismissible() {
		return true;
	}

	@Override
	public final ModuleInfo createBottomBar(Context context,
			CardActionListener actionContext) {
		return null;
	}

	@Override
	public final Entry getCurrentCardData() {
		return cardData;
	}

	@Override
	public final void onVisibilityChanged(boolean isVisible) {
	}

	@Override
	public final void reportCard(CardActionListener actionContext, boolean hasActivity) {
		Entry cardData = this.cardData;
		if (cardData != null) {
			actionContext.reportEntry(cardData, hasActivity);
		}
	}

	@Override
	public final View createView(CardContainer container) {
		View view = buildView(container);
		final CardActionListener actionContext = container.actionListener;
		// The listener gets the entry as it is when the view is built, while handleClick reads
		// cardData again at click time, so after setCardData the two can differ.
		Entry clickedEntry = cardData;
		view.setOnClickListener(new CardClickListener(actionContext,
				clickedEntry, 3) {
			@Override
			public void onCardClick(View v) {
				BaseCard.this.handleClick(v.getContext(), actionContext);
			}
		});
		return view;
	}

	protected abstract View buildView(CardContainer card);

	protected void handleClick(Context context, CardActionListener actionContext) {
		// Cards without a click action ignore clicks. When CardActionHelper.execute returns false,
		// the toast text depends on the action: no_activity_to_handle_generic if it carries an
		// intent, no_url_handler if not.
		if (cardData.clickAction != null) {
			ClickAction viewAction = cardData.clickAction;
			if (!CardActionHelper
					.execute(actionContext, viewAction, false)) {
				Toast.makeText(
						context,
						!viewAction.hasIntent() ? R.string.no_url_handler
								: R.string.no_activity_to_handle_generic,
								Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final View findChildViewForCard(View container, Entry entry) {
		// Returns null unless the container was tagged with a list of child views. A child matches
		// when its card_entry tag yields the same CardIdentity as the given entry, and the first
		// match in list order wins.
		Object tag = container.getTag(R.id.card_children_views);
		if (tag == null) {
			return null;
		}
		List<View> childrenViews = (List<View>) tag;
		CardIdentity childIdentity = CardIdentity.of(entry);
		for (View child : childrenViews) {
			Object childTag = child.getTag(R.id.card_entry);
			if (childTag != null && childIdentity.equals(CardIdentity.of((Entry) childTag))) {
				return child;
			}
		}

		return null;
	}
}
