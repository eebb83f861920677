/*
 * Checks two things: which card the real factory builds for an entry's type and state, and how the
 * base factory chooses content and layout. A recording subclass captures what the base factory
 * passes to its create methods, so each assertion reads which sub-entry and layout number were
 * chosen. Tree nodes are covered as well: a node gets an adapter only when its group entry is
 * present and not in state 3, and it either has children or has one of the types that the test
 * accepts alone.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.libraries.clock.impl.SystemClock;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.DisplayOptions;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.SubEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which card an entry gets, and which content and layout the adapter factory picks for it. */
@RunWith(RobolectricTestRunner.class)
public class CardAdapterFactoryTest {
    /**
     * Builds a bare entry with only its type and state set, so that only those two fields can
     * decide the result.
     */
    private static Entry entry(int type, int state) {
        Entry entry = new Entry();
        entry.type = type;
        entry.state = state;
        return entry;
    }

    @Test
    public void theEntryTypeChoosesTheCardAndHiddenOrUnknownEntriesGetNone() {
        // The real factory. In the last two cases state 3 gives no card even for type 121, which
        // does get a card in state 0, and type 5 gives no card at all.
        CardAdapterFactory factory = new CardAdapterFactory(new SystemClock());
        assertTrue(factory.getCardAdapter(entry(67, 0)) instanceof TutorialCard);
        assertTrue(factory.getCardAdapter(entry(121, 0)) instanceof BackgroundTextCard);
        assertTrue(factory.getCardAdapter(entry(126, 1)) instanceof IcebreakerCard);
        assertNull(factory.getCardAdapter(entry(121, 3)));
        assertNull(factory.getCardAdapter(entry(5, 0)));
    }

    /** Records what the base class hands to createEntryAdapter. */
    private static final class Recorder extends BaseEntryAdapterFactory {
        /**
         * Overwritten on every call that reaches createEntryAdapter and never reset, so each
         * assertion reads the result of the most recent such call. A layoutType of -1 means that
         * path has not run yet.
         */
        SubEntry content;
        int layoutType = -1;

        @Override
        protected Object createEntryAdapter(Entry entry, SubEntry subEntry, int layoutType, Object dataContext) {
            this.content = subEntry;
            this.layoutType = layoutType;
            // Returns the chosen sub-entry, so a caller can also tell this path apart from the
            // card and node paths, which return the entry or node unchanged.
            return subEntry;
        }

        @Override
        protected Object createCardAdapter(Entry entry, Object dataContext) {
            return entry;
        }

        @Override
        protected Object createNodeAdapter(EntryTreeNode node, Object dataContext) {
            return node;
        }
    }

    private static SubEntry content(int contentType, Integer directive) {
        SubEntry subEntry = new SubEntry();
        subEntry.contentType = contentType;
        if (directive != null) {
            subEntry.displayOptions = new DisplayOptions().setLayoutDirective(directive);
        }
        return subEntry;
    }

    @Test
    public void mainContentWinsAndItsDirectiveGivesTheLayout() {
        Recorder recorder = new Recorder();
        Entry entry = entry(1, 0);
        // Detail content with directive 8 is set first, so the following assertions show that main
        // content takes precedence whenever it is present.
        entry.detailContent = content(1, 8);
        entry.mainContent = content(1, 6);
        recorder.getCardAdapter(entry);
        assertSame(entry.mainContent, recorder.content);
        assertEquals(4, recorder.layoutType);

        // Content type 7 with directive 8 gives layout 1, while the detail content on its own with
        // the same directive 8 gives layout 3. The content type therefore changes how a directive
        // maps to a layout.
        entry.mainContent = content(7, 8);
        recorder.getCardAdapter(entry);
        assertEquals(1, recorder.layoutType);

        entry.mainContent = null;
        recorder.getCardAdapter(entry);
        assertEquals(3, recorder.layoutType);

        // With no main content and no directive on the detail content, the layout falls back to 1.
        entry.detailContent = content(1, null);
        recorder.getCardAdapter(entry);
        assertEquals(1, recorder.layoutType);
    }

    @Test
    public void narrowContentHasFixedLayoutsAndNoContentGoesToTheCardAdapter() {
        Recorder recorder = new Recorder();
        Entry entry = entry(1, 0);
        entry.quarterWidthContent = content(1, 7);
        recorder.getCardAdapter(entry);
        assertEquals(4, recorder.layoutType);
        // The quarter-width content is still set here, yet the result changes from 4 to 3, so
        // half-width content wins when both are present.
        entry.halfWidthContent = content(1, 7);
        recorder.getCardAdapter(entry);
        assertEquals(3, recorder.layoutType);

        Entry plain = entry(1, 0);
        // An entry with no content at all skips createEntryAdapter and goes to createCardAdapter,
        // which returns the entry itself.
        assertSame(plain, recorder.getCardAdapter(plain));
    }

    @Test
    public void nodesNeedAGroupEntryThatIsNotHiddenAndChildrenOrAListType() {
        Recorder recorder = new Recorder();
        EntryTreeNode node = new EntryTreeNode();
        // A node with no group entry gets no adapter.
        assertNull(recorder.getNodeAdapter(node));
        node.groupEntry = entry(174, 0);
        assertSame(node, recorder.getNodeAdapter(node));
        // Type 174 qualifies without children, but type 20 needs at least one child node.
        node.groupEntry = entry(20, 0);
        assertNull(recorder.getNodeAdapter(node));
        node.children = new EntryTreeNode[] {new EntryTreeNode()};
        assertSame(node, recorder.getNodeAdapter(node));
        // State 3 refuses the node even though it has children.
        node.groupEntry = entry(20, 3);
        assertNull(recorder.getNodeAdapter(node));
        node.groupEntry = null;
        assertNull(recorder.getNodeAdapter(node));
    }
}
