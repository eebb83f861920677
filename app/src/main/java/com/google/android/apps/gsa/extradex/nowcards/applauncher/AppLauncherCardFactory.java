package com.google.android.apps.gsa.extradex.nowcards.applauncher;

import com.google.android.apps.gsa.extradex.nowcards.actions.CardActions;
import com.google.android.apps.gsa.extradex.nowcards.module.CardFactoryBase;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.cards.CardsResources;

/**
 * The factory of the app launcher cards: the card renderer registry hands its card actions, card
 * resources and card services to each app launcher card that it makes.
 */
public abstract class AppLauncherCardFactory extends CardFactoryBase {
    public CardActions cardActions;
    public CardsResources cardResources;
    public ScrollListener cardServices;
}
