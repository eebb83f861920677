package com.google.android.apps.gsa.extradex.nowcards.actions;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;

/**
 * The card module of the action cards.
 */
public class ActionCardModule implements CardModule {
}
