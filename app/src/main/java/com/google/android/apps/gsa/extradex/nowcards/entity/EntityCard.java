/*
 * Builds the card data from the entry's entity info. A TemplateBuilder gets the entity name and
 * the entry, plus a callback that fills the sections. The description goes first, then whatever
 * addSections adds, so subclasses extend the card only through that hook. The one resulting
 * template module becomes the whole card.
 */
package com.google.android.apps.gsa.extradex.nowcards.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.extradex.nowcards.templates.builders.SectionsBuilder;
import com.google.android.apps.gsa.extradex.nowcards.templates.builders.TemplateBuilder;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.cards.CardSection;
import com.google.protos.sidekick.entries.EntityInfo;
import com.google.protos.sidekick.entries.Entry;

/**
 * The card of an entity: one template module with the entity's name as the title and its
 * description below.
 */
public class EntityCard extends CardState {
    protected final CardHelper helper;

    public EntityCard(Entry entry, CardRenderingContext context, CardHelper helper, ScrollListener cardServices) {
        super(entry, context, cardServices);
        this.helper = helper;
    }

    @Override
    protected final ModularCard buildCardData(Context context) {
        // The entry must carry entity info, since entity.name is read at once with no null check.
        EntityInfo entity = this.entry.entity;
        // The lambda's format and builder arguments are not used here.
        CardModule template = new TemplateBuilder(context, entity.name, this.entry).build((format, builder) -> {
            SectionsBuilder sections = new SectionsBuilder();
            // A null or empty description adds no section, and the card then starts with the
            // subclass sections.
            if (!TextUtils.isEmpty(entity.description)) {
                sections.addTextSection(5, entity.description);
            }
            // Runs after the description, so the added sections always follow it.
            addSections(sections, entity);
            return sections.build();
        });
        ModularCard card = new ModularCard();
        // The card always has exactly one module.
        card.modules = new CardModule[] {template};
        return card;
    }

    /** The sections that a card shows below the description; none here. */
    protected void addSections(SectionsBuilder sections, EntityInfo entity) {
    }
}
