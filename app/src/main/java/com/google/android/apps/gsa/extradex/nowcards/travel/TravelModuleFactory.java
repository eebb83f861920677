package com.google.android.apps.gsa.extradex.nowcards.travel;

/**
 * The factory of a travel card's modules.
 */
public class TravelModuleFactory {
}
