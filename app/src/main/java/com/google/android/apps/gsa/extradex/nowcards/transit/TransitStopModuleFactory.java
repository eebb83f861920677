package com.google.android.apps.gsa.extradex.nowcards.transit;

/**
 * The factory of a transit card's stop module.
 */
public class TransitStopModuleFactory {
}
