/*
 * Builds one RowCell that holds a primary list and a secondary list of card sections. Sections are
 * added one by one, or given as plain text, which becomes a one-item section of the given kind.
 * setPrimary and setSecondary first clear their list. build() writes each list into the same
 * RowCell as an array, but only when the list is non-empty, so an empty list never overwrites the
 * cell's field.
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import com.google.protos.sidekick.cards.CardSection;
import com.google.protos.sidekick.cards.RowCell;

import java.util.ArrayList;
import java.util.List;

public class DualSectionBuilder {
    private final List<CardSection> primarySections;
    private final RowCell proto;
    private final List<CardSection> secondarySections;

    public DualSectionBuilder() {
        this.proto = new RowCell();
        this.primarySections = new ArrayList<CardSection>();
        this.secondarySections = new ArrayList<CardSection>();
    }

    public final DualSectionBuilder addPrimaryText(String text, int kind) {
        // A null or empty text still adds a section, one with no items.
        return addPrimarySection(new CardSectionBuilder(kind).addText(text).build());
    }

    public final DualSectionBuilder addPrimarySection(CardSection section) {
        this.primarySections.add(section);
        return this;
    }

    /** Makes section the only primary section. */
    public final DualSectionBuilder setPrimary(CardSection section) {
        this.primarySections.clear();
        return addPrimarySection(section);
    }

    /** Makes section the only secondary section. */
    public final DualSectionBuilder setSecondary(CardSection section) {
        this.secondarySections.clear();
        return addSecondarySection(section);
    }

    public final DualSectionBuilder addSecondaryText(String text, int kind) {
        return addSecondarySection(new CardSectionBuilder(kind).addText(text).build());
    }

    public final DualSectionBuilder addSecondarySection(CardSection section) {
        this.secondarySections.add(section);
        return this;
    }

    public final RowCell build() {
        // An empty list leaves the field as it was. After a setSecondary on an emptied list, a
        // field written by an earlier build stays on the cell.
        if (!this.secondarySections.isEmpty()) {
            this.proto.secondarySections = this.secondarySections.toArray(new CardSection[this.secondarySections.size()]);
        }
        if (!this.primarySections.isEmpty()) {
            this.proto.primarySections = this.primarySections.toArray(new CardSection[this.primarySections.size()]);
        }

        // The same RowCell is returned on each call, so all callers share one object.
        return this.proto;
    }
}
