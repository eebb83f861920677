/*
 * Holds the state of the native results page. onStateChanged reacts to event bits by reading
 * ServiceState (bit 32), SearchPlateState (bit 128), ModuleState (bit 131072) and SearchState with
 * ActionState (bit 2). It latches whether a worker is required, tracks plate visibility, whether
 * the plate is in its special mode, whether the "nativesrp" module has loaded and whether a query
 * is waiting. onGenericEvent handles client events 27, 29, 31 and 33: it queues bundles, records
 * stop and play requests, stops speech, or completes workerFuture. getKey exposes "nativesrp" once
 * a worker is required, and ModuleState picks up that key and marks it required.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.util.concurrent.SettableFuture;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.apps.gsa.search.core.Corpus;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

public class NativeSrpState extends State {
    private final Lazy actionStateProvider;
    final GsaConfigFlags configFlags;
    private final Clock clock;
    public boolean backNavigationRequested;
    public Corpus corpus;
    private final SharedPreferences preferences;
    public List pendingEvents;
    public boolean plateShown;
    public boolean specialPlate;
    public boolean plateStateChanged;
    private boolean nativeSrpModuleLoaded;
    private final Lazy searchPlateStateProvider;
    private final Lazy searchStateProvider;
    public boolean stopRequested;
    public SettableFuture workerFuture;
    private final Lazy serviceStateProvider;
    public String navigationFlagValue;
    private final Lazy moduleStateProvider;
    public boolean queryPending;
    private final Lazy velourManagerProvider;
    public boolean wasNativeSrpEnabled;
    public boolean playRequested;
    private final Lazy ttsStateProvider;
    private boolean workerRequired;

    public NativeSrpState(Lazy provider, Lazy actionState, Lazy serviceState, Lazy ttsState, Lazy searchPlateState, Lazy moduleState, Lazy searchState, Lazy velourManager, GsaConfigFlags configFlags, final SharedPreferences sharedPreferences, final Clock audioEventBus) {
        // 8388608 is the bit this state passes to State when it reports its own changes.
        super(provider, (long) 8388608);
        this.actionStateProvider = actionState;
        this.ttsStateProvider = ttsState;
        this.serviceStateProvider = serviceState;
        this.searchPlateStateProvider = searchPlateState;
        this.moduleStateProvider = moduleState;
        this.searchStateProvider = searchState;
        this.velourManagerProvider = velourManager;
        this.configFlags = configFlags;
        this.preferences = sharedPreferences;
        this.clock = audioEventBus;
        this.pendingEvents = new ArrayList();
        // Both flag values are read once at construction, so later flag changes do not reach these
        // fields.
        this.wasNativeSrpEnabled = this.configFlags.getBoolean(1073);
        this.navigationFlagValue = this.configFlags.getString(1074);
        // Completed only by generic event 33.
        this.workerFuture = SettableFuture.create();
    }

    /**
     * True only when flag 851 is on, rendered cards are not disabled by the stored timestamp, and
     * the "canvas" plugin is found in the plugin cache.
     */
    public final boolean isActive() {
        boolean active = false;
        if (this.configFlags.getBoolean(851)) {
            boolean cardsDisabled;
            if (this.preferences.contains("disable_rendered_cards_until_time")) {
                long currentTimeMillis = this.clock.currentTimeMillis();
                // Example: stored 2000 and now 1500 means cards stay disabled. Stored 1000 and now
                // 1500 means the key is expired and removed, so cards are enabled. The default
                // only applies if the key vanished between the two calls, and then it counts as
                // expired.
                long disabledUntil = this.preferences.getLong("disable_rendered_cards_until_time", currentTimeMillis);
                if (disabledUntil <= currentTimeMillis) {
                    // Removes an expired timestamp so later calls skip the read.
                    this.preferences.edit().remove("disable_rendered_cards_until_time").apply();
                }
                cardsDisabled = disabledUntil > currentTimeMillis;
            } else {
                cardsDisabled = false;
            }
            if (!cardsDisabled) {
                if (((VelourManager) this.velourManagerProvider.get()).getPluginLoader().jarCache.findPlugin("canvas") != null) {
                    active = true;
                }
            }
        }
        return active;
    }

    public final boolean isFlagEnabled() {
        return this.configFlags.getBoolean(857);
    }

    @Override
    protected final void onStateChanged(StateEvent stateEvent) {
        boolean changed;
        // workerRequired latches: nothing in this class clears it, so once it is set the
        // ServiceState check is skipped.
        if (!this.workerRequired && stateEvent.hasAnyFlag(32)) {
            boolean switchesToResults = ((ServiceState) this.serviceStateProvider.get()).hasActivityToSwitch()
                    && ((ServiceState) this.serviceStateProvider.get()).activityToSwitchToForResults == 6;
            boolean wantsNativeSrp = ((ServiceState) this.serviceStateProvider.get()).clientConfig.wantsNativeSrp();
            if (switchesToResults || wantsNativeSrp) {
                this.workerRequired = true;
                changed = true;
            } else {
                changed = false;
            }
        } else {
            changed = false;
        }
        if (stateEvent.hasAnyFlag(128)) {
            boolean visible = PlateModes.isVisible(((SearchPlateState) this.searchPlateStateProvider.get()).mode);
            if (visible != this.plateShown) {
                this.plateShown = visible;
                changed = true;
            }
            // The special plate means plate mode 5 with a non-text query. plateStateChanged is set
            // on each flip but never cleared here.
            boolean special = ((SearchPlateState) this.searchPlateStateProvider.get()).mode == 5
                    && !((SearchState) this.searchStateProvider.get()).query.isTextSearch();
            if (special != this.specialPlate) {
                this.plateStateChanged = true;
                this.specialPlate = special;
                changed = true;
            }
        }
        if (stateEvent.hasAnyFlag(131072)) {
            ModuleState moduleState = (ModuleState) this.moduleStateProvider.get();
            // Latches on the first event that finds "nativesrp" at code 4 in ModuleState.
            if (!this.nativeSrpModuleLoaded && moduleState.isModuleLoaded("nativesrp")) {
                this.nativeSrpModuleLoaded = true;
                changed = true;
            }
        }
        if (stateEvent.hasAnyFlag(2)) {
            Query query = ((SearchState) this.searchStateProvider.get()).query;
            ActionState actionState = (ActionState) this.actionStateProvider.get();
            boolean isSearch = query.isSearchQuery() && !query.isEmptyQuery();
            // Marks a query pending once, for a non-empty search query whose requested action is
            // not yet ready; this class never resets queryPending.
            if (isSearch && actionState.isRequested() && !actionState.isReadyForQuery(query) && !this.queryPending) {
                changed = true;
                this.queryPending = true;
            }
        }
        if (changed) {
            notifyChanged();
        }
    }

    @Override
    public final String getKey() {
        // Returns null until a worker is required; ModuleState skips null keys.
        return this.workerRequired ? "nativesrp" : null;
    }

    @Override
    public final int[] getGenericEvents() {
        return new int[]{27, 29, 31, 33};
    }

    @Override
    public final void onGenericEvent(int i, Bundle bundle) {
        boolean changed = false;
        // Event 27 with a null bundle is ignored and causes no notification.
        if (i == 27 && bundle != null) {
            this.pendingEvents.add(bundle);
            changed = true;
        } else if (i == 29) {
            this.stopRequested = true;
            changed = true;
        } else if (i == 31) {
            // Event 31 toggles speech: if speech is playing it asks TtsState to stop without
            // notifying; otherwise it records a play request and notifies.
            if (((TtsState) this.ttsStateProvider.get()).isPlaying()) {
                ((TtsState) this.ttsStateProvider.get()).requestStop();
            } else {
                this.playRequested = true;
                changed = true;
            }
        } else if (i == 33) {
            // Completes the worker future without notifying; Guava's SettableFuture ignores a
            // second set, so a repeated event 33 has no effect.
            this.workerFuture.set(ImmediateVoid.DONE);
        }
        if (changed) {
            notifyChanged();
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("NativeSrpState");
        List entries = new ArrayList();
        if (this.backNavigationRequested) {
            entries.add("back-navigation-requested");
        }
        if (this.workerRequired) {
            entries.add("is-worker-required");
        }
        // Prints only the two flags that are set, as a list.
        dumper.dumpValue(Redactable.nonSensitive(entries.toString()));
    }

    @Override
    public String toString() {
        return "NativeSrpState[]";
    }
}
