/*
 * Adds a section of style 5 to the entity card, after the description, showing the entity's url as
 * linked text. The override is final, so it is the last place that can add sections. The stored
 * sidekickHelper is not read in this class.
 */
package com.google.android.apps.gsa.extradex.nowcards.entity;

import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.extradex.nowcards.templates.builders.SectionsBuilder;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickHelper;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.EntityInfo;
import com.google.protos.sidekick.entries.Entry;

/**
 * The detailed card of an entity (type 2): the entity card, with a link to the entity's page
 * when it has one.
 */
public class EntityDetailCard extends EntityCard {
    final SidekickHelper sidekickHelper;

    public EntityDetailCard(Entry entry, CardRenderingContext context, CardHelper helper, SidekickHelper sidekickHelper,
            ScrollListener cardServices) {
        super(entry, context, helper, cardServices);
        this.sidekickHelper = sidekickHelper;
    }

    @Override
    protected final void addSections(SectionsBuilder sections, EntityInfo entity) {
        // A null or empty url adds nothing, and the card then matches the plain entity card.
        if (!TextUtils.isEmpty(entity.url)) {
            // The url is both the shown text and the link target.
            sections.addSection(5).addTextWithLink(entity.url, entity.url, 0);
        }
    }
}
