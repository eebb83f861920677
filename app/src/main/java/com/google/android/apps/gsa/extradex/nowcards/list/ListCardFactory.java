/*
 * Makes a ListCardBuilder for each entry group, passing in the text resolver and scroll listener
 * that injection set on this factory.
 */
package com.google.android.apps.gsa.extradex.nowcards.list;

import com.google.android.apps.gsa.extradex.nowcards.module.CardFactoryBase;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;

public class ListCardFactory extends CardFactoryBase {
    @Override
    public final QpCardController createModule(EntryTreeNode group, CardRenderingContext renderingContext) {
        return new ListCardBuilder(group, renderingContext, this.textResolver, this.scrollListener);
    }
}
