/*
 * Builds an entry card for an entity entry and picks the card class from the entity's type. Its
 * two helper fields and the inherited card services are set by CardViewFactoryMembersInjector, so
 * build relies on injection having run.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.entity.EntityCard;
import com.google.android.apps.gsa.extradex.nowcards.entity.EntityDetailCard;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

public class CardViewFactoryImpl extends EntryCardBuilder {
    SidekickHelper sidekickHelper;
    CardHelper helper;

    @Override
    public final QpCardController build(Entry entry, CardRenderingContext context) {
        // Entity type 2 yields an EntityDetailCard, which also gets the sidekick helper; any other
        // value, for example 0 or 5, yields a plain EntityCard. A null entity throws
        // NullPointerException here.
        switch (entry.entity.type) {
            case 2:
                return new EntityDetailCard(entry, context, this.helper, this.sidekickHelper, this.cardServices);
            default:
                return new EntityCard(entry, context, this.helper, this.cardServices);
        }
    }
}
