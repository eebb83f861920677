/*
 * Background task that uploads the training questions the user has answered and then acts on the
 * server's reply. It reads the answered questions from the TrainingQuestionManager obtained
 * through the factory's lazy provider. It packs them, with the manager's client data, into a
 * request built by RequestFactory.createRequest(5) and sends that through the manager's network
 * client. A valid response goes to handleResponse; every other outcome schedules a flush on the
 * manager's executor.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.sidekick.main.training.TrainingQuestionHelper;
import com.google.android.apps.gsa.sidekick.main.training.TrainingQuestionManager;
import com.google.android.apps.gsa.sidekick.shared.RequestFactory;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;
import com.google.protos.sidekick.api.TrainingAnswers;
import com.google.protos.sidekick.api.TrainingModeDataRequest;

class SendTrainingAnswersRunnable extends NamedRunnable {
    final TrainingRunnableFactory factory;

    SendTrainingAnswersRunnable(TrainingRunnableFactory factory, String name, int priority, int taskCode) {
        super(name, priority, taskCode);
        this.factory = factory;
    }

    @Override
    public void run() {
        TrainingQuestionManager trainingManager =
                (TrainingQuestionManager) factory.trainingProvider.get();
        // Asserts that the reads and the network send that follow do not run on the main thread.
        DatabaseUtil.assertNotMainThread();
        Iterable answeredQuestions = trainingManager.getAnsweredQuestions();
        // With no answered questions, nothing is sent and no flush is scheduled.
        if (answeredQuestions.iterator().hasNext()) {
            TrainingAnswers answers =
                    TrainingQuestionHelper.buildAnswers(answeredQuestions);
            RequestPayload request = RequestFactory.createRequest(5);
            request.trainingAnswers = answers;
            request.trainingModeDataRequest = new TrainingModeDataRequest();
            request.trainingModeDataRequest.clientData = trainingManager.getClientData();
            ResponsePayload response = trainingManager.networkClient.sendRequest(request);
            // A null response counts as a network failure: the answers are not restored, but the
            // flush below still runs.
            if (response == null) {
                Logger2.e("TrainingQuestionManager", "Network error sending answered questions");
            } else if (response.status == null || !response.status.hasError()) {
                if (response.trainingModeDataResponse == null) {
                    Logger2.e("TrainingQuestionManager", String.format("Response missing TrainingModeDataResponse", new Object[0]));
                    // A success status without training data still restores the answers as
                    // pending, the same as a server error.
                    trainingManager.restorePendingAnswers(answeredQuestions);
                } else {
                    trainingManager.handleResponse(response.trainingModeDataResponse, answeredQuestions);
                    // Only the fully successful path returns early and skips the flush.
                    return;
                }
            } else {
                Logger2.e("TrainingQuestionManager", String.format("Server error processing answered questions: %d", new Object[]{Integer.valueOf(response.status.errorCode)}));
                // On a server error, the error code is logged and the answered questions are
                // restored to pending.
                trainingManager.restorePendingAnswers(answeredQuestions);
            }
            Logger2.log("TrainingQuestionManager", "Flushing pending changes to file", new Object[0]);
            DatabaseUtil.assertNotMainThread();
            // Each non-success path ends here, queueing a FlushRunnable on the manager's executor
            // to write the pending changes to file.
            trainingManager.executor.execute(new TrainingQuestionManager.FlushRunnable(trainingManager));
        }
    }
}
