package com.google.android.apps.gsa.sidekick.shared.training;

import com.google.android.sidekick.shared.remoteapi.TrainingQuestionNode;
import com.google.protos.sidekick.training.QuestionNode;

import java.util.Collection;

/** Finds which question of a tree of training questions a card asks now. */
public class TrainingQuestionUtil {
    private TrainingQuestionUtil() {
    }

    /**
     * The question of the tree to show: the first one that is unanswered, or that was presented in
     * this session (it stays, answered or not); an answered question that was not presented gives
     * way to its follow-ups, and stands when none of them can be shown. Null when the tree's
     * question is unknown (it has no key).
     */
    public static TrainingQuestionNode findNode(QuestionNode root, Collection presentedQuestionIds) {
        return findNode(root, presentedQuestionIds, null);
    }

    private static TrainingQuestionNode findNode(QuestionNode data, Collection presentedQuestionIds,
            TrainingQuestionNode parent) {
        if (data == null || data.question == null || data.question.key == null) {
            return null;
        }
        TrainingQuestionNode node = new TrainingQuestionNode(data, parent);
        if (data.question.answer == null || presentedQuestionIds.contains(node.getQuestionId())) {
            return node;
        }
        for (QuestionNode child : data.children) {
            TrainingQuestionNode found = findNode(child, presentedQuestionIds, node);
            if (found != null) {
                return found;
            }
        }
        return node;
    }
}
