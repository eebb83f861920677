/*
 * Lays out a RowLayout row by row. Each row comes from a CardEntryBuilder whose collected cells
 * become the row's cells when the row is added. addRowTexts builds a row with one single-text
 * section per string. build() writes all rows so far into the same layout.
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import com.google.protos.sidekick.cards.Row;
import com.google.protos.sidekick.cards.RowCell;
import com.google.protos.sidekick.cards.RowLayout;

import java.util.ArrayList;
import java.util.List;

public class CardRowsBuilder {
    public final RowLayout layout;
    private final List<Row> rows;

    public CardRowsBuilder() {
        this.layout = new RowLayout();
        this.rows = new ArrayList<Row>();
    }

    public final int getRowCount() {
        return this.rows.size();
    }

    public final CardRowsBuilder addRowTexts(int kind, String... text) {
        // No strings means no row is added, so getRowCount is unchanged.
        if (text.length != 0) {
            CardEntryBuilder entryBuilder = new CardEntryBuilder();
            int length = text.length;

            for (int i = 0; i < length; i++) {
                // Each string becomes its own one-item section of the given kind, and empty
                // strings give sections with no items.
                entryBuilder.addEntryProto(new CardSectionBuilder(kind).addText(text[i]).build());
            }

            addRow(entryBuilder);
        }

        return this;
    }

    public final CardRowsBuilder addRow(CardEntryBuilder rowBuilder) {
        // The cells are copied from the entry builder when the row is added, so cells added to
        // that builder afterwards are not in this row.
        rowBuilder.entries.cells = (RowCell[]) rowBuilder.entryList.toArray(new RowCell[rowBuilder.entryList.size()]);

        Row row = rowBuilder.entries;
        this.rows.add(row);

        return this;
    }

    public final RowLayout build() {
        // Overwrites the rows array on the same public layout at each call.
        this.layout.rows = this.rows.toArray(new Row[this.rows.size()]);
        return this.layout;
    }
}
