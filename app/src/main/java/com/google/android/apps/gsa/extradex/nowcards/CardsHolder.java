package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.actions.CardActions;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModuleService;
import com.google.common.base.Supplier;

import java.util.Set;

/**
 * Holds what the now cards share: the set of cards that CardsProvider is given and the supplier
 * beside it, and the card actions and server module service that CardFieldsInjector fills in.
 */
public class CardsHolder {
    final Set cards;
    final Supplier supplier;
    CardActions actions;
    ServerModuleService service;

    public CardsHolder(Set cards, Supplier supplier) {
        this.cards = cards;
        this.supplier = supplier;
    }
}
