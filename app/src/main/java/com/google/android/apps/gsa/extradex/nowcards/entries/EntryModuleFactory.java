package com.google.android.apps.gsa.extradex.nowcards.entries;

/**
 * The factory of an entry card's modules.
 */
public class EntryModuleFactory {
}
