package com.google.android.apps.gsa.extradex.nowcards.actions;

/**
 * One module of the card action set.
 */
public class CardActionModule {
}
