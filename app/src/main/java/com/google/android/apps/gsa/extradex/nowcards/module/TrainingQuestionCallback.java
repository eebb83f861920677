package com.google.android.apps.gsa.extradex.nowcards.module;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.sidekick.shared.helper.InterestLauncherHelper;
import com.google.android.sidekick.shared.remoteapi.TrainingQuestion;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.training.TrainingQuestionProto;

/**
 * Receives the training question that a picked card option asked the Now service to resolve:
 * a resolved question opens the interest training screen on it; either way the action host is then
 * finished, removing the card when the pick asked for that.
 */
public class TrainingQuestionCallback implements ResultCallback<TrainingQuestion> {
    private final ActionCardHost host;
    private final Entry card;
    private final TrainingQuestionProto question;
    private final boolean removeCard;

    public TrainingQuestionCallback(ActionCardHost host, Entry card, TrainingQuestionProto question, boolean removeCard) {
        this.host = host;
        this.card = card;
        this.question = question;
        this.removeCard = removeCard;
    }

    @Override
    public boolean onResult(TrainingQuestion resolved) {
        if (resolved != null) {
            InterestLauncherHelper launcher = new InterestLauncherHelper(this.host.actionHandler.getRemoteClient());
            launcher.init();
            InterestLauncherHelper.Options options = new InterestLauncherHelper.Options();
            options.trainingQuestion = resolved;
            options.enabled = true;
            launcher.launch(this.host.mContext, options);
        }
        this.host.finish(this.removeCard, true);
        return true;
    }
}
