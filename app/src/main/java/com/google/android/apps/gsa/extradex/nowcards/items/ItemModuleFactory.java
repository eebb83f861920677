package com.google.android.apps.gsa.extradex.nowcards.items;

/**
 * The factory of an item card's modules.
 */
public class ItemModuleFactory {
}
