/*
 * Logs an entry's action to the executed-action store off the main thread through the unchanged
 * inherited doInBackground of ExecuteActionTask, and also holds a training question key that is
 * set once at construction.
 */
package com.google.android.apps.gsa.sidekick.main.actions;

import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.messages.TrainingQuestionKey;

/** Logs the action with which an entry answered a training question, as any entry action. */
public class RecordTrainingAnswerTask extends ExecuteActionTask {
    final TrainingQuestionKey questionKey;

    public RecordTrainingAnswerTask(SidekickRequestHelper requestHelper, Entry entry, ActionInfo action, Clock clock,
            TrainingQuestionKey questionKey, ExecutedUserActionStore actionStore) {
        // Passing the shared fields up lets the inherited doInBackground log this entry and action
        // to the given store.
        super(requestHelper, entry, action, clock, actionStore);
        this.questionKey = questionKey;
    }
}
