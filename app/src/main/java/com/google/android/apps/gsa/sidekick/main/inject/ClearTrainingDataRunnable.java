/*
 * Task body that, when run, fetches the TrainingQuestionManager through the factory's lazy
 * provider and clears its training data; the name, priority and task code come from the factory.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.sidekick.main.training.TrainingQuestionManager;

class ClearTrainingDataRunnable extends NamedRunnable {
    final TrainingRunnableFactory factory;

    ClearTrainingDataRunnable(TrainingRunnableFactory factory, String name, int priority, int taskCode) {
        super(name, priority, taskCode);
        this.factory = factory;
    }

    @Override
    public void run() {
        ((TrainingQuestionManager) factory.trainingProvider.get()).clearTrainingData();
    }
}
