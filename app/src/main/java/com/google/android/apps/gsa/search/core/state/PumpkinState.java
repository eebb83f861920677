/*
 * Tracks a query-handling path for the current search query: an eligibility flag, a three-value
 * readiness state, and the action data produced for one stored query. onStateChanged drops the
 * stored query and its data when the current query changes, and on a module event moves readiness
 * from not ready to unavailable. transitionToState and reset move mState and log events.
 * updateActionData stores results only for the stored query. isEligible, isActive and
 * hasActionToShow combine this state with config flags, history and the PumpkinMatcher.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

public class PumpkinState extends State {

    public final Lazy queryStateProvider;
    public final GsaConfigFlags configFlags;
    public Query query;
    public ActionData actionData;
    private final Lazy historyProvider;
    private final Lazy experimentsProvider;
    private final AudioSessionConfig settingsSource;
    private final PumpkinMatcher matcher;
    /**
     * The values are 0 (not ready), 1 (available) and 2 (unavailable), as named by getStateName.
     * Within this class, only transitionToState leaves 0 and only reset returns to it.
     */
    private int mState;
    /**
     * Nothing in this class sets this back to false, so once set, getKey keeps returning
     * "pumpkin".
     */
    private boolean eligible;

    public PumpkinState(Lazy searchStateProvider, Lazy historyProvider, Lazy experimentsProvider,
                        Lazy queryStateProvider, AudioSessionConfig settingsSource,
                        GsaConfigFlags configFlags, PumpkinMatcher matcher) {
        super(searchStateProvider, 2048L);
        this.historyProvider = historyProvider;
        this.experimentsProvider = experimentsProvider;
        this.queryStateProvider = queryStateProvider;
        this.settingsSource = settingsSource;
        this.mState = 0;
        this.query = Query.EMPTY;
        this.actionData = null;
        this.matcher = matcher;
        this.configFlags = configFlags;
    }

    @Override
    protected final void onStateChanged(StateEvent stateChange) {
        boolean stateChanged = false;

        // With flag 1 and a current query that differs from the stored one, the stored query
        // becomes Query.EMPTY and its action data is dropped before eligibility is checked again.
        if (stateChange.hasAnyFlag(1L) &&
                !this.query.matchesRequest(((SearchState) this.queryStateProvider.get()).currentQuery)) {

            this.query = Query.EMPTY;
            this.actionData = null;
            if (!this.eligible &&
                    isEligible(((SearchState) this.queryStateProvider.get()).currentQuery)) {
                this.eligible = true;
                stateChanged = true;

            }
        }

        // With flag 131072 and the pumpkin module available, a not-ready state becomes
        // unavailable; if mState is already 1 or 2, nothing changes.
        if (stateChange.hasAnyFlag(131072L) &&
                ((ModuleState) this.experimentsProvider.get()).isModuleAvailable("pumpkin")) {
            stateChanged |= transitionToState(false);
        }

        // One notifyChanged covers both branches, so listeners hear at most once per event.
        if (stateChanged) {
            notifyChanged();
        }
    }

    public final boolean hasActionToShow() {
        Query query = ((SearchState) this.queryStateProvider.get()).currentQuery;
        // Needs stored action data for the current query, and that data must not be
        // ActionData.NONE.
        return isActionFor(query) && getActionDataFor(query) != ActionData.NONE;
    }

    /**
     * Only the first call after construction or reset takes effect and logs event 185 (available)
     * or 186 (unavailable); later calls return false until reset.
     */
    public final boolean transitionToState(boolean available) {
        boolean z = true;
        if (this.mState == 0) {
            if (available) {
                EventLogger.log(EventLogger.event(185)
                        .withRequestId(this.query.getRequestIdString()));
                this.mState = 1;
            } else {
                EventLogger.log(EventLogger.event(186)
                        .withRequestId(this.query.getRequestIdString()));
                this.mState = 2;
            }
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Notifies and logs event 187 only if a transition had happened, so repeated resets are
     * silent.
     */
    public final void reset() {
        if (this.mState != 0) {
            this.mState = 0;
            EventLogger.log(EventLogger.event(187)
                    .withRequestId(this.query.getRequestIdString()));
            notifyChanged();
        }
    }

    public final boolean isEligible(Query query) {
        boolean z = false;
        // Voice queries read integer flag 584 and other queries flag 7; a value of zero makes the
        // query ineligible without running the other checks.
        if ((query.isVoiceInput() ? this.configFlags.getInteger(584) : this.configFlags.getInteger(7)) != 0) {
            // Otherwise the history must not match the query, the matcher must accept it for the
            // session language, readiness must not be unavailable and the query must not be
            // finished.
            z = !((ActionState) this.historyProvider.get()).matchesCurrentQuery(query) &&
                    this.matcher.matchesQuery(query, this.settingsSource.getLanguage()) &&
                    this.mState != 2 &&
                    !query.isFinished();
        }
        return z;
    }

    public final boolean isActive(Query query) {
        return isEligible(query) && this.mState == 1;
    }

    public final void updateActionData(Query query, ActionData actionData) {
        // Results for any query other than the stored one are dropped without logging or
        // notifying.
        if (query.matchesRequest(this.query)) {
            this.actionData = actionData;
            EventLogger.log(EventLogger.event(191)
                    .withRequestId(this.query.getRequestIdString()));
            notifyChanged();
        }
    }

    public final boolean isActionFor(Query query) {
        // Null means no result yet; ActionData.NONE still counts as a result here, and
        // hasActionToShow is what filters it out.
        return this.actionData != null && this.query.matchesRequest(query);
    }

    public final ActionData getActionDataFor(Query query) {
        return isActionFor(query) ? this.actionData : null;
    }

    @Override
    public final String getKey() {
        return this.eligible ? "pumpkin" : null;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("PumpkinState");
        dumper.forKey("state").dumpValue(Redactable.nonSensitive(getStateName()));
        dumper.dumpItem(this.query);
        dumper.dumpItem(this.actionData);
    }


    @Override
    public String toString() {
        String valueOf = String.valueOf(getStateName());
        // getStateName never returns an empty string, so the prefix is always followed by a state
        // name.
        return valueOf.length() != 0 ? "PumpkinState:".concat(valueOf) : new String("PumpkinState:");
    }

    private final String getStateName() {
        switch (this.mState) {
            case 0:
                return "not ready";
            case 1:
                return "available";
            case 2:
                return "unavailable";
            default:
                return "unknown";
        }
    }

    /** The on-device matcher may answer this query. */
    public final boolean canHandle(Query query) {
        return isEligible(query);
    }

    public final boolean hasResult() {
        return hasActionToShow();
    }
}
