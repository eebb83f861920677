package com.google.android.apps.gsa.sidekick.main.training;

/** Writes the manager's training data and unsent answers to their files. */
public class TrainingQuestionManager$7 implements Runnable {
    private final TrainingQuestionManager manager;

    public TrainingQuestionManager$7(TrainingQuestionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.flush();
    }
}
