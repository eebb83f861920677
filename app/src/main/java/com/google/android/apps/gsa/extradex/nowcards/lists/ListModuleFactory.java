package com.google.android.apps.gsa.extradex.nowcards.lists;

/**
 * The factory of a list card's modules.
 */
public class ListModuleFactory {
}
