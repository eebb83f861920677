/*
 * Gathers what is known about an action card while it shows (the query, the session, the action
 * data, the action, its card decision and the logging state) into one VisibilityLogRecord through
 * a single static method; the class holds no state and is never instantiated.
 */
package com.google.android.apps.gsa.extradex.actions.support;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.state.ActionLoggingState;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.session.SessionInfo;
import com.google.android.apps.gsa.shared.logger.visibility.VisibilityLogRecord;
import com.google.android.apps.gsa.shared.search.Query;

/** Builds the record that an action card is logged with while it is on screen. */
public final class ActionLogRecords {
    /**
     * Private, so the class serves only as a holder for create.
     */
    private ActionLogRecords() {
    }

    /**
     * Each call builds a new record, passing the arguments on in the order they arrive.
     */
    public static VisibilityLogRecord create(Query query, SessionInfo sessionInfo, ActionData actionData,
            VoiceAction action, CardDecision decision, ActionLoggingState loggingState, GsaConfigFlags flags) {
        return new VisibilityLogRecord(query, sessionInfo, actionData, action, decision, loggingState);
    }
}
