/*
 * Builds card sections item by item, encodes them to bytes, parses them back, and checks what
 * survived the round trip. It then rebuilds a parsed section with a new kind and more items. A
 * separate builder collects rows of cells from text.
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.cards.CardSection;
import com.google.protos.sidekick.cards.Row;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Card sections built from text, links, counters and check items, and rebuilt after a round trip. */
@RunWith(RobolectricTestRunner.class)
public class CardSectionBuilderTest {
    @Test
    public void sectionsKeepTheirItemsAndLayoutThroughAnEncodedCopy() throws Exception {
        CardSectionBuilder builder = new CardSectionBuilder(7);
        builder.flags = 3;
        builder.separator = " / ";
        // Five adds produce only four items, because the empty text adds nothing. For the link,
        // the URL goes into the item's label and the color into its text item. The counter becomes
        // type 3 and carries its value as the icon's resource id.
        builder.addText("Title").addText("").addTextWithLink("Site", "https://example.test", 0xff0000)
                .addCounter(42, 2, 1).addCheckItem("Milk", 4, true, false, null);
        // Encoding and parsing again makes every assertion read the wire form, not objects the
        // builder still holds.
        CardSection section = CardSection.parseFrom(MessageNano.toByteArray(builder.build()));

        assertEquals(4, section.items.length);
        assertEquals("Title", section.items[0].textItem.text.text);
        assertEquals(0, section.items[0].textItem.presenceBits);
        assertEquals("https://example.test", section.items[1].label.text);
        assertEquals(0xff0000, section.items[1].textItem.color);
        assertEquals(3, section.items[2].type);
        assertEquals(42, section.items[2].icon.resourceId);
        assertEquals(0, section.items[2].icon.presenceBits & 16);
        assertTrue(section.items[3].checkItem.checked);
        assertEquals(4, section.items[3].checkItem.position);
        assertEquals("Milk", section.items[3].label.text);

        // The copy constructor keeps the parsed separator, flags and items, and takes the new
        // kind. Adding one text gives 4 + 1 = 5 items.
        CardSectionBuilder copy = new CardSectionBuilder(section, 9);
        assertEquals(" / ", copy.separator);
        assertEquals(3, copy.flags);
        CardSection rebuilt = copy.addText("More").build();
        assertEquals(9, rebuilt.kind);
        assertEquals(5, rebuilt.items.length);
        assertEquals(" / ", rebuilt.separator);
    }

    @Test
    public void emptySectionsKeepTheDefaultSeparatorAndRowsCollectTheirCells() {
        CardSection empty = new CardSectionBuilder(new CardSection(), 1).build();
        // When the section being copied sets no separator, the builder uses space, middle dot,
        // space.
        assertEquals(" \u00b7 ", empty.separator);
        assertEquals(0, empty.flags);
        assertNull(empty.label);

        // A call with a cell count but no texts adds no row, so only one row is counted.
        CardRowsBuilder rows = new CardRowsBuilder().addRowTexts(2, "a", "b").addRowTexts(2);
        assertEquals(1, rows.getRowCount());
        Row row = rows.build().rows[0];
        assertEquals(2, row.cells.length);
        // Text "b" is in the second cell's secondary sections, and that cell has no primary
        // sections.
        assertEquals("b", row.cells[1].secondarySections[0].items[0].textItem.text.text);
        assertEquals(0, row.cells[1].primarySections.length);
    }
}
