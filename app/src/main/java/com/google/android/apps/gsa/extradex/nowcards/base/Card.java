package com.google.android.apps.gsa.extradex.nowcards.base;

/**
 * The common type under which a concrete now card (an item card, a transit card, …) is provided.
 */
public interface Card {
}
