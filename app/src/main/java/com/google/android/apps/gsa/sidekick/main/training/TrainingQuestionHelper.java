package com.google.android.apps.gsa.sidekick.main.training;

import com.google.protos.sidekick.api.AnsweredQuestion;
import com.google.protos.sidekick.api.TrainingAnswers;

import java.util.ArrayList;
import java.util.List;

/** Builds the training messages that go to the server. */
public final class TrainingQuestionHelper {
    private TrainingQuestionHelper() {
    }

    /** The answered questions as one message, in their order. */
    public static TrainingAnswers buildAnswers(Iterable answeredQuestions) {
        List<AnsweredQuestion> answers = new ArrayList<>();
        for (Object item : answeredQuestions) {
            answers.add((AnsweredQuestion) item);
        }
        TrainingAnswers message = new TrainingAnswers();
        message.answers = answers.toArray(new AnsweredQuestion[answers.size()]);
        return message;
    }
}
