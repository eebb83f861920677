package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

/**
 * Renders the card of an entry that the server describes module by module (an entry without
 * third-party data, see ServerCardViewFactory).
 */
public abstract class ServerModuleRenderer {
    /** Makes the controller of the card that shows the given entry. */
    public abstract QpCardController render(Entry entry, CardRenderingContext context);
}
