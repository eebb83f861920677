package com.google.android.apps.gsa.extradex.nowcards.core;

/**
 * A source of now cards that the card type, knowledge, Google Now and action providers hand out under one type.
 */
public interface CardModule {
}
