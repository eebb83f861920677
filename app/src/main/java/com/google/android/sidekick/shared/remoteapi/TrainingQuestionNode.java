package com.google.android.sidekick.shared.remoteapi;

import com.google.protos.sidekick.training.QuestionNode;

/** A training question in its tree of follow-ups: its data, and the question it follows, if any. */
public final class TrainingQuestionNode {
    public final QuestionNode data;
    public final TrainingQuestionNode parent;

    public TrainingQuestionNode(QuestionNode data, TrainingQuestionNode parent) {
        this.data = data;
        this.parent = parent;
    }

    /** The id of the question. */
    public String getQuestionId() {
        return data.question.key.questionId;
    }
}
