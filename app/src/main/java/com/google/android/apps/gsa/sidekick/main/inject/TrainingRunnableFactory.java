/*
 * Maps task keys to training runnables that all share this factory's lazy TrainingQuestionManager
 * provider.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.tasks.TaskRunnableFactory;

import dagger.Lazy;

public class TrainingRunnableFactory implements TaskRunnableFactory {
    final Lazy trainingProvider;

    public TrainingRunnableFactory(Lazy trainingProviderSupplier) {
        trainingProvider = trainingProviderSupplier;
    }

    @Override
    public final NonUiRunnable createRunnable(String key, boolean flag) {
        if (key.equals("send_training_answers")) {
            // Both tasks run at priority 2; the send task uses task code 12 and the clear task
            // uses 8.
            return new SendTrainingAnswersRunnable(this, "SendTrainingAnswers", 2, 12);
        }
        if (key.equals("clear_training_data")) {
            return new ClearTrainingDataRunnable(this, "ClearTrainingData", 2, 8);
        }
        // Unknown keys yield null; the boolean argument is never read.
        return null;
    }
}
