/*
 * Builds trees of type-67 icebreaker entries and runs IcebreakerPruner.pruneIcebreakers with a
 * CardRenderingContext, which may carry a TrainingRenderingState listing the question ids shown
 * now. The first test checks which icebreakers in child groups survive, that emptied groups are
 * removed and that the root's own entry stays. The second checks that a presented question that
 * has been answered is pruned even though it has an unanswered follow-up.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.renderingcontext.TrainingRenderingState;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.api.AnsweredQuestion;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.training.IcebreakerEntry;
import com.google.protos.sidekick.training.QuestionNode;
import com.google.sidekick.proto.messages.TrainingAnswer;
import com.google.sidekick.proto.messages.TrainingQuestionKey;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Icebreakers whose question is missing, unknown or answered go, and so do the groups they leave
 * empty; a question answered on the screen shown now stays until it is pruned as answered.
 */
@RunWith(RobolectricTestRunner.class)
public class IcebreakerPrunerTest {
    /**
     * A null id leaves the question without a key. answered adds an empty TrainingAnswer.
     * Follow-up questions become the node's children.
     */
    private static QuestionNode question(String id, boolean answered, QuestionNode... followUps) {
        QuestionNode node = new QuestionNode();
        node.question = new AnsweredQuestion();
        if (id != null) {
            node.question.key = new TrainingQuestionKey();
            node.question.key.questionId = id;
        }
        if (answered) {
            node.question.answer = new TrainingAnswer();
        }
        node.children = followUps;
        return node;
    }

    private static Entry icebreaker(QuestionNode question) {
        Entry entry = new Entry();
        entry.type = 67;
        entry.icebreaker = new IcebreakerEntry();
        entry.icebreaker.question = question;
        return entry;
    }

    private static EntryTreeNode group(Entry... entries) {
        EntryTreeNode node = new EntryTreeNode();
        node.entries = entries;
        return node;
    }

    @Test
    public void prunesMissingUnknownAndAnsweredQuestionsAndTheGroupsLeftEmpty() {
        Entry open = icebreaker(question("q1", false));
        // q2 is answered but its follow-up q3 is not, and the test expects this entry kept.
        Entry followUp = icebreaker(question("q2", true, question("q3", false)));
        Entry other = new Entry();
        other.type = 5;
        // In order: an open question kept, a missing question, a question with no key and an
        // answered question with no follow-ups (all three dropped), the follow-up entry kept, and
        // a non-icebreaker left untouched.
        EntryTreeNode kept = group(open, icebreaker(null), icebreaker(question(null, false)),
                icebreaker(question("q4", true)), followUp, other);
        // The group's only icebreaker is answered, so the group is left empty and removed.
        EntryTreeNode emptied = group(icebreaker(question("q5", true)));
        EntryTree tree = new EntryTree();
        // q6 is answered too, but it sits in the root's own entries, so it stays.
        tree.root = group(icebreaker(question("q6", true)));
        tree.root.children = new EntryTreeNode[] {kept, emptied};

        new IcebreakerPruner(new CardRenderingContext()).pruneIcebreakers(tree);

        // Survivors keep their original order.
        assertEquals(Arrays.asList(open, followUp, other), Arrays.asList(kept.entries));
        assertEquals(1, tree.root.children.length);
        assertSame(kept, tree.root.children[0]);
        // The root's own entries are never looked at.
        assertEquals(1, tree.root.entries.length);
    }

    @Test
    public void aPresentedQuestionStaysOnItsCardAndIsPrunedOnceAnswered() {
        CardRenderingContext context = new CardRenderingContext();
        // Marks q1 as the question shown now.
        context.putSpecificRenderingContext(TrainingRenderingState.KEY,
                new TrainingRenderingState(Arrays.asList("q1")));
        // Answered now, with a follow-up: the card keeps its presented question, which is answered.
        Entry presented = icebreaker(question("q1", true, question("q2", false)));
        // In the first test an answered question with an open follow-up stayed. Here q1 is the
        // presented question, so the card keeps q1 rather than moving on to q2. q1 is answered, so
        // the entry goes and so does its group.
        EntryTree tree = new EntryTree();
        tree.root = group();
        tree.root.children = new EntryTreeNode[] {group(presented)};

        new IcebreakerPruner(context).pruneIcebreakers(tree);

        // With the only child group emptied, the root has no children left.
        assertEquals(0, tree.root.children.length);
    }
}
