package com.google.android.apps.gsa.extradex.nowcards.holders;

/**
 * The holder that the now cards module provides to the cards (HolderFieldProvider).
 */
public class CardHolder {
}
