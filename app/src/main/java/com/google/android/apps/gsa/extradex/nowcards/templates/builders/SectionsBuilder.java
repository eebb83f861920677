package com.google.android.apps.gsa.extradex.nowcards.templates.builders;

import com.google.android.apps.gsa.sidekick.shared.cards.builder.CardSectionBuilder;
import com.google.protos.sidekick.cards.CardSection;

import java.util.ArrayList;
import java.util.List;

/** Collects the sections of a template in the order they are added; empty sections are left out. */
public class SectionsBuilder {
    private final List<CardSectionBuilder> sections = new ArrayList<>();

    /** Starts a new section of the given kind; its lines are added to the returned builder. */
    public CardSectionBuilder addSection(int kind) {
        CardSectionBuilder section = new CardSectionBuilder(kind);
        this.sections.add(section);
        return section;
    }

    /** A section of the given kind holding just the text. */
    public CardSectionBuilder addTextSection(int kind, String text) {
        return addSection(kind).addTextWithLink(text, null, 0);
    }

    public CardSection[] build() {
        List<CardSection> built = new ArrayList<>();
        for (CardSectionBuilder section : this.sections) {
            if (!section.items.isEmpty()) {
                built.add(section.build());
            }
        }
        return built.toArray(new CardSection[built.size()]);
    }
}
