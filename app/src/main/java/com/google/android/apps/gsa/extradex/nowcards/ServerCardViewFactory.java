/*
 * Builds a card for an entry along one of two paths: an entry with third party info goes to the
 * third party factory, and every other entry goes to the server module renderer. Both
 * collaborators and the inherited card services are set by ServerCardViewFactoryMembersInjector.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModuleRenderer;
import com.google.android.apps.gsa.extradex.nowcards.thirdparty.ThirdPartyCardFactory;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

public class ServerCardViewFactory extends EntryCardBuilder {
    ThirdPartyCardFactory thirdPartyCardFactory;
    ServerModuleRenderer serverModule;

    @Override
    public final QpCardController build(Entry entry, CardRenderingContext context) {
        return entry.thirdPartyInfo != null ? this.thirdPartyCardFactory.createCard(entry, context)
                : this.serverModule.render(entry, context);
    }
}
