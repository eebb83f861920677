package com.google.android.apps.gsa.sidekick.shared;

import com.google.protos.sidekick.entries.Entry;

/**
 * Makes the cards that show one entry; what a card is, and the array type that holds them, is up
 * to the factory (the notification factory makes NotificationCards).
 */
public interface CardAdapterFactory {
    Object createCards(Entry entry);
}
