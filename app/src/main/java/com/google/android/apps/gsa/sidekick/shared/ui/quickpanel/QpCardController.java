/*
 * Declares what a quick panel card controller provides on top of Card2: it receives view attach
 * and detach callbacks, builds its CardData either as a default or with a NowRemoteClient, and
 * binds cards to a CardActionListener. It also reports card counts and per-presenter indexes and
 * takes display settings such as expansion, mode and per-item enabling. getEntry is the only
 * member with a body, and it delegates to getCardData.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.sidekick.proto.cards.CardData;

import java.util.List;

public interface QpCardController extends Card2, View.OnAttachStateChangeListener {
    CardData buildDefaultCard(Context context, int i);

    CardData buildCard(Context context, NowRemoteClient nowRemoteClient, int i);

    void bindCards(Context context, CardActionListener cardActionListener, List list);

    ModularCard getModularCard();

    int getCardIndex(ModulePresenter modulePresenter);

    int getCardCount();

    Bundle getExtras();

    int getCardStyle();

    void setExpanded(boolean expanded);

    void setCardDataSource(ModulePresenter dataSource);

    void setDisplayMode(int mode);

    void setItemEnabled(int i, boolean enabled);

    /** The entry that the card shows; the same as getCardData(). */
    default com.google.protos.sidekick.entries.Entry getEntry() {
        return getCardData();
    }
}
