package com.google.android.apps.gsa.extradex.nowcards.transit;

/**
 * The factory of a transit card's line module.
 */
public class TransitLineModuleFactory {
}
