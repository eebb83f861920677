/*
 * Bundles the references that a card on screen is logged with, and neither copies nor checks them.
 * CardVisibilityLogger.logShown keeps one record per shown container. It records the visible event
 * (2) into loggingState for actionData only when both are non-null; a null in either field leaves
 * that showing unrecorded.
 */
package com.google.android.apps.gsa.shared.logger.visibility;

import com.google.android.apps.gsa.search.core.state.ActionLoggingState;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.session.SessionInfo;
import com.google.android.apps.gsa.shared.search.Query;

/** What a card on screen is logged with: its query, session, action and where its flags go. */
public final class VisibilityLogRecord {
    public final Query query;
    public final SessionInfo sessionInfo;
    /**
     * If this or loggingState is null, logShown still marks the container as shown but records
     * nothing, so later showings stay silent until logHidden clears the container.
     */
    public final ActionData actionData;
    public final VoiceAction action;
    public final CardDecision decision;
    public final ActionLoggingState loggingState;

    public VisibilityLogRecord(Query query, SessionInfo sessionInfo, ActionData actionData, VoiceAction action,
            CardDecision decision, ActionLoggingState loggingState) {
        this.query = query;
        this.sessionInfo = sessionInfo;
        this.actionData = actionData;
        this.action = action;
        this.decision = decision;
        this.loggingState = loggingState;
    }
}
