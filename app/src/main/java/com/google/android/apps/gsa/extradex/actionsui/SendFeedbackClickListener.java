package com.google.android.apps.gsa.extradex.actionsui;

import android.view.View;

import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;
import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.ui.SafeClickListener;

/**
 * The error card's feedback button: logs eventId (586 for the updated button, 587 for the first)
 * and opens a feedback report about the error.
 */
class SendFeedbackClickListener extends SafeClickListener {
    final ErrorCardBase card;
    final int eventId;

    SendFeedbackClickListener(ErrorCardBase card, int eventId) {
        this.card = card;
        this.eventId = eventId;
    }

    @Override
    protected final void onSafeClick(View view) {
        EventLogger.logEvent(eventId);
        FeedbackDataBuilder data = FeedbackDataBuilder.create();
        data.category = "action_error";
        new FeedbackHelper(card.getContext(), null, null, null).startActivityAsync(data, 1);
    }
}
