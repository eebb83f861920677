package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;
import android.location.Location;
import android.net.Uri;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.sidekick.main.actions.EntryUpdateAction;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionEvaluator;
import com.google.common.collect.ImmutableList;
import com.google.proto.sidekick.model.CardsResponse;
import com.google.proto.sidekick.model.EntryTree;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collection;
import java.util.Set;

/**
 * The Now service's entry provider: the app's entry controller, which it hands every call on to,
 * with the updates that the service's clients ask for (an entry's new version, a replaced or
 * dismissed entry, a refresh) put in the controller's terms, and read access to the entry tree of
 * the kato module's provider.
 */
public class TaskGraph implements EntryController {
    /** The refresh reason of a refresh that the service starts on its own. */
    static final int REFRESH_INVALIDATED = 45;

    private final Context context;
    private final ExtraDexRegistry extraDexRegistry;
    private final EntryController controller;
    private boolean invalidated;
    private boolean containerVisible;

    public TaskGraph(Context context, ExtraDexRegistry extraDexRegistry, EntryController controller) {
        this.context = context;
        this.extraDexRegistry = extraDexRegistry;
        this.controller = controller;
    }

    /** The entry tree that the kato module's provider holds, or null before it is loaded. */
    public EntryTree getEntryTree() {
        EntryProvider provider = ((KatoModule) this.extraDexRegistry.getFeatureSync(KatoModule.MODULE_KEY))
                .getEntryProvider(this.context);
        return provider == null || !provider.hasEntries() ? null : provider.getEntryData();
    }

    /** The entry's new version takes the place of the old one. */
    public void applyUpdate(EntryUpdateAction update) {
        this.controller.onEntriesAdded(ImmutableList.of(update.entry));
    }

    /** The entry leaves the tree, and the replacements (none for a dismissal) come in. */
    public void replaceEntry(Entry entry, Set replacements) {
        this.controller.onEntriesRemoved(ImmutableList.of(entry));
        if (!replacements.isEmpty()) {
            this.controller.onEntriesAdded(replacements);
        }
    }

    /**
     * Marks the entries stale: they are fetched again at once when refreshNow is set or the cards
     * are shown, else the next time the cards' container is shown.
     */
    public synchronized void invalidate(boolean refreshNow) {
        this.invalidated = true;
        if (refreshNow || this.containerVisible) {
            refresh(REFRESH_INVALIDATED);
        }
    }

    /** Drops the refresh that stale entries wait for until the cards show. */
    public synchronized void cancelRefresh() {
        this.invalidated = false;
    }

    /** Fetches the entries again; reason tells the server why. */
    public void refresh(int reason) {
        synchronized (this) {
            this.invalidated = false;
        }
        this.controller.requestRefresh(reason);
    }

    /** The cards' container was shown or hidden; stale entries are fetched when it shows. */
    public void setContainerVisible(boolean visible) {
        boolean refresh;
        synchronized (this) {
            this.containerVisible = visible;
            refresh = visible && this.invalidated;
        }
        if (refresh) {
            refresh(REFRESH_INVALIDATED);
        }
    }

    public synchronized boolean isInvalidated() {
        return this.invalidated;
    }

    @Override
    public void onLocationChanged(Location location, long now, TriggerConditionEvaluator.APriori conditionEvaluator) {
        this.controller.onLocationChanged(location, now, conditionEvaluator);
    }

    @Override
    public void addChangeListener(EntryChangeListener listener) {
        this.controller.addChangeListener(listener);
    }

    @Override
    public void onCardsResponse(CardsResponse response) {
        this.controller.onCardsResponse(response);
    }

    @Override
    public void onEntryAction(SearchboxConfig2 config) {
        this.controller.onEntryAction(config);
    }

    @Override
    public void onEntryChildren(Entry parent, Collection children) {
        this.controller.onEntryChildren(parent, children);
    }

    @Override
    public void setFirstRunDone(boolean firstRunDone) {
        this.controller.setFirstRunDone(firstRunDone);
    }

    @Override
    public void onEntriesAdded(Iterable added) {
        this.controller.onEntriesAdded(added);
    }

    @Override
    public void scheduleDelayedRefresh(int count) {
        this.controller.scheduleDelayedRefresh(count);
    }

    @Override
    public void handleUri(Uri uri, Runnable callback) {
        this.controller.handleUri(uri, callback);
    }

    @Override
    public void refreshEntries() {
        this.controller.refreshEntries();
    }

    @Override
    public void handleNotificationEvent(int type) {
        this.controller.handleNotificationEvent(type);
    }

    @Override
    public void onEntriesRemoved(Collection removed) {
        this.controller.onEntriesRemoved(removed);
    }

    @Override
    public void invalidateAndRefresh(int type) {
        this.controller.invalidateAndRefresh(type);
    }

    @Override
    public void refreshIfScheduled(int count) {
        this.controller.refreshIfScheduled(count);
    }

    @Override
    public void setSyncEnabled(boolean syncEnabled) {
        this.controller.setSyncEnabled(syncEnabled);
    }

    @Override
    public void requestRefresh(int type) {
        this.controller.requestRefresh(type);
    }
}
