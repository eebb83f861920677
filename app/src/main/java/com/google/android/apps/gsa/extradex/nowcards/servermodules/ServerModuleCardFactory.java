package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

/**
 * Makes the card of an entry that the server describes module by module (rendering mode 1): the
 * card shows the server's modules as they are, each tied to the entry.
 */
public class ServerModuleCardFactory {
    /** Handed to every card that it makes. */
    public ScrollListener cardServices;

    public QpCardController createCard(Entry entry, ModularCard serverModules, CardRenderingContext context) {
        return new ServerModuleCard(entry, serverModules, context, this.cardServices);
    }

    static final class ServerModuleCard extends CardState {
        private final ModularCard serverModules;

        ServerModuleCard(Entry entry, ModularCard serverModules, CardRenderingContext context, ScrollListener cardServices) {
            super(entry, context, cardServices);
            this.serverModules = serverModules;
        }

        @Override
        public ModularCard buildModularCard(Context context) {
            for (CardModule module : this.serverModules.modules) {
                if (module.entry == null) {
                    module.entry = this.entry;
                }
            }
            return this.serverModules;
        }
    }
}
