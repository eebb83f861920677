package com.google.android.apps.gsa.extradex.nowcards.modules.builders;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.shared.cards.builder.CardSectionBuilder;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.TemplateModule;
import com.google.android.apps.sidekick.render.proto.ImageBlock;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.protos.sidekick.cards.CardSection;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a module of the given type from text sections, each started by addSection and kept in
 * that order; sections left empty are dropped. An image, a click action and compact drawing are
 * optional.
 */
public class CardBuilder {
    public boolean compact;
    public ImageBlock image;
    public ClientAction clickAction;
    private final int type;
    private final Entry entry;
    private final List<CardSectionBuilder> sections = new ArrayList<>();

    public CardBuilder(Context context, int type, Entry entry) {
        this.type = type;
        this.entry = entry;
    }

    /** Starts a new section of the given kind. */
    public CardSectionBuilder addSection(int kind) {
        CardSectionBuilder section = new CardSectionBuilder(kind);
        this.sections.add(section);
        return section;
    }

    public CardModule build() {
        List<CardSection> built = new ArrayList<>();
        for (CardSectionBuilder section : this.sections) {
            if (!section.items.isEmpty()) {
                built.add(section.build());
            }
        }
        TemplateModule template = new TemplateModule();
        template.sections = built.toArray(new CardSection[built.size()]);
        template.compact = this.compact;
        template.image = this.image;
        CardModule module = new CardModule().setType(this.type);
        module.entry = this.entry;
        module.template = template;
        module.clickAction = this.clickAction;
        return module;
    }
}
