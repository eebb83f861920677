/*
 * Handles a choice in a card's action dialog. The chosen option may run and record a matching
 * entry action, mark the card for removal, start an asynchronous training-question request or
 * request a refresh, after which the host is finished. All of this runs under the host's lock. The
 * host's pendingTrainingQuestion flag decides whether finishing happens here or is left to the
 * TrainingQuestionCallback, which receives the removal decision.
 */
package com.google.android.apps.gsa.extradex.nowcards.module;

import android.content.DialogInterface;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.client.cache.ResolveTrainingQuestionTask;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClickActionExecutor;
import com.google.android.apps.sidekick.proto.cards.ClickAction;
import com.google.common.base.Preconditions;
import com.google.protos.now.entries.ActionOption;
import com.google.protos.now.entries.ActionPayload;
import com.google.protos.now.entries.ActionSelector;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.EntryAction;
import com.google.protos.sidekick.training.TrainingQuestionProto;

public class CardActionClickListener implements DialogInterface.OnClickListener {
    final ActionCardHost host;
    private final Entry card;

    public CardActionClickListener(ActionCardHost host, Entry card) {
        this.host = host;
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Holding the host lock keeps this handling from interleaving with other code that locks
        // on it.
        synchronized (this.host.mLock) {
            boolean removeCard = false;
            EntryAction entryAction = null;
            ActionOption[] actionOptions = this.card.actionOptions;
            // An index outside the options, or no options at all, skips straight to finishing
            // without removing the card.
            if (!(actionOptions == null || actionOptions.length <= which)) {
                ActionOption action = actionOptions[which];
                if (action.actionSelector != null) {
                    ActionSelector selector = action.actionSelector;
                    Preconditions.checkNotNull(this.host.mContext);
                    Preconditions.checkNotNull(this.host.activityHelper);
                    Preconditions.checkNotNull(this.host.clickActionFactory);
                    // Runs and records the entry action whose type the selected option refers to.
                    for (EntryAction candidate : this.card.entryActions) {
                        // Only the first entry action whose type matches the selector is used; the
                        // break ignores any later matches.
                        if (candidate.type == selector.actionType) {
                            entryAction = candidate;
                            ClickAction clickAction = this.host.clickActionFactory.create(this.host.mContext, selector);
                            // The payload stays null when the factory builds no click action, and
                            // the action is still recorded.
                            ActionPayload payload = null;
                            if (clickAction != null) {
                                payload = clickAction.payload;
                                new ClickActionExecutor(this.host.mContext, this.host.actionHandler, this.host.activityHelper, this.card)
                                        .execute(clickAction);
                            }
                            this.host.actionHandler.recordAction(this.card, entryAction.type, payload);
                            break;
                        }
                    }
                }
                // Removal can be requested by the option itself or by the matched entry action.
                if (action.removesCard || (entryAction != null && entryAction.removesCard)) {
                    removeCard = true;
                }
                TrainingQuestionProto trainingQuestion = action.trainingQuestion;
                if (trainingQuestion != null) {
                    NowRemoteClient iNstance = this.host.actionHandler.getRemoteClient();
                    // The callback receives the removal decision worked out above.
                    TrainingQuestionCallback callback = new TrainingQuestionCallback(this.host, this.card, trainingQuestion, removeCard);
                    new ResolveTrainingQuestionTask(iNstance, "resolveTrainingQuestionAsync", iNstance.taskRunner, 2, 0, trainingQuestion, callback)
                            .execute(new Void[0]);
                    // This flag is set after the request starts and is checked below to skip
                    // finishing here.
                    this.host.pendingTrainingQuestion = true;
                }
                if (!(entryAction == null || !entryAction.requiresRefresh)) {
                    this.host.actionHandler.requestRefresh(0);
                }
            }
            // While a training question is pending, including one left pending by an earlier
            // click, the host is not finished here.
            if (!this.host.pendingTrainingQuestion) {
                this.host.finish(removeCard, true);
            }
        }
    }
}
