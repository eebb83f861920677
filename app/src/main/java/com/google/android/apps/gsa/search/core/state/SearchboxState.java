/*
 * Tracks searchbox state for the search service and exposes it as a keyed bundle through
 * StateBundleProvider. On state events it derives a suggest mode from the current query, the
 * accessibility-aware suggest config, config flags and the search plate mode. It collects
 * suggestions, stats and query bundles delivered as generic events, and raises hasChanges so that
 * getKey returns a key. Callers read one-shot values through consumePendingSession and
 * consumeSessionStartStats, which clear what they return. Per-key child bundles live in
 * stateBundle, which is saved and restored with the config state only if it is not older than this
 * instance.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.suggest.SuggestUtil;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.StateBundleProvider;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.ArrayList;
import java.util.List;
import dagger.Lazy;

public class SearchboxState extends State implements StateBundleProvider {
    private final Lazy queryProvider;
    private final Lazy searchStateProvider;
    private final Lazy suggestStateProvider;
    private final Lazy gateProvider;
    private final AccessibilityManager mAccessibilityManager;
    private final GsaConfigFlags configFlags;
    public final com.google.android.libraries.clock.Clock clock;
    public Bundle stateBundle;
    /**
     * Suggestions appended by generic event 25, possibly null ones; getPendingSuggestion scans
     * them newest first.
     */
    public final List suggestions;
    /**
     * Pairs of log event type and stats bytes, appended by generic event 9.
     */
    public final List suggestionStats;
    /**
     * Start time and stats bytes from event 17; a later event 17 overwrites an unconsumed pair.
     */
    private Pair sessionStartStats;
    
    /**
     * One of 0 to 5 as chosen in onStateChanged; 0 is also what every fallback branch picks.
     */
    public int suggestMode;
    /**
     * Set when the mode changes to a non-zero value and cleared only by consumePendingSession or a
     * query-state restore.
     */
    private boolean pendingSession;
    /**
     * While false, getKey returns null.
     */
    private boolean hasChanges;
    public Bundle statsBundle;
    public Bundle queryBundle;
    /**
     * Uptime at construction; restoreConfigState keeps a saved bundle only if its timestamp is not
     * older than this.
     */
    public long validityTimestamp;
    /**
     * Set when suggestions that came while the screen was in the background were dropped, with
     * the query they were for; the screen reads and clears it when it next takes the state.
     */
    public boolean backgroundSuggestionsDiscarded;
    public com.google.android.apps.gsa.shared.search.Query suggestionsQuery;
    
    @Override
    protected final void onStateChanged(final StateEvent stateEvent) {
        // Branches are tried in order and the first match wins. For example, with suggest enabled,
        // a non-alternate text query outside the "apps" corpus that is active, and none of the
        // three flags on, the mode is 1.
        if (stateEvent.hasAnyFlag(1L) || stateEvent.hasAnyFlag(128L)) {
            final Query query = ((SearchState) this.queryProvider.get()).query;
            int n;
            if (SuggestUtil.isSuggestDisabled(query, SuggestUtil.getSuggestConfig(this.configFlags, this.mAccessibilityManager))) {
                n = 0;
            }
            else if (query.isAlternateQuery()) {
                n = 2;
            }
            else if (query.corpus.equals("apps")) {
                n = 3;
            }
            else {
                // Plate modes 2 and 9 only select a suggest mode when one of these flags is on and the gate has no step.
                final boolean checkPlateMode = (this.configFlags.getBoolean(314) || this.configFlags.getBoolean(906) || this.configFlags.getBoolean(611))
                        && !((VoiceOnboardingState) this.gateProvider.get()).hasStep();
                if (checkPlateMode && ((SearchPlateState) this.suggestStateProvider.get()).mode == 2) {
                    n = 4;
                }
                else if (checkPlateMode && ((SearchPlateState) this.suggestStateProvider.get()).mode == 9) {
                    n = 5;
                }
                else if (query.isTextQuery() && ((SearchState) this.queryProvider.get()).isQueryActive()) {
                    n = 1;
                }
                else {
                    n = 0;
                }
            }
            // Only a real change notifies listeners; switching back to 0 leaves any earlier
            // pending session still set.
            if (n != this.suggestMode) {
                if (n != 0) {
                    this.pendingSession = true;
                }
                this.suggestMode = n;
                this.notifyChanged();
            }
        }
        // Once hasChanges is true this branch no longer fires, so the client-config check triggers
        // at most one notification.
        if (!this.hasChanges && stateEvent.hasAnyFlag(32L) && ((ServiceState) this.searchStateProvider.get()).clientConfig.isEnabled()) {
            this.hasChanges = true;
            this.notifyChanged();
        }
    }
    
    @Override
    public final int[] getGenericEvents() {
        // Only these event ids reach onGenericEvent; its default case ignores the rest.
        return new int[] { 24, 25, 9, 17, 11 };
    }
    
    @Override
    public final void onGenericEvent(final int n, final Bundle bundle) {
        switch (n) {
            default: {
                break;
            }
            case 11: {
                // A null bundle changes nothing and does not notify.
                if (bundle != null) {
                    this.statsBundle = bundle;
                    this.hasChanges = true;
                    this.notifyChanged();
                    return;
                }
                break;
            }
            case 17: {
                if (bundle != null) {
                    // Missing keys yield 0 for the time and null for the bytes, as Bundle getters
                    // do.
                    this.sessionStartStats = Pair.create(bundle.getLong("SessionStartTime"), bundle.getByteArray("SuggestionStats"));
                    return;
                }
                break;
            }
            case 9: {
                if (bundle != null) {
                    this.suggestionStats.add(Pair.create(bundle.getInt("LogEventType"), bundle.getByteArray("SuggestionStats")));
                    this.hasChanges = true;
                    this.notifyChanged();
                    return;
                }
                break;
            }
            case 25: {
                if (bundle != null) {
                    // Without the Suggestion class loader the parcelable could not be read back
                    // from the bundle.
                    bundle.setClassLoader(Suggestion.class.getClassLoader());
                    this.suggestions.add((Suggestion) bundle.getParcelable("Suggestion"));
                    this.hasChanges = true;
                    this.notifyChanged();
                    return;
                }
                break;
            }
            case 24: {
                if (bundle != null) {
                    // Unlike the other cases this one ends with break instead of return, with the
                    // same result.
                    this.queryBundle = bundle;
                    this.hasChanges = true;
                    this.notifyChanged();
                }
                break;
            }
        }
    }
    
    // Returns the pending session start stats and clears them.
    public final Pair consumeSessionStartStats() {
        final Pair sessionStartStats = this.sessionStartStats;
        this.sessionStartStats = null;
        return sessionStartStats;
    }
    
    @Override
    public final String getKey() {
        if (this.hasChanges) {
            return "searchboxroot";
        }
        return null;
    }
    
    /**
     * Returns true once for each pending session, then false until onStateChanged sets it again.
     */
    public final boolean consumePendingSession() {
        final boolean pendingSession = this.pendingSession;
        boolean consumePendingSession = false;
        if (pendingSession) {
            this.pendingSession = false;
            consumePendingSession = true;
        }
        return consumePendingSession;
    }
    
    @Override
    protected final void restoreQueryStateFrom(final Bundle bundle, final int n) {
        // The given bundle is not read; restoring query state always starts from an empty store
        // and mode 0.
        this.stateBundle = new Bundle();
        this.suggestMode = 0;
        this.pendingSession = false;
        this.notifyChanged();
    }
    
    @Override
    protected final void saveConfigState(final Bundle bundle) {
        // These keys must match the ones read in restoreConfigState.
        bundle.putBundle("searchbox_state", this.stateBundle);
        bundle.putInt("searchbox_state::suggest_mode", this.suggestMode);
        bundle.putBoolean("searchbox_state::pending_session", this.pendingSession);
        bundle.putLong("searchbox_state_validity_timestamp", this.validityTimestamp);
    }
    
    @Override
    protected final void restoreConfigState(final Bundle bundle, final int n) {
        // Example: a bundle saved at uptime 5000, restored into an instance created at 7000, is
        // stale, so an empty store is used instead.
        if (bundle.containsKey("searchbox_state") && bundle.getLong("searchbox_state_validity_timestamp") >= this.validityTimestamp) {
            this.stateBundle = bundle.getBundle("searchbox_state");
        }
        else {
            this.stateBundle = new Bundle();
        }
        // Mode and pending flag are restored even when the bundle was stale; absent keys give 0
        // and false.
        this.suggestMode = bundle.getInt("searchbox_state::suggest_mode");
        this.pendingSession = bundle.getBoolean("searchbox_state::pending_session");
    }
    
    @Override
    public final Bundle getOrCreateBundle(final String s) {
        Bundle stateBundle;
        // A child is created and stored on first request, so later calls with the same key get the
        // same instance.
        if ((stateBundle = this.stateBundle.getBundle(s)) == null) {
            stateBundle = new Bundle();
            this.stateBundle.putBundle(s, stateBundle);
        }
        return stateBundle;
    }
    
    @Override
    public void dump(final Dumper dumper) {
        dumper.dumpTitle("SearchboxState");
    }
    
    public SearchboxState(final Lazy appContext, final Lazy gateProvider, final Lazy queryProvider, final Lazy searchStateProvider, final Lazy suggestStateProvider, final com.google.android.libraries.clock.Clock clock, final GsaConfigFlags configFlags, final AccessibilityManager mAccessibilityManager) {
        // The base State receives the context provider and this fixed flag value.
        super(appContext, 32768L);
        this.suggestMode = 0;
        this.gateProvider = gateProvider;
        this.queryProvider = queryProvider;
        this.searchStateProvider = searchStateProvider;
        this.suggestStateProvider = suggestStateProvider;
        this.clock = clock;
        this.configFlags = configFlags;
        this.mAccessibilityManager = mAccessibilityManager;
        this.validityTimestamp = clock.uptimeMillis();
        this.suggestions = new ArrayList();
        this.suggestionStats = new ArrayList();
        // A new service's state, as restoreQueryStateFrom would leave it: no saved state is restored.
        this.stateBundle = new Bundle();
    }

    /**
     * The suggestion that the user picked for this query and that waits to be logged, the latest
     * one whose text is the query's; null when none.
     */
    public final Suggestion getPendingSuggestion(Query query) {
        // Scanning from the end makes the most recently added matching suggestion win; a null
        // query always gives null.
        for (int i = this.suggestions.size() - 1; i >= 0; i--) {
            Suggestion suggestion = (Suggestion) this.suggestions.get(i);
            if (suggestion != null && query != null && TextUtils.equals(suggestion.getSuggestionText(), query.queryString)) {
                return suggestion;
            }
        }
        return null;
    }
}
