/*
 * Removes icebreaker entries that cannot or need not be shown from an entry tree, in place, then
 * removes groups left with no entries and no children. An icebreaker goes when its question is
 * missing, when no matching question node is found among the question ids the rendering context
 * reports as presented, or when that node's question already has an answer. The walk covers every
 * descendant of the root, group-entry nodes included, but not the root's own entries.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.remoteapi.TrainingQuestionNode;
import com.google.android.sidekick.shared.renderingcontext.TrainingRenderingState;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingQuestionUtil;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IcebreakerPruner {
    private final CardRenderingContext renderingContext;

    public IcebreakerPruner(CardRenderingContext renderingContext) {
        this.renderingContext = renderingContext;
    }

    /**
     * A tree without a root is left unchanged.
     */
    public final void pruneIcebreakers(EntryTree entryData) {
        if(entryData.root != null) {
            this.pruneIcebreakersInGroup(entryData.root);
        }
    }

    private final void pruneIcebreakersInGroup(EntryTreeNode group) {
        List groups = Lists.newArrayList(group.children);
        Iterator it = groups.iterator();
        while(true) {
            if(!it.hasNext()) {
                break;
            }

            EntryTreeNode childGroup = (EntryTreeNode)it.next();
            List childEntries = Lists.newArrayList(childGroup.entries);
            Iterator entryIt = childEntries.iterator();
            Entry entry = null;
            while(entryIt.hasNext()) {
                entry = (Entry)entryIt.next();
                // Entry type 67 holds an icebreaker question.
                if(entry.type == 67) {
                    // Tested first so the lookup below never receives a null question.
                    if(entry.icebreaker == null || entry.icebreaker.question == null) {
                        entryIt.remove();
                        continue;
                    }

                    // With no training state in the rendering context, an empty presented-id list
                    // is passed to findNode.
                    TrainingRenderingState renderingState = TrainingRenderingState.from(this.renderingContext);
                    Collection presentedQuestionIds = renderingState == null ? Collections.emptyList() : renderingState.getPresentedQuestionIds();
                    TrainingQuestionNode questionNode = TrainingQuestionUtil.findNode(entry.icebreaker.question, presentedQuestionIds);
                    if(questionNode == null) {
                        Logger2.logMessage("EntryTreeIcebreakerPrun", "Pruning missing icebreaker");
                        entryIt.remove();
                        continue;
                    }

                    // Only an answered question is pruned here; a found, unanswered question
                    // stays.
                    if(questionNode.data.question.answer != null) {
                        entryIt.remove();
                    }
                }
            }
            // Arrays are replaced only on change, and emptiness is tested after recursion, so a
            // group emptied only through its children is removed too.
            if(childEntries.size() != childGroup.entries.length) {
                childGroup.entries = (Entry[])childEntries.toArray(new Entry[childEntries.size()]);
            }
            this.pruneIcebreakersInGroup(childGroup);
            if(childGroup.entries.length == 0 && childGroup.children.length == 0) {
                it.remove();
            }
        }

        if(groups.size() != group.children.length) {
            group.children = (EntryTreeNode[])groups.toArray(new EntryTreeNode[groups.size()]);
        }

    }
}
