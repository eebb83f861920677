/*
 * Tests the list card that ListCardFactory builds for a group EntryTreeNode, read from the
 * carousel items of buildDefaultCard. The group's ListCard title and subtitle decide whether a
 * pinned header and a filled body appear. Its child entries decide the per-place cards and the
 * count on the closing view-all button. An empty ListCard still yields a body and a view-all
 * button.
 */
package com.google.android.apps.gsa.extradex.nowcards.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.proto.cards.CardData;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.now.entries.ListCard;
import com.google.protos.now.entries.ListItem;
import com.google.protos.sidekick.entries.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list card of a group of saved items, as the card sync asks for it (display type 8): header,
 * body, one card per saved place, then the view-all button.
 */
@RunWith(RobolectricTestRunner.class)
public class ListCardBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets the subtitle only when one is given, so an item without one yields a place card with a
     * single section.
     */
    private static Entry item(int type, String title, String subtitle) {
        ListItem item = new ListItem().setTitle(title);
        item.itemType = type;
        if (subtitle != null) {
            item.setSubtitle(subtitle);
        }
        Entry entry = new Entry();
        entry.listItem = item;
        return entry;
    }

    private static CardData[] build(Context context, EntryTreeNode group) {
        ListCardFactory factory = new ListCardFactory();
        // Both injected providers return null before createModule is called.
        new ListCardMembersInjector(() -> null, () -> null).injectMembers(factory);
        QpCardController card = factory.createModule(group, new CardRenderingContext());
        return card.buildDefaultCard(context, 8).carousel.items;
    }

    @Test
    public void savedPlacesGetHeaderBodyOnePrimaryCardEachAndAViewAllCountingPlacesAndKeptItems() {
        EntryTreeNode group = new EntryTreeNode();
        group.groupEntry = new Entry();
        group.groupEntry.listCard = new ListCard().setTitle("Saved").setSubtitle("Near you");
        Entry cafe = item(1, "Cafe", "Main St");
        // Cafe and Park are places (type 1), Note is a kept item (type 3) and Other is type 2, so
        // the expected cards are header, body, two place cards and view-all: 5.
        group.entries = new Entry[]{cafe, item(3, "Note", null), item(2, "Other", null), item(1, "Park", null)};
        CardData[] cards = build(context, group);

        assertEquals(5, cards.length);
        CardData header = cards[0];
        assertEquals(87, header.type);
        assertTrue(header.pinned);
        assertEquals("Saved", header.header.sections[0].items[0].textItem.text.text);
        assertEquals(R.drawable.quantum_ic_add_googblue_24, header.clickAction.icon.resourceIcon);
        // The header's click action carries no group, while each place card's action carries the
        // group node.
        assertNull(header.clickAction.group);

        CardData body = cards[1];
        assertEquals(63, body.type);
        assertEquals(R.style.small_content_module_list_item, body.itemStyle);
        assertEquals("Near you", body.sections[0].items[0].textItem.text.text);

        // Only saved places (item type 1) get a card; the subtitle section needs its bit.
        CardData place = cards[2];
        assertSame(cafe, place.entry);
        assertEquals(2, place.sections.length);
        assertEquals("Main St", place.sections[1].items[0].textItem.text.text);
        assertEquals(309, place.clickAction.type);
        assertSame(group, place.clickAction.group);
        // Park has no subtitle, so its card holds only the title section.
        assertEquals(1, cards[3].sections.length);

        // Places and kept items (types 1 and 3) are counted, other items are not.
        CardData viewAll = cards[4];
        assertEquals(3, viewAll.type);
        // The count is 3: Cafe, Park and Note; Other (type 2) is left out.
        assertEquals(String.format(context.getString(R.string.view_all_of_interest_button), 3), viewAll.button.text);
        assertTrue(viewAll.button.enabled);
        assertEquals(R.drawable.ic_arrow_forward, viewAll.clickAction.icon.resourceIcon);
    }

    @Test
    public void listWithoutTitleOrSubtitleHasNoHeaderAndAnEmptyBody() {
        EntryTreeNode group = new EntryTreeNode();
        group.groupEntry = new Entry();
        group.groupEntry.listCard = new ListCard();
        CardData[] cards = build(context, group);

        // With no title there is no header, so the body comes first and unpinned with no sections,
        // followed by view-all with a count of 0.
        assertEquals(2, cards.length);
        assertEquals(63, cards[0].type);
        assertEquals(0, cards[0].sections.length);
        assertFalse(cards[0].pinned);
        assertEquals(String.format(context.getString(R.string.view_all_of_interest_button), 0), cards[1].button.text);
    }
}
