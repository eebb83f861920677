package com.google.android.apps.gsa.extradex.nowcards.module;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModularCard;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModuleInfo;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModuleProvider;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.proto.cards.CardData;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller of one now card that is built on the device: a subclass turns its entry into the
 * modules of a modular card (buildModularCard), and this class keeps the entry, the card's view
 * state and the presenter of each module shown.
 */
public abstract class CardState implements QpCardController {
    protected Entry entry;
    protected final CardRenderingContext renderingContext;
    protected final ScrollListener scrollListener;
    /** Whether the user may dismiss the card; subclasses clear it for cards that must stay. */
    protected boolean dismissible = true;
    private final String identifier;
    private final Bundle extras = new Bundle();
    private final SparseBooleanArray enabledItems = new SparseBooleanArray();
    private final List<ModulePresenter> presenters = new ArrayList<>();
    private ModuleProvider moduleProvider;
    private ModularCard cardView;
    private ModulePresenter cardDataSource;
    private List<Entry> boundEntries = new ArrayList<>();
    private boolean expanded;
    private int displayMode;
    private int cardStyle;

    protected CardState(Entry entry, CardRenderingContext renderingContext, ScrollListener scrollListener) {
        this(entry, null, renderingContext, scrollListener);
    }

    /** A card that the client makes without an entry from the server, named by its identifier. */
    protected CardState(String identifier, CardRenderingContext renderingContext, ScrollListener scrollListener) {
        this(new Entry(), identifier, renderingContext, scrollListener);
    }

    private CardState(Entry entry, String identifier, CardRenderingContext renderingContext,
            ScrollListener scrollListener) {
        this.entry = entry;
        this.identifier = identifier;
        this.renderingContext = renderingContext;
        this.scrollListener = scrollListener;
    }

    /**
     * The modules of this card, built from the current entry. Cards that build their modules as
     * one list (buildCardData) are shown from that list.
     */
    public com.google.android.apps.sidekick.modular.proto.ModularCard buildModularCard(Context context) {
        return buildCardData(context);
    }

    /** The module list of a card that overrides this instead of buildModularCard. */
    protected com.google.android.apps.sidekick.modular.proto.ModularCard buildCardData(Context context) {
        throw new IllegalStateException(getClass().getName() + " builds no modules");
    }

    /** Whether the card shows an embedded view of its own instead of plain modules. */
    protected boolean usesEmbeddedView() {
        return false;
    }

    /** Adds the module to the list unless it is null. */
    protected static void addModule(List list, Object module) {
        if (module != null) {
            list.add(module);
        }
    }

    /** Adds the item to the list unless it is null. */
    protected static void addIfNotNull(List list, Object item) {
        addModule(list, item);
    }

    /** Sets the provider of the module presenters that createView binds. */
    public final void setModuleProvider(ModuleProvider moduleProvider) {
        this.moduleProvider = moduleProvider;
    }

    @Override
    public void setCardData(Entry newData) {
        this.entry = newData;
    }

    @Override
    public final Entry getCardData() {
        return this.entry;
    }

    @Override
    public final Entry getCurrentCardData() {
        return this.entry;
    }

    @Override
    public final Entry getFallbackCardData() {
        return null;
    }

    @Override
    public final EntryTreeNode getEntryTree() {
        return null;
    }

    @Override
    public final boolean isSameCard(Entry anEntry, Entry anotherEntry) {
        return anEntry == anotherEntry || (anEntry != null && anEntry.equals(anotherEntry));
    }

    @Override
    public final boolean isDismissible() {
        return this.dismissible;
    }

    @Override
    public final boolean isIdentified() {
        return this.identifier != null;
    }

    @Override
    public final String getIdentifier() {
        return this.identifier;
    }

    @Override
    public void onAttach(Context context) {
    }

    /**
     * Builds the card's view: the modules of buildModularCard, top to bottom, each bound by the
     * presenter that the module provider makes for its type. A module without a presenter is left
     * out.
     */
    @Override
    public View createView(CardContainer cardContainer) {
        Context context = cardContainer.getContext();
        this.cardView = new ModularCard(context);
        this.presenters.clear();
        com.google.android.apps.sidekick.modular.proto.ModularCard card = buildModularCard(context);
        for (CardModule module : card.modules) {
            // A module that names no entry of its own (a web link row) acts for the card's entry.
            if (module.entry == null) {
                module.entry = this.entry;
            }
            ModulePresenter presenter = this.moduleProvider == null ? null
                    : this.moduleProvider.createModule(context, cardContainer.actionListener, module.type);
            if (presenter != null) {
                this.presenters.add(presenter);
                this.cardView.addView(presenter.bind(this, module));
            }
        }
        this.cardView.addOnAttachStateChangeListener(this);
        return this.cardView;
    }

    @Override
    public void onBindView(Context context, CardActionListener actionListener, LayoutInflater inflater,
            ViewGroup parent, View card) {
    }

    @Override
    public final void applyContentDescription(View mainView, TextResolver resolver) {
    }

    @Override
    public void onCardDismissed() {
    }

    @Override
    public final ModuleInfo createBottomBar(Context context, CardActionListener actionListener) {
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public final void reportCard(CardActionListener actionListener, boolean onClick) {
        Entry current = this.entry;
        if (current != null) {
            actionListener.reportEntry(current, onClick);
        }
    }

    @Override
    public final void restoreState(Bundle state) {
        if (state != null) {
            this.expanded = state.getBoolean("expanded", this.expanded);
        }
    }

    @Override
    public final Bundle saveState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", this.expanded);
        return state;
    }

    @Override
    public final View findChildViewForCard(View parentView, Entry childEntry) {
        for (ModulePresenter presenter : this.presenters) {
            View view = presenter.mView;
            if (view != null && childEntry != null && childEntry.equals(view.getTag(com.google.android.googlequicksearchbox.R.id.card_entry))) {
                return view;
            }
        }
        return null;
    }

    /** This card's data for a display of the given type: the entry that it shows; a module card carries no carousel. */
    @Override
    public CardData buildDefaultCard(Context context, int displayType) {
        CardData data = new CardData();
        data.entry = this.entry;
        return data;
    }

    @Override
    public CardData buildCard(Context context, NowRemoteClient nowRemoteClient, int displayType) {
        return buildDefaultCard(context, displayType);
    }

    /** Keeps the entries that an expand action shows inside this card. */
    @Override
    public void bindCards(Context context, CardActionListener actionListener, List list) {
        this.boundEntries = new ArrayList<>(list);
    }

    @Override
    public final ModularCard getModularCard() {
        return this.cardView;
    }

    @Override
    public final int getCardIndex(ModulePresenter modulePresenter) {
        return this.presenters.indexOf(modulePresenter);
    }

    @Override
    public final int getCardCount() {
        return this.presenters.size();
    }

    @Override
    public final Bundle getExtras() {
        return this.extras;
    }

    @Override
    public final int getCardStyle() {
        return this.cardStyle;
    }

    @Override
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public final void setCardDataSource(ModulePresenter dataSource) {
        this.cardDataSource = dataSource;
    }

    @Override
    public final void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    @Override
    public final void setItemEnabled(int item, boolean enabled) {
        this.enabledItems.put(item, enabled);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
