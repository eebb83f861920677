package com.google.android.apps.gsa.search.shared.actions.logging;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * Makes the log event of a request for action cards: for which query and action the cards are
 * asked, with what decision, and how the user may interact with them. The event is logged once
 * the cards are shown, and counted in the query's search stats.
 */
public final class ActionCardRequests {
    /** The search stats event that counts the card requests shown. */
    public static final int EVENT_CARD_REQUEST = 26;

    private ActionCardRequests() {
    }

    public static LoggerEvent create(Query query, ActionData actionData, SearchStats searchStats,
            VoiceAction action, CardDecision cardDecision, GsaConfigFlags configFlags,
            boolean interactive, boolean inProgress, boolean voiceInteraction) {
        return new ActionCardRequest(query != null ? query.getCommitId() : 0L,
                action != null ? action.getClass().getSimpleName() : null,
                cardDecision != null ? cardDecision.text : null, searchStats, interactive, inProgress,
                voiceInteraction);
    }

    /** A request for action cards, as it is logged. */
    public static final class ActionCardRequest extends LoggerEvent {
        public final long commitId;
        public final String actionType;
        public final String decisionText;
        public final boolean interactive;
        public final boolean inProgress;
        public final boolean voiceInteraction;
        private final SearchStats searchStats;

        ActionCardRequest(long commitId, String actionType, String decisionText, SearchStats searchStats,
                boolean interactive, boolean inProgress, boolean voiceInteraction) {
            this.commitId = commitId;
            this.actionType = actionType;
            this.decisionText = decisionText;
            this.searchStats = searchStats;
            this.interactive = interactive;
            this.inProgress = inProgress;
            this.voiceInteraction = voiceInteraction;
        }

        /** The request is shown: it is counted in the query's search stats. */
        public void onShown() {
            if (this.searchStats != null) {
                this.searchStats.statsLogger.logEvent(EVENT_CARD_REQUEST);
            }
        }

        @Override
        public String toString() {
            return "ActionCardRequest[" + this.commitId + ", " + this.actionType + "]";
        }
    }
}
