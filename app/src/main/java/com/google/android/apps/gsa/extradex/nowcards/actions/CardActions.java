package com.google.android.apps.gsa.extradex.nowcards.actions;

/**
 * The card actions that the cards holder is given.
 */
public class CardActions {
}
